package app.lambdas

/** A lazy row's key by index: the key lambda applied to the index and the item there. */
class ItemKeyAdapter(val keyOf: (Int, Any?) -> Any, val items: List<*>, val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(index, items[index])
}
