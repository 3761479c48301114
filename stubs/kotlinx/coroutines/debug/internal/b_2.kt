// Stand-in for the key lambdas of lazy rows and grids that the shrinker merged under the served kotlinx.coroutines
// package (shortened name b_2, one class for several variants), written for this project.
package kotlinx.coroutines.debug.internal

/** Key of the item at an index: index and item together, so every position of a list has its own key. */
class b_2(@JvmField val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = "$index:$item"
}
