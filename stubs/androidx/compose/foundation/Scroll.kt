// Stand-in for the UI toolkit (Jetpack Compose foundation scroll), written for this project:
// a scroll state keeps its position; scrolling moves it within 0..maxValue at once.
package androidx.compose.foundation

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.record

/** Declared as y.j2_2, the name the compiled-form callers use (stubs/y/j2_2.kt). */
typealias ScrollState = y.j2_2

@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = remember { ScrollState(initial) }

fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: FlingBehavior? = null, reverseScrolling: Boolean = false): w1.ModifierChain =
    record("verticalScroll", state, enabled)
fun Modifier.horizontalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: FlingBehavior? = null, reverseScrolling: Boolean = false): w1.ModifierChain =
    record("horizontalScroll", state, enabled)

@Composable
fun rememberOverscrollEffect(): OverscrollEffect? = null
