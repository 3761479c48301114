// Stand-in for the UI toolkit (Jetpack Compose animation-core under the renamed package app.playback3), written
// for this project. AutoHideController is the toolkit's Animatable of a Float (its value read with currentValue(),
// fadeTo(animatable, target, spec) = animateTo); AnimationSpecs the tween/spring builders with the compiled-form
// $default mask (tween: bit 1 no delay, bit 2 the default easing; spring: bit 1 default damping ratio,
// bit 2 default stiffness, bit 4 no visibility threshold) and createAnimatable (Animatable(initial)).
// CoilRequestOptions is the 1-value animation vector.
package app.playback3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode

typealias AutoHideController = Animatable<Float, AnimationVector1D>
typealias CoilRequestOptions = AnimationVector1D

object AnimationSpecs {
    /** Animatable(initial): an animatable float starting at [initial]. */
    @JvmStatic fun createAnimatable(initial: Float): Animatable<Float, AnimationVector1D> = androidx.compose.animation.core.Animatable(initial)

    /** tween(durationMillis, easing) with the $default mask. */
    @JvmStatic fun <T> tween(durationMillis: Int, mask: Int, easing: Easing?): TweenSpec<T> =
        TweenSpec(durationMillis, 0, if (mask and 4 != 0 || easing == null) FastOutSlowInEasing else easing)

    /** The same tween under its other name. */
    @JvmStatic fun <T> tweenSpec(durationMillis: Int, mask: Int, easing: Easing?): TweenSpec<T> = tween(durationMillis, mask, easing)

    /** rememberInfiniteTransition(label) in compiled form (changed, composer, label). */
    @JvmStatic fun rememberInfiniteTransition(changed: Int, composer: androidx.compose.runtime.internal.SlotComposer, label: String): InfiniteTransition =
        androidx.compose.runtime.rememberKeyed(composer, 0x1F1A, arrayOf()) { InfiniteTransition(label) }

    /** transition.animateFloat(initialValue, targetValue, spec, label) in compiled form: infinite transitions stay at
     *  their initial value here (nothing is drawn). */
    @JvmStatic fun animateFloat(transition: InfiniteTransition, initialValue: Float, targetValue: Float, spec: Any?, label: String,
                                composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, default: Int): AnimatedState<Float> =
        androidx.compose.runtime.rememberKeyed(composer, 0x1F1B, arrayOf(transition)) { AnimatedState(initialValue) }

    /** infiniteRepeatable(animation, repeatMode, initialStartOffset) with the $default mask (bit 2: Restart). */
    @JvmStatic fun <T> infiniteRepeatable(animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode?, initialStartOffset: Long, mask: Int): InfiniteRepeatableSpec<T> =
        InfiniteRepeatableSpec(animation, if (mask and 2 != 0 || repeatMode == null) RepeatMode.Restart else repeatMode)

    /** spring(dampingRatio, stiffness, visibilityThreshold) with the $default mask. */
    @JvmStatic fun <T> springSpec(dampingRatio: Float, stiffness: Float, visibilityThreshold: T?, mask: Int): SpringSpec<T> =
        SpringSpec(if (mask and 1 != 0) Spring.DampingRatioNoBouncy else dampingRatio,
            if (mask and 2 != 0) Spring.StiffnessMedium else stiffness, if (mask and 4 != 0) null else visibilityThreshold)
}

/** CubicBezierEasing under its compiled-form name in this package. */
class r_2(a: Float, b: Float, c: Float, d: Float) : Easing by androidx.compose.animation.core.CubicBezierEasing(a, b, c, d)

/** tween(durationMillis, easing) under its compiled-form name: the $default mask third (bit 2: no delay). */
class w1_2(durationMillis: Int, easing: Easing?, mask: Int) : TweenSpec<Any?>(durationMillis, 0, easing ?: FastOutSlowInEasing)

/** The standard easings under their compiled-form holder: a FastOutSlowIn, b LinearOutSlowIn, c FastOutLinearIn, d Linear. */
object w_2 {
    @JvmField val a: Easing = w.w_2.a
    @JvmField val b: Easing = w.w_2.b
    @JvmField val c: Easing = w.w_2.c
    @JvmField val d: Easing = w.w_2.d
}

/** AnimationSpec as these callers declare it (raw): the compiled-form AnimationSpec type every spec implements. */
typealias AnimationSpec = w.j_2

/** An animated value's state under the name Java callers declare (animateFloat returns one). */
class AnimatedState<T>(value: T) : androidx.compose.runtime.SnapshotMutableStateImpl<T>(value)

/** CubicBezierEasing under the name Java callers construct in this package. */
class CubicBezierEasing(a: Float, b: Float, c: Float, d: Float) : androidx.compose.animation.core.CubicBezierEasing(a, b, c, d)

/** Easings under the holder name Java callers read. */
object EasingCurves {
    @JvmField val linear: Easing = androidx.compose.animation.core.LinearEasing
    @JvmField val standard: Easing = androidx.compose.animation.core.FastOutSlowInEasing
}
