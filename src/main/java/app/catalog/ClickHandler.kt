package app.catalog

import g1.MutableState

/**
 * A catalog card's focus handler ([CatalogItemContent]): when the card at [index] takes focus, [focusState]
 * holds that index and [onItemFocus] gets the row index [rowIndex]. [isSelected] and [onRetry] keep the form
 * of the call (no file tells their work).
 */
class ClickHandler(
    private val onItemFocus: (Any?) -> Unit,
    private val index: Int,
    private val isSelected: Boolean,
    private val rowIndex: Int,
    private val onRetry: () -> Unit,
    private val focusState: MutableState<Any?>,
) : () -> Any? {
    override fun invoke(): Any? {
        focusState.setValue(index)
        onItemFocus(rowIndex)
        return Unit
    }
}
