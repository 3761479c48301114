package app.library

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The tracking services that can hold the library, in registry order. */
class TrackingProviderRegistry(private val providers: List<Provider>) {

    fun all(): List<Provider> = providers

    /** The provider of the given service, or null when none is registered for it. */
    fun providerFor(key: SourceKey): Provider? = providers.firstOrNull { it.sourceKey == key }
    fun lookup(key: SourceKey): Provider? = providerFor(key)

    /** A tracking service as the library sees it. List keys carry the service's prefix. */
    interface Provider {
        val sourceKey: SourceKey
        val isConnected: Flow<Boolean>
        val libraryItems: Flow<List<SavedLibraryItem>>
        val isSyncing: Flow<Boolean>

        /** The flow the library's source flow follows: whether the service is connected. */
        fun flow(): Flow<Boolean> = isConnected

        /** The service's lists as library tabs (watchlist and personal lists), in the service's order. */
        val listTabs: Flow<List<LibraryListTab>> get() = flowOf(emptyList())

        /** The content keys (SourceKey.contentKey) on each of the service's lists, by list key. */
        val listMembership: Flow<Map<String, Set<String>>> get() = flowOf(emptyMap())

        /** Personal list management, or null when the service has none. */
        fun listProvider(): LibraryListProvider?

        /** Whether the list key belongs to this service. */
        fun supports(key: String): Boolean

        /** A problem with the changes that must be confirmed first, or null. */
        suspend fun checkChanges(input: LibraryEntryInput, changes: ListMembershipChanges): String?

        suspend fun applyChanges(input: LibraryEntryInput, changes: ListMembershipChanges, confirmed: Boolean)

        suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot

        fun observeIsInLibrary(itemId: String, itemType: String): Flow<Boolean>

        suspend fun sync()

        /** The membership after toggling the item on the service's default list. */
        fun toggleMembership(membership: Map<String, Boolean>): Map<String, Boolean>
    }
}
