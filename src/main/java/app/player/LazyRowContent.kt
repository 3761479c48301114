/*
 * Fills a lazy list in a fixed order: a header row only when onHeaderAction is set, then one title
 * row, then one entry per element of items. All three share headers, expandedState and
 * selectionState.
 */
package app.player

class LazyRowContent(
    val onHeaderAction: (() -> Unit)?,
    val items: List<*>,
    val isEnabled: Boolean,
    val headers: List<*>,
    val expandedState: g1.i1_2<*>,
    val selectionState: g1.i1_2<*>,
    val title: String,
    val showTitle: Boolean,
    val onItemSelected: (Any?) -> Unit,
    val itemIndexMap: LinkedHashMap<*, *>,
    val sections: List<*>,
) : (g0.h_2) -> Unit {
    override fun invoke(p1: g0.h_2) {
        if (onHeaderAction != null) {
            g0.h_2.p(p1, null, q1.s_2(-2084400958, HeaderRow(onHeaderAction!!, isEnabled, headers, expandedState, selectionState), true), 3)
        }

        g0.h_2.p(p1, null, q1.s_2(1153554237, TitleRow(title, showTitle, onItemSelected, headers, expandedState, selectionState), true), 3)

        // The entry count comes from items.size alone. sections and itemIndexMap are only captured
        // for ItemRows to use.
        g0.h_2.r(p1, items.size, null, q1.s_2(943465108, ItemRows(items, itemIndexMap, sections, showTitle, title, onItemSelected, headers, selectionState, expandedState), true), 6)
    }
}
