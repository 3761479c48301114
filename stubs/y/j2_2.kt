// Stand-in for the UI toolkit (Jetpack Compose foundation ScrollState, compiled-form name), written for
// this project: a scroll state keeps its position; scrolling moves it within 0..maxValue at once.
// androidx.compose.foundation.ScrollState is a typealias of y.j2_2; y.r1_2 is MutatePriority.
package y

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableIntStateOf

class j2_2(initial: Int) : ScrollableState {
    private val position = mutableIntStateOf(initial)
    val value: Int get() = position.intValue
    /** The position as a state (app.motion.FloatSource.state). */
    val state get() = position
    /** The position state under its compiled-form field name a (a.h() reads it). */
    @JvmField val a: g1.p1_2 = position
    private val max = mutableIntStateOf(Int.MAX_VALUE)
    var maxValue: Int
        get() = max.intValue
        set(v) { max.intValue = v }
    /** The maxValue state under its compiled-form field name e (e.h() reads it). */
    @JvmField val e: g1.p1_2 = max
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
    /** a(priority, block): scroll (the block is a compiled suspend lambda on the ScrollScope). */
    @Suppress("UNCHECKED_CAST")
    suspend fun a(scrollPriority: MutatePriority, block: Any?) = scroll(scrollPriority, block as suspend ScrollScope.() -> Unit)
    suspend fun scrollTo(value: Int): Float = dispatchRawDelta((value - this.value).toFloat())
    suspend fun animateScrollTo(value: Int, animationSpec: Any? = null) { scrollTo(value) }
}


/** MutatePriority under its compiled-form name. */
enum class r1_2 { Default, UserInput, PreventUserInput }
