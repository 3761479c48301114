package app.addons.ui

/**
 * A lazy list's key lambda: the key of the item at an index, made by [keySelector] from the index and the item of
 * [items] there. [kind] names the call site (the merged lambda's case); every case keys the same way.
 */
class IndexedKeyLambda(
    private val keySelector: (Int, Any?) -> Any,
    private val items: List<*>,
    private val kind: Int,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(index, items[index])
}
