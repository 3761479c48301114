// Stand-in for the UI toolkit (Compose ui SubcomposeMeasureScope and its measure block under the renamed package
// measure), written for this project. Nothing is measured in the stand-in, so nothing calls them.
package measure

interface SubcomposeScope {
    /** The measurables of [content] composed under [slotId]. */
    fun subcompose(slotId: Any?, content: Function2<*, *, *>): List<Any?>
}

/** The measure lambda: the scope, the measurables, and the packed constraints. */
fun interface MeasureBlock {
    fun measure(scope: SubcomposeScope, measurables: List<Any?>, constraints: Long): Any?
}
