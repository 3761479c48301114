// Stand-in for the UI toolkit (Jetpack Compose foundation LazyColumn / LazyRow, compiled-form names),
// written for this project. a.a_2.a is LazyColumn and a.a_2.b LazyRow as the compiled-form callers call
// them: (modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled,
// overscrollEffect, content, composer, changed, default); bit 0 of default means no modifier, bit 1 no
// state (one is remembered). content is the LazyListScope block (a Function1 on g0.h_2). The list
// composes a window of its items (androidx.compose.foundation.lazy.LazyListContent).
package a

import androidx.compose.foundation.lazy.LazyListContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.rememberKeyed
import w1.q_2

object a_2 {
    /** The haze area's draw step (CompletionHandler kind 10): nothing is drawn here. */
    @JvmStatic fun n(scope: androidx.compose.ui.graphics.drawscope.DrawScope, content: Any?) = Unit

    @JvmStatic fun a(modifier: q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
                     userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: SlotComposer, changed: Int, default: Int) =
        list(modifier, state, content, composer, default)

    @JvmStatic fun b(modifier: q_2?, state: g0.LazyListStateCore?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
                     userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: SlotComposer, changed: Int, default: Int) =
        list(modifier, state, content, composer, default)

    @Suppress("UNCHECKED_CAST")
    private fun list(modifier: q_2?, state: g0.LazyListStateCore?, content: Function1<*, *>, composer: SlotComposer, default: Int) {
        val m = if (default and 1 != 0 || modifier == null) w1.n_2.b else modifier
        val s = if (default and 2 != 0 || state == null) rememberKeyed(composer, 0x1A30, emptyArray()) { app.lazylayout.LazyListState() } else state
        LazyListContent(m, s) { (content as Function1<LazyListScope, Any?>).invoke(this) }
    }
}
