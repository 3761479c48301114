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

class ScrollState(initial: Int) : ScrollableState {
    private val position = mutableIntStateOf(initial)
    val value: Int get() = position.intValue
    var maxValue: Int = Int.MAX_VALUE
    var viewportSize: Int = 0
    val interactionSource = MutableInteractionSource()
    override val isScrollInProgress: Boolean get() = false
    override val canScrollForward: Boolean get() = value < maxValue
    override val canScrollBackward: Boolean get() = value > 0

    override fun dispatchRawDelta(delta: Float): Float {
        val target = (value + delta).coerceIn(0f, maxValue.toFloat())
        val consumed = target - value
        position.intValue = target.toInt()
        return consumed
    }
    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        object : ScrollScope { override fun scrollBy(pixels: Float) = dispatchRawDelta(pixels) }.block()
    }
    suspend fun scrollTo(value: Int): Float = dispatchRawDelta((value - this.value).toFloat())
    suspend fun animateScrollTo(value: Int, animationSpec: Any? = null) { scrollTo(value) }
}

@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = remember { ScrollState(initial) }

fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: FlingBehavior? = null, reverseScrolling: Boolean = false): Modifier =
    record("verticalScroll", state, enabled)
fun Modifier.horizontalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: FlingBehavior? = null, reverseScrolling: Boolean = false): Modifier =
    record("horizontalScroll", state, enabled)

@Composable
fun rememberOverscrollEffect(): OverscrollEffect? = null
