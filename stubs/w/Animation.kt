// Stand-in for the UI toolkit (Jetpack Compose animation-core, compiled-form names), written for this
// project. w.j_2 is AnimationSpec as the compiled-form callers declare it (every androidx AnimationSpec is
// one); w.d_2.n(durationMillis, mask, easing) is tween with defaults (bit 1 of mask: no delay, bit 2: the
// default easing); w.w_2 the easings in declaration order (a FastOutSlowIn, b LinearOutSlowIn,
// c FastOutLinearIn, d Linear); w.e_2.b(target, spec, label, finishedListener, composer, changed, default)
// animateFloatAsState, e_2.a animateDpAsState; d_2.k/d/i rememberInfiniteTransition / animateFloat /
// infiniteRepeatable; d_2.m spring (w.d1_2 SpringSpec); q0_2 RepeatMode. Nothing is animated: a state takes its
// target at once.
package w

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.internal.SlotComposer

interface j_2

/** SpringSpec (what spring() makes) under its compiled-form name; androidx SpringSpec is a typealias of it. */
class d1_2<T>(val dampingRatio: Float = 1f, val stiffness: Float = 1500f, val visibilityThreshold: T? = null) :
    androidx.compose.animation.core.FiniteAnimationSpec<T>

object d_2 {
    @JvmStatic fun n(durationMillis: Int, mask: Int, easing: Easing?): TweenSpec<Any?> =
        TweenSpec(durationMillis, 0, if (mask and 4 != 0 || easing == null) FastOutSlowInEasing else easing)

    /** spring(dampingRatio, stiffness, visibilityThreshold) with defaults (bit 0: no damping ratio, bit 1: no stiffness, bit 2: no threshold). */
    @JvmStatic fun m(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, mask: Int): d1_2<Any?> =
        d1_2(if (mask and 1 != 0) androidx.compose.animation.core.Spring.DampingRatioNoBouncy else dampingRatio,
            if (mask and 2 != 0) androidx.compose.animation.core.Spring.StiffnessMedium else stiffness,
            if (mask and 4 != 0) null else visibilityThreshold)

    /** rememberInfiniteTransition(label) (changed flags first). */
    @JvmStatic fun k(changed: Int, composer: SlotComposer, label: String?): InfiniteTransition =
        rememberInfiniteTransition(label ?: "InfiniteTransition")

    /** InfiniteTransition.animateFloat(initial, target, spec, label). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d(transition: InfiniteTransition, initialValue: Float, targetValue: Float, animationSpec: InfiniteRepeatableSpec<*>,
                     label: String?, composer: SlotComposer, changed: Int, default: Int): androidx.compose.runtime.State<Float> =
        transition.animateFloat(initialValue, targetValue, animationSpec as InfiniteRepeatableSpec<Float>, label ?: "FloatAnimation")

    /** infiniteRepeatable(animation, repeatMode, initialStartOffset) with defaults (bit 1: Restart). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun i(animation: DurationBasedAnimationSpec<*>, repeatMode: RepeatMode?, initialStartOffset: Long, mask: Int): InfiniteRepeatableSpec<Any?> =
        InfiniteRepeatableSpec(animation as DurationBasedAnimationSpec<Any?>, if (mask and 2 != 0 || repeatMode == null) RepeatMode.Restart else repeatMode)
}

/** RepeatMode under its compiled-form name. */
typealias q0_2 = RepeatMode

/** TweenSpec(durationMillis, delay, easing) under its compiled-form name. */
typealias w1_2 = TweenSpec<Any?>

object w_2 {
    @JvmField val a: Easing = FastOutSlowInEasing
    @JvmField val b: Easing = LinearOutSlowInEasing
    @JvmField val c: Easing = FastOutLinearInEasing
    @JvmField val d: Easing = LinearEasing
}

object e_2 {
    /** animateDpAsState(target dp, spec, label) (changed flags and $default mask last). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(targetValue: Float, animationSpec: j_2?, label: String?, composer: SlotComposer, changed: Int, default: Int):
        androidx.compose.runtime.State<Dp> =
        animateDpAsState(Dp(targetValue), (animationSpec as? AnimationSpec<Dp>) ?: spring(), label ?: "DpAnimation")

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun b(targetValue: Float, animationSpec: j_2?, label: String?, finishedListener: Function1<*, *>?, composer: SlotComposer,
                     changed: Int, default: Int): androidx.compose.runtime.State<Float> =
        animateFloatAsState(targetValue, (animationSpec as? AnimationSpec<Float>) ?: spring(), 0.01f, label ?: "FloatAnimation",
            finishedListener as ((Float) -> Unit)?)
}
