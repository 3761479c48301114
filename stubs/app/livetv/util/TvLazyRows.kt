// Stand-in for the UI toolkit (foundation's LazyRow in compiled form, under the holder name app.livetv.util.TvLazyRows),
// written for this project; it hands on to HazeDrawing.lazyRow (a.a_2.b).
package app.livetv.util

object TvLazyRows {
    @JvmStatic
    fun lazyRow(modifier: w1.q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
                userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: Any?, changed: Int, default: Int) =
        HazeDrawing.lazyRow(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect, content,
            composer, changed, default)
}
