/*
 * Function object with three behaviours chosen by variant, each using the float value and two
 * captured objects. Variant 0 is a per-frame callback taking a frame time in nanoseconds: it
 * advances a LiveTvState toward LiveTvState.target with the state's animation spec and velocity
 * and reports the change through onDelta. Variant 1 receives an AnimationRun, clamps its value to
 * a signed limit and scrolls by the difference. Any other variant draws a path with a brush,
 * shifted horizontally by value.
 */
@file:Suppress("UNCHECKED_CAST")

package app.coroutines

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawTransform
import animation.AnimationRun
import canvas.CanvasState
import drawing.DrawCommands
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import uinode.NodeDrawScope

/** One-argument lambda whose behaviour is selected by [variant]; [first] and [second] are its captured values. */
class ValueCallback(value: Float, variant: Int, first: Any?, second: Any?) : Function1<Any?, Any?> {
    @JvmField val variant: Int = variant
    @JvmField val value: Float = value
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second

    /**
     * Builds variant 0, with the state first and the delta callback second.
     */
    constructor(state: LiveTvState, value: Float, onDelta: Function1<*, *>) : this(value, 0, state, onDelta)

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val state = first as LiveTvState
                val onDelta = second as Function1<Any?, Any?>
                val frameTime = p1 as Long
                // Long.MIN_VALUE marks a state that has seen no frame yet; taking the first frame
                // time as the previous one makes the first elapsed time 0.
                if (state.lastFrameNanos == Long.MIN_VALUE) {
                    state.lastFrameNanos = frameTime
                }
                val start = state.value
                val startVector = AnimationVector1D(start)
                val speed = this.value
                val target = LiveTvState.target
                // A zero speed jumps straight to the end of the animation.
                val playTime = if (speed == 0.0f) {
                    state.spec.durationNanos(AnimationVector1D(start), target, state.velocity)
                } else {
                    ((frameTime - state.lastFrameNanos) / speed).roundToLong()
                }
                // Each frame starts again from the current value and velocity, so playTime is only
                // the time since the previous frame divided by speed: 16_000_000 ns elapsed at
                // speed 2 gives 8_000_000.
                val newValue = (state.spec.valueAt(playTime, startVector, target, state.velocity) as AnimationVector1D).value
                state.velocity = state.spec.velocityAt(playTime, startVector, target, state.velocity) as AnimationVector1D
                state.lastFrameNanos = frameTime
                // The delta is old minus new, so moving from 10 to 14 reports -4.
                val delta = state.value - newValue
                state.value = newValue
                onDelta.invoke(delta)
                return Unit
            }

            1 -> {
                val consumed = first as Ref.FloatRef
                val consumer: ScrollScope = second as ScrollScope
                val run = p1 as AnimationRun
                val limit = this.value
                var clamped = 0.0f
                // A positive limit caps the value from above and a negative one from below, while
                // a limit of exactly 0 keeps clamped at 0. Example: limit 100, run value 120 and
                // 90 already consumed give clamped 100 and delta 10, and the mismatch with 120
                // cancels the run.
                if (limit > 0.0f) {
                    clamped = (run.state.value as Number).toFloat().coerceAtMost(limit)
                } else if (limit < 0.0f) {
                    clamped = (run.state.value as Number).toFloat().coerceAtLeast(limit)
                }
                val delta = clamped - consumed.element
                // Stop once the consumer refuses part of the delta or the limit was reached.
                if (delta != consumer.scrollBy(delta) || clamped != (run.state.value as Number).toFloat()) {
                    run.cancelAnimation()
                }
                // Adds the requested delta, not the amount scrollBy returned.
                consumed.element += delta
                return Unit
            }

            else -> {
                val offset = this.value
                val path = first as Path
                val brush = second as Brush
                val drawScope = p1 as NodeDrawScope
                drawScope.begin()
                val drawContext: DrawContext = drawScope.canvasScope.drawContext
                // The value from W() is kept so the finally block can pass it to
                // CanvasState.restore, which runs even if drawing throws.
                val previousSize = drawContext.W()
                drawContext.i().n()
                try {
                    val transform = drawContext.b as DrawTransform
                    transform.translate(offset, 0.0f)
                    transform.rotate(0L, 45.0f)
                    DrawCommands.drawShapePath(drawScope, path, brush, 46)
                } finally {
                    CanvasState.restore(drawContext, previousSize)
                }
                return Unit
            }
        }
    }
}
