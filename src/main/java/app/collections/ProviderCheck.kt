package app.collections

import androidx.compose.foundation.lazy.LazyListState
import focus.FocusableItem

// Scrolls the list back to the top, then checks the item for the given id; any failure of the check is ignored.
suspend fun ProviderCheck(
    listState: LazyListState?,
    itemBounds: Map<String, FocusableItem>,
    id: String
) {
    // A null listState skips the scroll, but the check still runs.
    listState?.scrollToItem(index = 0, scrollOffset = 0)
    // An id with no entry does nothing.
    itemBounds[id]?.let { item ->
        runCatching { item.check() }
    }
}
