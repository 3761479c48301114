package app.browse

// The lazy lists' key and content-type functions (ComposeLambda); the kind names the list they serve.

/** A list's key factory: item [index]'s key is the list kind with the index. */
class ListKeyFactory(private val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = "$kind:$index"
}

/** The key of the item at an index: the factory's key for that index and item. */
class ListItemKeyProvider(private val factory: (Int, Any?) -> Any, private val items: List<*>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = (index as Number).toInt().let { factory(it, items[it]) }
}

/** A list's content types are LazyItemTypeFactory's (none for every index). */
internal typealias ListContentTypeProvider = app.player.LazyItemTypeFactory
