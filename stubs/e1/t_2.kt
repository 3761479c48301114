// Stand-in for the UI toolkit (Compose foundation's per-item span lambda of a lazy grid's items(list, span = ...),
// compiled-form name e1.t_2), written for this project: t_2(span, items, kind) is the (scope, index) span function
// that hands the item at the index to [span].
package e1

class t_2(private val span: Function2<Any?, Any?, Any?>, private val items: List<*>, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?): Any? = span(scope, items[index as Int])
}
