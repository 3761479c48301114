package app.common

/** A lazy list's key of the item at an index: [selector] of that item; [kind] keeps the form of the call. */
class ItemKeyLambda(
    private val selector: (Any?) -> Any,
    private val items: List<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}

/** A lazy list's content type of the item at an index: the item's class; [kind] keeps the form of the call. */
class ItemContentTypeLambda(
    private val items: List<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.javaClass?.name
}

/** The key of a lazy list item by [kind] (kind 8: the item, a string). */
typealias ItemKeySelector = app.ui.detail.ItemKeySelector
