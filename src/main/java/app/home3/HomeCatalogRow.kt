package app.home3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * A catalog row of the home's rows as its item lambda ([HomeRowLazyContent]) and item content
 * ([CatalogRowItemContent]) read it: its [id] ("continue_watching", "upcoming_section" or the catalog's key) and
 * its cards ([catalogRow], also read as [items]).
 */
class HomeCatalogRow(val id: String, val catalogRow: ItemList<CatalogItem>) : HomeRow() {
    val items: ItemList<CatalogItem> get() = catalogRow
}

/** A card's click where there is nothing to open (no title behind it): does nothing. */
object EmptyClickHandler : () -> Unit {
    override fun invoke() = Unit
}

/**
 * A poster card's trailer request ([CatalogRowItemContent]): while trailers are [enabled], counts one more
 * request in [requests] (a fresh key for whoever plays the card's trailer). [visible], [muted] and [focusKey] are
 * passed and unused.
 */
@Suppress("UNUSED_PARAMETER")
class TrailerFocusAction(
    private val enabled: Boolean, visible: State<Boolean>, muted: State<Boolean>, focusKey: String,
    private val requests: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        if (enabled) requests.value = requests.value + 1
    }
}

/** Whether a card of [row] shows as focused: while [rowFocused] holds true. The other values are passed and unused. */
@Suppress("UNUSED_PARAMETER")
class PosterFocusCheck(
    scrolling: State<Boolean>, row: HomeCatalogRow, private val rowFocused: State<Boolean>, index: Int,
    onSelect: () -> Unit, hovered: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean = rowFocused.value
}
