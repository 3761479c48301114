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
import kotlinx.coroutines.flow.first

/** The library: the local one, or a connected tracking service's, with its personal lists. */
interface LibraryRepository {
    val sourceMode: Flow<LibrarySourceMode>
    val libraryItems: Flow<List<SavedLibraryItem>>
    val isSyncing: Flow<Boolean>
    val supportsListManagement: Flow<Boolean>
    val connectedSources: Flow<List<SourceKey>>
    /** The current source's list tabs (none where the source has no lists). */
    val listTabs: Flow<List<com.sysalin.tv.domain.model.LibraryListTab>> get() = kotlinx.coroutines.flow.flowOf(emptyList())

    /** Toggles [input] with no source confirmed, then reads whether the item is in the library now. */
    suspend fun toggle(input: LibraryEntryInput): LibraryToggleResult {
        toggleLibrary(input, emptySet())
        return LibraryToggleResult(isInLibrary(input.itemId, input.itemType).first())
    }

    /** Toggles [input] (no source confirmed) and answers the library's entries after it, newest first. */
    suspend fun toggleLegacy(type: String, id: String, input: LibraryEntryInput): Result<List<com.sysalin.tv.domain.model.LibraryEntry>> = runCatching {
        toggleLibrary(input, emptySet())
        val items = libraryItems.first()
        items.mapIndexed { index, item -> com.sysalin.tv.data.local.LocalDataTransform.toEntry(item, (items.size - index).toLong()) }
    }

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

/** A library toggle's outcome: the item is in the library now; pick: then its list picker opens. */
data class LibraryToggleResult(val inLibrary: Boolean) {
    fun isInLibrary() = inLibrary
    val listPicker: Boolean get() = inLibrary
}
