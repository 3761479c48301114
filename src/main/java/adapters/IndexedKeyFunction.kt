package adapters

/** The key of the item at an index of [items], as [keySelector] gives it ([app.ui.detail.LazyRowContent2] takes kind 20). */
class IndexedKeyFunction(
    private val keySelector: Function1<Any?, Any?>,
    private val items: List<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = keySelector(items[(index as Number).toInt()])
}
