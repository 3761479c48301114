// Stand-in for the UI toolkit (ui-graphics' DrawScope.drawLayer, under the object name haze's draw lambdas call it
// by: app.livetv.util.HazeDrawing; and foundation's LazyColumn as draw), written for this project; it hands on to the
// stand-in's drawLayer and a.a_2.a.
package app.livetv.util

object HazeDrawing {
    /** Offset(x, y) packed (x upper 32 bits, y lower). */
    @JvmStatic fun offset(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    /** Draws [layer] into [scope]. */
    @JvmStatic
    fun drawLayer(scope: androidx.compose.ui.graphics.drawscope.DrawScope, layer: androidx.compose.ui.graphics.layer.GraphicsLayer) =
        drawing.drawLayer(scope, layer)

    /** LazyColumn in compiled form under the name PlaylistScreenContent calls it by (a.a_2.a). */
    @JvmStatic
    fun draw(modifier: w1.q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
             userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: androidx.compose.runtime.internal.SlotComposer,
             changed: Int, default: Int) =
        a.a_2.a(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect, content, composer, changed, default)

    /** LazyRow in compiled form under the name ContinueWatchingSection2 calls it by (a.a_2.b). */
    @JvmStatic
    fun lazyRow(modifier: w1.q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
                userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: Any?, changed: Int, default: Int) =
        a.a_2.b(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect, content,
            composer as androidx.compose.runtime.internal.SlotComposer, changed, default)

    /** LazyColumn in compiled form under the name ContentLambda kind 1 restarts it by. */
    @JvmStatic
    fun LazyColumnContent(modifier: w1.q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                          flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: Any?,
                          changed: Int, default: Int) =
        draw(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect, content,
            composer as androidx.compose.runtime.internal.SlotComposer, changed, default)

    /** LazyRow in compiled form under the name ContentLambda's other kinds restart it by. */
    @JvmStatic
    fun LazyRowContent(modifier: w1.q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                       flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: Any?,
                       changed: Int, default: Int) =
        lazyRow(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect, content, composer, changed, default)
}
