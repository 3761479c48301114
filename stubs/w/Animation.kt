// Stand-in for the UI toolkit (Jetpack Compose animation-core, compiled-form names), written for this
// project. w.j_2 is AnimationSpec as the compiled-form callers declare it (every androidx AnimationSpec is
// one); w.d_2.n(durationMillis, mask, easing) is tween with defaults (bit 1 of mask: no delay, bit 2: the
// default easing); w.w_2 the easings in declaration order (a FastOutSlowIn, b LinearOutSlowIn,
// c FastOutLinearIn, d Linear); w.e_2.b(target, spec, label, finishedListener, composer, changed, default)
// animateFloatAsState. Nothing is animated: a state takes its target at once.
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
import androidx.compose.runtime.internal.SlotComposer

interface j_2

object d_2 {
    @JvmStatic fun n(durationMillis: Int, mask: Int, easing: Easing?): TweenSpec<Any?> =
        TweenSpec(durationMillis, 0, if (mask and 4 != 0 || easing == null) FastOutSlowInEasing else easing)
}

object w_2 {
    @JvmField val a: Easing = FastOutSlowInEasing
    @JvmField val b: Easing = LinearOutSlowInEasing
    @JvmField val c: Easing = FastOutLinearInEasing
    @JvmField val d: Easing = LinearEasing
}

object e_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun b(targetValue: Float, animationSpec: j_2?, label: String?, finishedListener: Function1<*, *>?, composer: SlotComposer,
                     changed: Int, default: Int): androidx.compose.runtime.State<Float> =
        animateFloatAsState(targetValue, (animationSpec as? AnimationSpec<Float>) ?: spring(), 0.01f, label ?: "FloatAnimation",
            finishedListener as ((Float) -> Unit)?)
}
