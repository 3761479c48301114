package app.ui3

/**
 * [TimelineSection]'s Clear: ends the search, so the panel lists the groups [store] gives again: no query, no
 * matches.
 */
class StoreRefreshAction(
    @Suppress("unused") private val store: TimelineStore,
    private val extraItemsState: g1.i1_2<*>,
    private val queryState: g1.i1_2<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (queryState as g1.i1_2<Any?>).value = null
        (extraItemsState as g1.i1_2<Any?>).value = emptyList<Any?>()
    }
}
