// Stand-in for the UI toolkit (Jetpack Compose animation, compiled-form names), written for this project.
// v.q0_2: d(spec, mask) fadeIn, e(spec, mask) fadeOut (bit 0 of mask: the default spec); v.z_2: e and d
// AnimatedVisibility(visible, modifier, enter, exit, label, content, composer, changed, default) — the
// content (a composable lambda on the scope) is composed while visible; v.a0_2 AnimatedVisibilityScope
// (the androidx scope implements it); v.v0_2 / v.w0_2 EnterTransition / ExitTransition (a: plus, b: None).
// Nothing is animated.
package v

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.ui.unit.IntSize
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import w1.q_2

interface a0_2

object q0_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d(animationSpec: w.j_2?, mask: Int): EnterTransition =
        fadeIn(if (mask and 1 != 0 || animationSpec == null) spring() else animationSpec as FiniteAnimationSpec<Float>)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun e(animationSpec: w.j_2?, mask: Int): ExitTransition =
        fadeOut(if (mask and 1 != 0 || animationSpec == null) spring() else animationSpec as FiniteAnimationSpec<Float>)

    /** expandVertically(spec) with defaults. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(animationSpec: w.j_2?, mask: Int): EnterTransition =
        expandVertically(if (mask and 1 != 0 || animationSpec == null) spring() else animationSpec as FiniteAnimationSpec<IntSize>)

    /** expandVertically(spec, expandFrom) with defaults. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun c(animationSpec: w.j_2?, expandFrom: androidx.compose.ui.Alignment.Vertical?, mask: Int): EnterTransition =
        expandVertically(if (mask and 1 != 0 || animationSpec == null) spring() else animationSpec as FiniteAnimationSpec<IntSize>,
            if (mask and 2 != 0 || expandFrom == null) androidx.compose.ui.Alignment.Bottom else expandFrom)

    /** shrinkVertically(spec, shrinkTowards) with defaults. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun j(animationSpec: w.j_2?, shrinkTowards: androidx.compose.ui.Alignment.Vertical?, mask: Int): ExitTransition =
        shrinkVertically(if (mask and 1 != 0 || animationSpec == null) spring() else animationSpec as FiniteAnimationSpec<IntSize>,
            if (mask and 2 != 0 || shrinkTowards == null) androidx.compose.ui.Alignment.Bottom else shrinkTowards)

    /** shrinkVertically(spec) with defaults. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun g(animationSpec: w.j_2?, mask: Int): ExitTransition =
        shrinkVertically(if (mask and 1 != 0 || animationSpec == null) spring() else animationSpec as FiniteAnimationSpec<IntSize>)

    /** slideInVertically(initialOffsetY = offset) and slideOutVertically(targetOffsetY = offset). */
    @JvmStatic fun m(offset: (Int) -> Int): EnterTransition = androidx.compose.animation.slideInVertically(initialOffsetY = offset)
    @JvmStatic fun p(offset: (Int) -> Int): ExitTransition = androidx.compose.animation.slideOutVertically(targetOffsetY = offset)
}

object z_2 {
    @JvmStatic fun e(visible: Boolean, modifier: q_2?, enter: v0_2?, exit: w0_2?, label: String?, content: Any?,
                     composer: SlotComposer, changed: Int, default: Int) {
        AnimatedVisibility(visible, modifier ?: w1.n_2.b, (enter ?: fadeIn()) as EnterTransition, (exit ?: fadeOut()) as ExitTransition, label ?: "AnimatedVisibility") {
            invokeComposable(content, currentComposer, 0, this)
        }
    }

    @JvmStatic fun d(visible: Boolean, modifier: q_2?, enter: v0_2?, exit: w0_2?, label: String?, content: Any?,
                     composer: SlotComposer, changed: Int, default: Int) = e(visible, modifier, enter, exit, label, content, composer, changed, default)
    @JvmStatic fun f(visible: Boolean, modifier: q_2?, enter: v0_2?, exit: w0_2?, label: String?, content: Any?,
                     composer: SlotComposer, changed: Int, default: Int) = e(visible, modifier, enter, exit, label, content, composer, changed, default)
    /** d without the defaults mask (every argument given). */
    @JvmStatic fun d(visible: Boolean, modifier: q_2?, enter: v0_2?, exit: w0_2?, label: String?, content: Any?,
                     composer: SlotComposer, changed: Int) = e(visible, modifier, enter, exit, label, content, composer, changed, 0)

    /** Crossfade(targetState, modifier, animationSpec, label, content): the content composed for the target, under it as key. */
    @JvmStatic fun h(targetState: Any?, modifier: q_2?, animationSpec: Any?, label: String?, content: Any?,
                     composer: SlotComposer, changed: Int, default: Int) {
        androidx.compose.runtime.key(targetState) {
            androidx.compose.ui.node.emitNode(modifier ?: w1.n_2.b) { invokeComposable(content, currentComposer, 0, targetState) }
        }
    }
}

abstract class v0_2 {
    abstract fun a(other: v0_2): v0_2
    companion object {
        @JvmField val b: v0_2 = EnterTransition(emptyList())
    }
}

abstract class w0_2 {
    abstract fun a(other: w0_2): w0_2
    companion object {
        @JvmField val b: w0_2 = ExitTransition(emptyList())
    }
}

/**
 * AnimatedContentTransitionScope (compiled-form name v.s_2): c() is the initial state and a() the target state
 * of the transition (for navigation, the NavBackStackEntry l5.m_2 being left and the one being entered).
 */
interface s_2 {
    fun c(): Any?
    fun a(): Any?
}

/** v.c0_2.a(modifier, spec, finishedListener, mask): Modifier.animateContentSize (bit 0 of mask: the default spec). */
object c0_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(modifier: q_2, animationSpec: w.j_2?, finishedListener: Any?, mask: Int): w1.ModifierChain =
        w1.chain(modifier).animateContentSize(
            if (mask and 1 != 0 || animationSpec == null) spring() else animationSpec as FiniteAnimationSpec<IntSize>)
}

/** AnimatedContent(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content, composer,
 *  changed, default) in compiled form: the content (a composable lambda of either form, given the
 *  AnimatedContentScope and the target state) is shown for the current target state, keyed by contentKey
 *  (the state itself when none is given); nothing is animated. */
object j_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(targetState: Any?, modifier: q_2?, transitionSpec: Any?, contentAlignment: Any?, label: String?,
                     contentKey: Any?, content: Any?, composer: SlotComposer, changed: Int, default: Int) {
        val keyOf = contentKey as? Function1<Any?, Any?> ?: { s: Any? -> s }
        androidx.compose.animation.AnimatedContent(targetState, modifier ?: w1.n_2.b, label = label ?: "AnimatedContent",
            contentKey = keyOf) { s -> invokeComposable(content, currentComposer, 0, this, s) }
    }
}

/** animateColorAsState(target colour, spec, label) in its compiled form, the colour as a packed long (changed flags
 *  and $default mask last): v.c1_2.a (app.profile.PinBoxLambda's box colours). */
object c1_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(targetValue: Long, animationSpec: Any?, label: String?, composer: SlotComposer, changed: Int, default: Int):
        androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> =
        androidx.compose.animation.animateColorAsState(androidx.compose.ui.graphics.Color(targetValue),
            (animationSpec as? androidx.compose.animation.core.AnimationSpec<androidx.compose.ui.graphics.Color>) ?: spring(), label ?: "ColorAnimation")
}
