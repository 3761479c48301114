package keying

/** A lazy list's key by index (items(list, key)): [selector] of the item at the index (ListItemsBuilder kind 0). */
class KeyedLambdas(private val selector: Function1<*, *>, private val items: List<*>, private val kind: Int) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = (selector as (Any?) -> Any).invoke(items[index])
}
