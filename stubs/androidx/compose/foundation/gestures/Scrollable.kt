// Stand-in for the UI toolkit (Jetpack Compose foundation gestures), written for this project:
// scrollable states move their position by the requested amount at once; nothing is animated.
package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.staticCompositionLocalOf

interface ScrollScope : app.coroutines.BlurTarget {
    fun scrollBy(pixels: Float): Float
    override fun applyDelta(pixels: Float): Float = scrollBy(pixels)
    override fun setRadius(pixels: Float): Float = scrollBy(pixels)
}

interface ScrollableState {
    suspend fun scroll(scrollPriority: MutatePriority = MutatePriority.Default, block: suspend ScrollScope.() -> Unit)
    fun dispatchRawDelta(delta: Float): Float
    val isScrollInProgress: Boolean
    val canScrollForward: Boolean get() = true
    val canScrollBackward: Boolean get() = true
    /** canScrollBackward / canScrollForward under their compiled-form names. */
    fun c(): Boolean = canScrollBackward
    fun d(): Boolean = canScrollForward
}

suspend fun ScrollableState.scrollBy(value: Float): Float {
    var consumed = 0f
    scroll { consumed = scrollBy(value) }
    return consumed
}

suspend fun ScrollableState.animateScrollBy(value: Float, animationSpec: Any? = null): Float = scrollBy(value)

suspend fun ScrollableState.stopScroll(scrollPriority: MutatePriority = MutatePriority.Default) {}

interface FlingBehavior : app.coroutines.FocusCallback {
    suspend fun ScrollScope.performFling(initialVelocity: Float): Float
}

typealias ScrollableDefaults = scrolling.ScrollDefaults

enum class Orientation { Vertical, Horizontal }

/** How far to scroll to bring a focused child into view. */
interface BringIntoViewSpec {
    fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float = 0f
}

val LocalBringIntoViewSpec = staticCompositionLocalOf<BringIntoViewSpec> { object : BringIntoViewSpec {} }
