package app.collections

import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.flow.update

// Replaces collections with a known id, appends the rest, saves, and resets the whole import dialog.
internal suspend fun CollectionReorder.mergeCollections(collections: List<Collection>) {
    // Existing collections keep their position when replaced. New ones are appended in input
    // order.
    val merged = state.value.collections.toMutableList()
    // Ids are read once before the loop, so an id new to the list but repeated in the input is
    // appended once per occurrence.
    val existingIds = merged.map { it.id }.toSet()
    for (col in collections) {
        if (col.id in existingIds) {
            val idx = merged.indexOfFirst { it.id == col.id }
            if (idx >= 0) merged[idx] = col
        } else {
            merged.add(col)
        }
    }
    // If saveAll throws, sync and the dialog reset are skipped and the dialog stays open.
    store.saveAll(merged)
    syncManager.sync()
    state.update { it.copy(showImportDialog = false, importText = "", importError = null, importMode = ImportMode.FILE, importUrl = "", validationResult = null, validatedJson = null) }
}

// Same merge, but only closes the dialog and clears the text and error; import mode, URL and validation stay.
internal suspend fun CollectionReorder.mergeCollectionsKeepingImportSource(collections: List<Collection>) {
    val merged = state.value.collections.toMutableList()
    val existingIds = merged.map { it.id }.toSet()
    for (col in collections) {
        if (col.id in existingIds) {
            val idx = merged.indexOfFirst { it.id == col.id }
            if (idx >= 0) merged[idx] = col
        } else {
            merged.add(col)
        }
    }
    store.saveAll(merged)
    syncManager.sync()
    state.update { it.copy(showImportDialog = false, importText = "", importError = null) }
}
