package typing

/** A lazy list's content type by index (ListItemsBuilder kind 0): none, as items(list) gives. */
class TypeLambdas(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
