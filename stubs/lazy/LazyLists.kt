// Stand-in for the UI toolkit (Compose foundation LazyColumn in compiled form, under the renamed package lazy),
// written for this project: column(modifier, state, contentPadding, arrangement, alignment, flingBehavior,
// userScrollEnabled, overscrollEffect, content, composer, changed, default) hands on to a.a_2.a.
package lazy

import androidx.compose.runtime.internal.SlotComposer

object LazyLists {
    @JvmStatic fun column(modifier: w1.q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                          flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>,
                          composer: SlotComposer, changed: Int, default: Int) =
        a.a_2.a(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect, content,
            composer, changed, default)
}
