package app.home3

/**
 * A continue-watching row card's action, as ContinueWatchingItemContent remembers it: the card's title
 * (its index in the row and the row's key come with it) goes to [onPosterClick]. The other values are
 * passed and unused (no file tells their work).
 */
@Suppress("UNUSED_PARAMETER")
class ItemActionHandler(
    posterState: g1.d3_2<*>, trailerState: g1.d3_2<*>, focusState: g1.d3_2<*>, private val onPosterClick: (Any?) -> Unit,
    onPosterLongClick: (Any?) -> Unit, onHeaderClick: (Any?) -> Unit, onMenuClick: (Any?) -> Unit, extras: Map<*, *>,
    listState: g1.d3_2<*>, onScroll: (Any?) -> Unit, coroutineScope: g1.i1_2<*>, onSelect: (Any?) -> Unit,
    onItemEvent: (Any?, Any?, Any?) -> Unit,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(item: Any?, index: Any?, rowKey: Any?) = onPosterClick(item)
}
