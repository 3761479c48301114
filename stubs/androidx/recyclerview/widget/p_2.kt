// Stand-in for a shortened comparator class (an R8-merged compareBy under androidx.recyclerview.widget.p_2), written
// for this project: it orders by the value [selector] reads, nulls first, as compareBy does.
package androidx.recyclerview.widget

class p_2(private val selector: (Any?) -> Comparable<*>?) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(selector(a), selector(b))
}
