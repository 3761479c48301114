// Stand-in for the UI toolkit (Compose runtime's MutableVector, compiled-form name h1.e_2), written for this project:
// i its size, d(index, items) inserts the items at index, k(index) removes and returns the item there.
package h1

class e_2<T>(initial: Array<T?>) {
    private val items = ArrayList<T>(initial.size)
    val i: Int get() = items.size
    fun d(index: Int, elements: List<T>): Boolean = items.addAll(index, elements)
    fun k(index: Int): T = items.removeAt(index)
}
