// Stand-in for the UI toolkit (Compose foundation's LazyLayoutScrollScope of a lazy grid, compiled-form name
// app.lazylayout.x_2), written for this project: the scroll scope a grid's animated scroll to an item runs in
// (x_2(scrollScope, state, kind)), handed to i0.v0_2.a.
package app.lazylayout

import androidx.compose.foundation.gestures.ScrollScope

class x_2(val scrollScope: ScrollScope, val state: h0.c0_2, @Suppress("UNUSED_PARAMETER") kind: Int)
