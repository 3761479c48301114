// Stand-ins for the UI toolkit's motion duration scale and a scroll animation's clock under the names
// app.player.DispatchThunk imports, written for this project.
package motion

import androidx.compose.runtime.State
import kotlin.coroutines.CoroutineContext

/** The scale of animation durations a coroutine context carries (1 where it carries none). */
class MotionScales(val factor: Float) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> get() = Key

    companion object Key : CoroutineContext.Key<MotionScales> {
        @JvmStatic fun from(context: CoroutineContext): Float = context[Key]?.factor ?: 1f
    }
}

/** A scroll animator: the animation running, if any, and the time elapsed in it. */
class ScrollAnimator {
    var activeAnimation: Animation? = null
    var elapsed = 0L

    class Animation(val durationState: State<Long>)
}
