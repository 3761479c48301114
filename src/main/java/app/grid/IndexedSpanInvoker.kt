package app.grid

/**
 * A lazy grid's span by index: the span function gets the span scope and the item at that index
 * ([kind] names the caller: 1 the home grid's catalog rows, 2 its upcoming rows).
 */
class IndexedSpanInvoker(
    private val spanOf: Any?,
    private val items: List<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?): Any? =
        (spanOf as (Any?, Any?) -> Any?)(scope, items[(index as Number).toInt()])
}
