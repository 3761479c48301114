package listing

/** A lazy list's key by index (items(list, key)): [selector] of the item at the index (ListItemsBuilder kinds 1 and 2). */
class ListKeyLambdas(private val selector: Function1<*, *>, private val items: List<*>, private val kind: Int) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = (selector as (Any?) -> Any).invoke(items[index])
}

/** A lazy list's content type by index (ListItemsBuilder kind 1): none, as items(list) gives. */
class ListTypeLambdas(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
