/*
 * Reconciles the home screen's focused selection and row cursor with the current catalog rows, as
 * one suspend step that only reads and writes the state holders it is given. It first prunes the
 * key sets and drops focused items that no longer exist. It then swaps a placeholder selection for
 * the real entry under the cursor and seeds a remembered index for each row. On a first run with
 * saved focus it restores that row and item and returns early; otherwise it re-applies the
 * cursor's row or falls back to the first row. isLoadedState gates the restore path, so restoring
 * is tried only until a restore or a non-empty row list sets the flag.
 */
package app.home3

import app.init.CatalogRows
import app.init.ChannelRepository
import app.init.KeySet
import g1.i1_2
import g1.p1_2
import m0.e1_2
import u1.u_2

internal suspend fun continueWatchingSelectionSync(
    visibleKeySets: u_2<Any?, Any?>,
    validKeys: KeySet,
    keyIndexes: u_2<Any?, Any?>,
    focusedItemState: i1_2<FocusedCatalogSelection?>,
    focusedTargetState: i1_2<Any?>,
    selectionCursor: SelectionCursor,
    rowList: CatalogRows,
    isLoadedState: i1_2<Boolean>,
    resumeRequest: HomeScreenFocusState,
    continueWatchingState: HomeUiState,
    rowsByKey: ChannelRepository,
    focusedKeyState: i1_2<String?>,
    focusIndexState: p1_2,
    indexMemory: u_2<String, Int>,
    focusedPreviewState: i1_2<HeroPreview?>,
    focusedRowKeyState: i1_2<String?>,
    focusedIndexState: i1_2<Int?>,
    scrollCounter: p1_2,
    knownKeys: KeySet,
    rowsMap: ChannelRepository,
    pendingPreviewState: i1_2<HeroPreview?>,
    pendingRowKeyState: i1_2<String?>
) {
    val rows = rowList.rows
    // Both key collections are cut down to validKeys, so any key absent from it is dropped from
    // visibleKeySets and keyIndexes.
    visibleKeySets.i.retainAll(validKeys)
    keyIndexes.i.retainAll(validKeys)

    // A focused CatalogEntry survives only if it is a placeholder or its itemId is still in
    // knownKeys. An ErrorEvent survives only while some row still holds an error item with the
    // same focusKey. A ContinueWatchingEntry selection is always cleared, and every clear resets
    // both the item and its target.
    focusedItemState.value?.let { focused ->
        when (val payload = focused.payload) {
            is CatalogEntry -> {
                if (!payload.itemId.startsWith("__placeholder_") && payload.itemId !in knownKeys.keys) {
                    focusedItemState.value = null
                    focusedTargetState.value = null
                }
            }
            is ErrorEvent -> {
                val stillExists = rows.any { row ->
                    row.items.items.any { item ->
                        (item.item as? ErrorEvent)?.focusKey == focused.focusKey
                    }
                }
                if (!stillExists) {
                    focusedItemState.value = null
                    focusedTargetState.value = null
                }
            }
            is ContinueWatchingEntry -> {
                focusedItemState.value = null
                focusedTargetState.value = null
            }
        }
    }

    // Replace a placeholder selection with the real entry now present at the cursor position
    val selectedItem = focusedItemState.value
    val selectedCatalogItem = selectedItem?.payload as? CatalogEntry
    // This runs only for a placeholder selection. The item at selectionCursor.index in the
    // cursor's row replaces it only if that item is a non-placeholder CatalogEntry, and the
    // pending preview and target are then reset. An out-of-range index gives null through
    // getOrNull and leaves the placeholder in place.
    if (selectedItem != null && selectedCatalogItem != null && selectedCatalogItem.itemId.startsWith("__placeholder_")) {
        val selectedRowKey = selectionCursor.label
        val selectedIndex = selectionCursor.index
        val plainRow = (selectedRowKey?.let(rowsMap.rows::get) as? HomeCatalogRowItem)
            ?.items
            ?.items
            ?.getOrNull(selectedIndex)
            ?.item as? CatalogEntry
        if (plainRow != null && !plainRow.itemId.startsWith("__placeholder_")) {
            focusedItemState.value = FocusedCatalogSelection(
                focusKey = plainRow.focusKey,
                payload = plainRow,
            )
            pendingPreviewState.value = null
            focusedTargetState.value = null
        }
    }

    // A remembered index of 0 is seeded for every non-empty row not yet seen, and rows that
    // already have one keep it.
    rows.forEach { row ->
        if (row.items.items.isNotEmpty() && !indexMemory.containsKey(row.key)) {
            indexMemory[row.key] = 0
        }
    }

    if (!isLoadedState.value) {
        val restoredRowIndex = resumeRequest.focusedRowIndex
        // A row index of -1 stands for the continue-watching row
        val restoredRowKey = resumeRequest.focusedRowKey
            ?: if (restoredRowIndex == -1 &&
                continueWatchingState.continueWatchingVisible &&
                continueWatchingState.continueWatchingItems.isNotEmpty()
            ) {
                "continue_watching"
            } else if (restoredRowIndex >= 0) {
                // A saved focusedRowKey takes precedence over the index; an index of 0 or more is
                // looked up by position in rowsByKey.rows.
                rowsByKey.rows[restoredRowIndex]
            } else {
                null
            }
        // If the key maps to no HomeCatalogRowItem in rowsMap, the first current row is used
        // instead.
        val restoredRow = restoredRowKey?.let(rowsMap.rows::get) as? HomeCatalogRowItem ?: rows.firstOrNull()
        if (resumeRequest.hasSavedFocus && restoredRow != null) {
            val restoredItems = restoredRow.items
            val restoredKey = restoredRow.key
            val restoredItemKey = resumeRequest.focusedItemKeyByRow[restoredKey]
            // If a saved item key is not found, indexOfFirst gives -1, which is coerced to 0.
            // Without a key, the saved index is clamped into the row: index 7 in a 5-item row
            // becomes 4, and an empty row gives 0 because (0 - 1).coerceAtLeast(0) is 0.
            val targetIndex = if (restoredItemKey != null) {
                restoredItems.items.indexOfFirst { it.key == restoredItemKey }.coerceAtLeast(0)
            } else {
                resumeRequest.focusedItemIndex.coerceAtLeast(0)
                    .coerceAtMost((restoredItems.items.size - 1).coerceAtLeast(0))
            }
            selectionCursor.label = restoredKey
            selectionCursor.index = targetIndex
            focusedKeyState.value = restoredKey
            focusIndexState.i(targetIndex)
            indexMemory[restoredKey] = targetIndex
            // If the target index has no item, the first item's preview is used.
            focusedPreviewState.value = restoredItems.getOrNull(targetIndex)?.preview
                ?: restoredItems.firstOrNull()?.preview
            focusedRowKeyState.value = restoredKey
            focusedIndexState.value = targetIndex
            // The value is read through h() and one more is given to i(), once per restore.
            scrollCounter.i(scrollCounter.h() + 1)
            // Setting the flag and returning skips the fallback below, and later calls skip the
            // restore while the flag stays set.
            isLoadedState.value = true
            return
        }
    }

    val selectedRowKey = selectionCursor.label
    // rowStillExists only checks that the cursor has a label, not that rowsMap holds it. A label
    // with no matching row leaves row null and skips the block, while a null label falls back to
    // the first row.
    val rowStillExists = selectedRowKey != null
    val row = selectedRowKey?.let(rowsMap.rows::get) as? HomeCatalogRowItem
        ?: if (!rowStillExists) rows.firstOrNull() else null
    if (row != null) {
        val items = row.items
        val rowKey = row.key
        // The remembered index is clamped into the row: a memory of 9 in a 3-item row becomes 2,
        // and a row with no memory uses 0.
        val rowIndex = indexMemory[rowKey]?.coerceIn(0, (items.items.size - 1).coerceAtLeast(0)) ?: 0
        selectionCursor.label = rowKey
        selectionCursor.index = rowIndex
        focusedKeyState.value = rowKey
        focusIndexState.i(rowIndex)
        indexMemory[rowKey] = rowIndex
        focusedPreviewState.value = items.getOrNull(rowIndex)?.preview
            ?: items.firstOrNull()?.preview

        // The row is marked pending, and the focused row and index states are updated, only when
        // falling back to the first row with no saved focus.
        if (!resumeRequest.hasSavedFocus && !rowStillExists) {
            pendingRowKeyState.value = rowKey
            focusedRowKeyState.value = rowKey
            focusedIndexState.value = rowIndex
            e1_2.y(1, scrollCounter)
        }
    }

    // Loading is marked done once rows exist, even if no saved focus was restored.
    if (!isLoadedState.value && rows.isNotEmpty()) {
        isLoadedState.value = true
    }
}
