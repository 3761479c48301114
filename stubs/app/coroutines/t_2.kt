// Stand-in for the UI toolkit (Compose foundation bring-into-view, compiled form), written for this project:
// app.coroutines.t_2 is the renamed a0.t_2, the bounds provider a bring-into-view request carries (j0.f_2.B).
package app.coroutines

import androidx.compose.foundation.gestures.scrollBy

typealias t_2 = a0.t_2

/** n2_2.c(scrollState, delta): scrollBy (the delta dispatched to the scroll state; nothing is animated). */
object n2_2 {
    @JvmStatic suspend fun c(state: androidx.compose.foundation.gestures.ScrollableState, delta: Number): Float =
        state.scrollBy(delta.toFloat())
}
