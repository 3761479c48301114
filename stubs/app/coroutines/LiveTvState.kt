// Stand-in for the UI toolkit (Compose foundation's UpdatableAnimationState under the renamed name
// app.coroutines.LiveTvState): the value animated to zero frame by frame, its velocity, last frame time and spec.
package app.coroutines

import androidx.compose.animation.core.AnimationVector1D

class LiveTvState(@JvmField var value: Float) {
    @JvmField var lastFrameNanos: Long = Long.MIN_VALUE
    @JvmField var velocity: AnimationVector1D = AnimationVector1D(0f)
    @JvmField val spec: LinearFloatSpec = LinearFloatSpec(300_000_000L)

    companion object {
        @JvmField val target: AnimationVector1D = AnimationVector1D(0f)
    }
}

/** A vectorized float spec under the forms LiveTvState's spec is called in; pick: linear over [durationNanos]. */
class LinearFloatSpec(private val duration: Long) {
    fun durationNanos(initial: AnimationVector1D, target: AnimationVector1D, velocity: AnimationVector1D): Long = duration

    fun valueAt(playTime: Long, initial: AnimationVector1D, target: AnimationVector1D, velocity: AnimationVector1D): Any {
        val f = (playTime.toFloat() / duration).coerceIn(0f, 1f)
        return AnimationVector1D(initial.value + (target.value - initial.value) * f)
    }

    fun velocityAt(playTime: Long, initial: AnimationVector1D, target: AnimationVector1D, velocity: AnimationVector1D): Any =
        AnimationVector1D(if (playTime >= duration) 0f else (target.value - initial.value) / (duration / 1e9f))
}
