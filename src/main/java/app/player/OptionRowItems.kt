/*
 * Fills a lazy row with one item per option pair, taking each item's content type from
 * LazyItemTypeFactory and its content from SelectableItemsContent, which gets the selection,
 * colour, option map and the three callbacks as passed.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope

/**
 * The list of pairs goes to SelectableItemsContent twice, as its first and fifth arguments.
 */
internal class OptionRowItems(
    private val items: List<Pair<String, String>>,
    private val selectedId: String?,
    private val isSelected: Boolean,
    private val color: Int,
    private val onAction: () -> Unit,
    private val optionMap: Map<String, String>,
    private val onClick: (Pair<String, String>) -> Unit,
    private val onFocused: (Pair<String, String>) -> Unit,
) :
    (LazyListScope) -> Unit {
    /**
     * The item count is the size of the list, so an empty list adds no items.
     */
    override fun invoke(lazyRow: LazyListScope) {
        // With no key, Compose keys items by position, so reordering the list reuses item state at
        // the wrong entries.
        lazyRow.items(
            count = items.size,
            key = null,
            contentType = LazyItemTypeFactory(items, 7),
            itemContent = SelectableItemsContent(
                items,
                selectedId,
                isSelected,
                color,
                items,
                onAction,
                optionMap,
                onClick,
                onFocused
            ),
        )
    }
}
