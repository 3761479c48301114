// Stand-in for the UI toolkit (Compose foundation LazyColumn in compiled form, under the package lists), written for this
// project: lazyColumn(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled,
// overscrollEffect, content, composer, changed, default) hands on to a.a_2.a, as lazy.LazyLists.column does.
package lists

import androidx.compose.runtime.internal.SlotComposer

object LazyLists {
    @JvmStatic fun lazyColumn(modifier: w1.q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                              flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>,
                              composer: SlotComposer, changed: Int, default: Int) =
        a.a_2.a(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect, content,
            composer, changed, default)
}
