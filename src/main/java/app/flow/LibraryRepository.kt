package app.flow

import app.library.LibraryOperationResult
import app.library.SourceKey
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow

/** The library: the local one, or a connected tracking service's, with its personal lists. */
interface LibraryRepository {
    val sourceMode: Flow<LibrarySourceMode>
    val libraryItems: Flow<List<SavedLibraryItem>>
    val isSyncing: Flow<Boolean>
    val supportsListManagement: Flow<Boolean>
    val connectedSources: Flow<List<SourceKey>>
    /** The current source's list tabs (none where the source has no lists). */
    val listTabs: Flow<List<com.sysalin.tv.domain.model.LibraryListTab>> get() = kotlinx.coroutines.flow.flowOf(emptyList())

    suspend fun applyMembershipChanges(
        input: LibraryEntryInput,
        changes: ListMembershipChanges,
        confirmedSources: Set<SourceKey>,
    ): LibraryOperationResult

    suspend fun createList(name: String, description: String?, privacy: LibraryListPrivacy, mode: LibrarySourceMode)

    suspend fun deleteList(listKey: String, mode: LibrarySourceMode)

    suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot

    fun isInLibrary(itemId: String, itemType: String): Flow<Boolean>

    fun observeItemMembership(itemId: String, itemType: String): Flow<Boolean> = isInLibrary(itemId, itemType)

    suspend fun syncCurrentProvider()

    suspend fun reorderLists(listKeys: ArrayList<String>, mode: LibrarySourceMode)

    fun setSyncing(syncing: Boolean)

    suspend fun toggleLibrary(input: LibraryEntryInput, confirmedSources: Set<SourceKey>): LibraryOperationResult

    suspend fun updateList(
        listKey: String,
        name: String,
        description: String?,
        privacy: LibraryListPrivacy,
        mode: LibrarySourceMode,
    )
}
