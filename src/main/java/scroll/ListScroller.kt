package scroll

/** A list's visible items and scrolling (gap: app.profile.SuspendTask kind 6). */
class ItemMeasure(val index: Int, val offset: Int, val size: Int)
class ListLayout(val visibleItems: List<Any>, val viewportEnd: Int)
interface ListScroller {
    fun currentLayout(): ListLayout
    suspend fun scrollTo(index: Int, offset: Int)
}
