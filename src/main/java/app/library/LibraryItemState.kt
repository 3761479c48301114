package app.library

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * A tracking service's library in the shape its adapter gives it (the service's lists with their
 * items, the content keys on each list, the sign-in), seen by the library as a
 * [TrackingProviderRegistry.Provider].
 */
interface LibraryItemState : TrackingProviderRegistry.Provider {
    /** One of the service's lists: its tab and its items in the service's order. */
    interface ItemList {
        val tab: LibraryListTab
        val items: List<SavedLibraryItem>
    }

    val provider: SourceKey
    val capabilities: LibraryListProvider?
    val refresher: Any
    val authState: Flow<Boolean>
    val membershipFlow: Flow<Map<String?, Boolean>>
    val listsFlow: Flow<List<ItemList>>

    /** The content keys on each list, by list key (the key's text is the list key). */
    val syncFlow: Flow<Map<*, Set<String>>>

    fun applyWatchlistToggle(currentMembership: Map<String?, Boolean>): Map<String?, Boolean>

    suspend fun addEntry(input: LibraryEntryInput)

    suspend fun updateMembership(input: LibraryEntryInput, changes: ListMembershipChanges, notify: Boolean)

    fun observeItem(itemId: String, itemType: String): Flow<Boolean>

    fun isPrivaViaKey(key: String): Boolean

    /** The service's items (flowEmitLambda's last case, while signed in). */
    fun observeItems(): Flow<List<SavedLibraryItem>> = libraryItems

    suspend fun refresh()

    override val sourceKey: SourceKey get() = provider
    override val isConnected: Flow<Boolean> get() = authState

    /** The items of every list, each once, lists in order. */
    override val libraryItems: Flow<List<SavedLibraryItem>>
        get() = listsFlow.map { lists -> lists.flatMap { it.items }.distinctBy { it.itemType + ":" + it.itemId } }

    override val isSyncing: Flow<Boolean> get() = flowOf(false)
    override val listTabs: Flow<List<LibraryListTab>> get() = listsFlow.map { lists -> lists.map { it.tab } }
    override val listMembership: Flow<Map<String, Set<String>>>
        get() = syncFlow.map { byList -> byList.entries.associate { it.key.toString() to it.value } }

    override fun listProvider(): LibraryListProvider? = capabilities
    override fun supports(key: String): Boolean = isPrivaViaKey(key)
    override suspend fun checkChanges(input: LibraryEntryInput, changes: ListMembershipChanges): String? = null

    override suspend fun applyChanges(input: LibraryEntryInput, changes: ListMembershipChanges, confirmed: Boolean) =
        updateMembership(input, changes, confirmed)

    override suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot {
        val key = SourceKey.contentKey(input.itemId)
        return ListMembershipSnapshot(listMembership.first().mapValues { key in it.value })
    }

    override fun observeIsInLibrary(itemId: String, itemType: String): Flow<Boolean> = observeItem(itemId, itemType)
    override suspend fun sync() = refresh()

    override fun toggleMembership(membership: Map<String, Boolean>): Map<String, Boolean> =
        applyWatchlistToggle(membership.mapKeys { it.key as String? }).entries.mapNotNull { (key, value) -> key?.let { it to value } }.toMap()
}
