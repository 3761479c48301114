package app.ui.detail

/** The content type of the item at an index of [items] ([LazyRowContent2] takes kind 1): its class, so like items share slots. */
class ItemContentTypes(private val items: List<Any?>, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = items[(index as Number).toInt()]?.javaClass?.name
}
