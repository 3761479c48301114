// Stand-in for the UI toolkit (Compose foundation lazy-grid GridItemSpan and LazyGridItemSpanScope under
// their compiled-form names h0.e_2 / h0.y_2), written for this project: GridItemSpan keeps its span packed in
// the long field a (as compiled callers read and construct it); the androidx names are typealiases of these.
package h0

class e_2(@JvmField val a: Long) {
    constructor(currentLineSpan: Int) : this(currentLineSpan.toLong())
    val currentLineSpan: Int get() = a.toInt()
    override fun equals(other: Any?) = other is e_2 && other.a == a
    override fun hashCode() = a.hashCode()
}

interface y_2 {
    val maxLineSpan: Int
    val maxCurrentLineSpan: Int
}
