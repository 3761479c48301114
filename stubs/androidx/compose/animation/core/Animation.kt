// Stand-in for the UI toolkit (Jetpack Compose animation-core), written for this project.
// Animations jump to their target: animate*AsState states hold the target value, Animatable sets its
// value and then waits the spec's duration (so animation loops still suspend), transitions report
// their target state. Nothing is drawn.
package androidx.compose.animation.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay

fun interface Easing {
    fun transform(fraction: Float): Float
}

open class CubicBezierEasing(val a: Float, val b: Float, val c: Float, val d: Float) : Easing {
    override fun transform(fraction: Float): Float {
        // Solve x(t) = fraction by bisection, then return y(t).
        fun bez(p1: Float, p2: Float, t: Float) = 3 * (1 - t) * (1 - t) * t * p1 + 3 * (1 - t) * t * t * p2 + t * t * t
        var lo = 0f; var hi = 1f
        repeat(24) { val m = (lo + hi) / 2; if (bez(a, c, m) < fraction) lo = m else hi = m }
        return bez(b, d, (lo + hi) / 2)
    }
}

val FastOutSlowInEasing: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
val LinearOutSlowInEasing: Easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)
val FastOutLinearInEasing: Easing = CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f)
val LinearEasing: Easing = Easing { it }
val EaseInOut: Easing = CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f)
val EaseOut: Easing = CubicBezierEasing(0f, 0f, 0.58f, 1f)
val EaseIn: Easing = CubicBezierEasing(0.42f, 0f, 1f, 1f)

interface AnimationSpec<T> : w.j_2 {
    val durationMillis: Int get() = DefaultDurationMillis
}
interface FiniteAnimationSpec<T> : AnimationSpec<T>
interface DurationBasedAnimationSpec<T> : FiniteAnimationSpec<T>

const val DefaultDurationMillis: Int = 300

open class TweenSpec<T>(override val durationMillis: Int = DefaultDurationMillis, val delay: Int = 0, val easing: Easing = FastOutSlowInEasing) :
    DurationBasedAnimationSpec<T>
/** Declared as w.d1_2, the name the compiled-form callers use. */
typealias SpringSpec<T> = w.d1_2<T>
class SnapSpec<T>(val delay: Int = 0) : DurationBasedAnimationSpec<T> { override val durationMillis get() = 0 }
class InfiniteRepeatableSpec<T>(val animation: DurationBasedAnimationSpec<T>, val repeatMode: RepeatMode = RepeatMode.Restart) : AnimationSpec<T>
class RepeatableSpec<T>(val iterations: Int, val animation: DurationBasedAnimationSpec<T>, val repeatMode: RepeatMode = RepeatMode.Restart) : FiniteAnimationSpec<T>
class KeyframesSpec<T>(override val durationMillis: Int) : DurationBasedAnimationSpec<T>

enum class RepeatMode { Restart, Reverse }

object Spring {
    const val StiffnessHigh = 10_000f
    const val StiffnessMedium = 1500f
    const val StiffnessMediumLow = 400f
    const val StiffnessLow = 200f
    const val StiffnessVeryLow = 50f
    const val DampingRatioHighBouncy = 0.2f
    const val DampingRatioMediumBouncy = 0.5f
    const val DampingRatioLowBouncy = 0.75f
    const val DampingRatioNoBouncy = 1f
}

fun <T> tween(durationMillis: Int = DefaultDurationMillis, delayMillis: Int = 0, easing: Easing = FastOutSlowInEasing): TweenSpec<T> =
    TweenSpec(durationMillis, delayMillis, easing)
fun <T> spring(dampingRatio: Float = Spring.DampingRatioNoBouncy, stiffness: Float = Spring.StiffnessMedium, visibilityThreshold: T? = null): SpringSpec<T> =
    SpringSpec(dampingRatio, stiffness, visibilityThreshold)
fun <T> snap(delayMillis: Int = 0): SnapSpec<T> = SnapSpec(delayMillis)
fun <T> infiniteRepeatable(animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode = RepeatMode.Restart): InfiniteRepeatableSpec<T> =
    InfiniteRepeatableSpec(animation, repeatMode)
fun <T> repeatable(iterations: Int, animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode = RepeatMode.Restart): RepeatableSpec<T> =
    RepeatableSpec(iterations, animation, repeatMode)
/**
 * Only durationMillis survives. Keyframe entries and delayMillis are ignored, and at returns the
 * value itself, whereas Compose builds the spec from the keyframes.
 */
fun <T> keyframes(init: KeyframesSpecConfig<T>.() -> Unit): KeyframesSpec<T> = KeyframesSpec(KeyframesSpecConfig<T>().apply(init).durationMillis)
class KeyframesSpecConfig<T> {
    var durationMillis: Int = DefaultDurationMillis
    var delayMillis: Int = 0
    infix fun T.at(timeStamp: Int): Any = this as Any
}

sealed class AnimationVector
class AnimationVector1D(var value: Float) : AnimationVector()
class AnimationVector2D(var v1: Float, var v2: Float) : AnimationVector()
class AnimationVector4D(var v1: Float, var v2: Float, var v3: Float, var v4: Float) : AnimationVector()

interface TwoWayConverter<T, V : AnimationVector>
private class Converter<T, V : AnimationVector> : TwoWayConverter<T, V>
val Float.Companion.VectorConverter: TwoWayConverter<Float, AnimationVector1D> get() = Converter()
val Int.Companion.VectorConverter: TwoWayConverter<Int, AnimationVector1D> get() = Converter()

/**
 * A spring has no fixed duration in Compose, but here it waits DefaultDurationMillis. An infinite
 * repeat waits one iteration of its animation. So tween(500) waits 500 ms and spring() waits 300
 * ms.
 */
private fun durationOf(spec: AnimationSpec<*>?): Long = when (spec) {
    null -> DefaultDurationMillis.toLong()
    is InfiniteRepeatableSpec<*> -> spec.animation.durationMillis.toLong()
    is SpringSpec<*> -> DefaultDurationMillis.toLong()
    else -> spec.durationMillis.toLong()
}

/** A value that animates by jumping to its target and waiting the spec's duration. */
class Animatable<T, V : AnimationVector>(initialValue: T, val typeConverter: TwoWayConverter<T, V>? = null, val visibilityThreshold: T? = null, val label: String = "Animatable") {
    private val state = mutableStateOf(initialValue)
    val value: T get() = state.value
    /** value under its compiled-form name. */
    fun d(): T = value
    var targetValue: T = initialValue
        private set
    /**
     * This is always false, and velocity below returns the value itself. Compose reports true
     * during animateTo and gives the real velocity.
     */
    val isRunning: Boolean get() = false
    val velocity: T get() = value

    /**
     * The value jumps to the target before the wait, and block runs once. Compose moves the value
     * frame by frame and calls block on each frame. maxOf makes a snap() spec, whose duration is
     * 0, still suspend for 1 ms.
     */
    suspend fun animateTo(targetValue: T, animationSpec: AnimationSpec<T>? = null, initialVelocity: T? = null, block: (Animatable<T, V>.() -> Unit)? = null): AnimationResult<T, V> {
        this.targetValue = targetValue
        state.value = targetValue
        block?.invoke(this)
        delay(maxOf(1L, durationOf(animationSpec)))
        return AnimationResult(this, AnimationEndReason.Finished)
    }
    suspend fun snapTo(targetValue: T) { this.targetValue = targetValue; state.value = targetValue }
    /**
     * This does nothing. In Compose, stop cancels a running animateTo; here a pending animateTo
     * still finishes its delay.
     */
    suspend fun stop() {}
    fun asState(): State<T> = state
    /** internalState under its compiled-form name, read as a State. */
    val c: State<T> get() = state
    /**
     * Bounds are ignored here, whereas Compose clamps the value to them.
     */
    fun updateBounds(lowerBound: T? = null, upperBound: T? = null) {}
    /** The current value as the renamed callers read it (app.playback3.AutoHideController). */
    fun currentValue(): Any? = value

    /** Compiled-form constructor (w.c_2): the $default mask last (bit 8: the default label). */
    constructor(initialValue: T, typeConverter: TwoWayConverter<T, V>?, visibilityThreshold: T?, mask: Int) :
        this(initialValue, typeConverter, visibilityThreshold, "Animatable")

    /** e(value): snapTo in compiled form. */
    @Suppress("UNCHECKED_CAST")
    suspend fun e(targetValue: Any?) = snapTo(targetValue as T)

    companion object {
        /** b(animatable, target, spec): animateTo(target, spec) with the other arguments left out (compiled form). */
        @JvmStatic suspend fun b(animatable: Animatable<*, *>, targetValue: Any?, animationSpec: AnimationSpec<*>?) =
            fadeTo(animatable, targetValue, animationSpec)

        /** fadeTo on a Float animatable, so a generic spec's type follows it. */
        suspend fun fadeTo(animatable: Animatable<Float, AnimationVector1D>, targetValue: Float, animationSpec: AnimationSpec<Float>?) {
            animatable.animateTo(targetValue, animationSpec)
        }

        /** fadeTo(animatable, target, spec): animateTo(target, spec) as the renamed callers call it. */
        @Suppress("UNCHECKED_CAST")
        suspend fun fadeTo(animatable: Animatable<*, *>, targetValue: Any?, animationSpec: AnimationSpec<*>?) {
            (animatable as Animatable<Any?, AnimationVector>).animateTo(targetValue, animationSpec as AnimationSpec<Any?>?)
        }
    }
}

fun Animatable(initialValue: Float, visibilityThreshold: Float = 0.01f): Animatable<Float, AnimationVector1D> =
    Animatable(initialValue, Float.VectorConverter, visibilityThreshold)

enum class AnimationEndReason { BoundReached, Finished }
class AnimationResult<T, V : AnimationVector>(val endState: Animatable<T, V>, val endReason: AnimationEndReason)

/** animate*AsState: the state holds the target. */
@Composable
fun <T> animateValueAsState(targetValue: T, finishedListener: ((T) -> Unit)?): State<T> {
    val state = remember { mutableStateOf(targetValue) }
    /**
     * finishedListener runs as soon as a new target is composed, not after an animation ends as in
     * Compose. It does not run on the first composition.
     */
    if (state.value != targetValue) { state.value = targetValue; finishedListener?.invoke(targetValue) }
    return state
}

@Composable
fun animateFloatAsState(targetValue: Float, animationSpec: AnimationSpec<Float> = spring(), visibilityThreshold: Float = 0.01f, label: String = "FloatAnimation", finishedListener: ((Float) -> Unit)? = null): State<Float> =
    animateValueAsState(targetValue, finishedListener)
@Composable
fun animateDpAsState(targetValue: Dp, animationSpec: AnimationSpec<Dp> = spring(), label: String = "DpAnimation", finishedListener: ((Dp) -> Unit)? = null): State<Dp> =
    animateValueAsState(targetValue, finishedListener)
@Composable
fun animateIntAsState(targetValue: Int, animationSpec: AnimationSpec<Int> = spring(), label: String = "IntAnimation", finishedListener: ((Int) -> Unit)? = null): State<Int> =
    animateValueAsState(targetValue, finishedListener)
@Composable
fun animateOffsetAsState(targetValue: Offset, animationSpec: AnimationSpec<Offset> = spring(), label: String = "OffsetAnimation", finishedListener: ((Offset) -> Unit)? = null): State<Offset> =
    animateValueAsState(targetValue, finishedListener)
@Composable
fun animateIntOffsetAsState(targetValue: IntOffset, animationSpec: AnimationSpec<IntOffset> = spring(), label: String = "IntOffsetAnimation", finishedListener: ((IntOffset) -> Unit)? = null): State<IntOffset> =
    animateValueAsState(targetValue, finishedListener)

/** Infinite transitions stay at their initial values. */
class InfiniteTransition(val label: String)

@Composable
fun rememberInfiniteTransition(label: String = "InfiniteTransition"): InfiniteTransition = remember { InfiniteTransition(label) }

@Composable
fun InfiniteTransition.animateFloat(initialValue: Float, targetValue: Float, animationSpec: InfiniteRepeatableSpec<Float>, label: String = "FloatAnimation"): State<Float> =
    remember { mutableStateOf(initialValue) }
@Composable
fun InfiniteTransition.animateColor(initialValue: Color, targetValue: Color, animationSpec: InfiniteRepeatableSpec<Color>, label: String = "ColorAnimation"): State<Color> =
    remember { mutableStateOf(initialValue) }

/** A transition between states: every animated value is at the target state's value. */
class Transition<S>(initialState: S, val label: String?) {
    var currentState: S = initialState
        internal set
    var targetState: S = initialState
        internal set
    val isRunning: Boolean get() = false

    interface Segment<S> {
        val initialState: S
        val targetState: S
        infix fun S.isTransitioningTo(targetState: S): Boolean = this == initialState && targetState == this@Segment.targetState
    }
    val segment: Segment<S> get() = object : Segment<S> { override val initialState = currentState; override val targetState = this@Transition.targetState }
}

@Composable
fun <T> updateTransition(targetState: T, label: String? = null): Transition<T> {
    val t = remember { Transition(targetState, label) }
    // currentState is set to the target at once. In Compose it keeps the old state until the
    // transition finishes.
    t.currentState = targetState
    t.targetState = targetState
    return t
}

@Composable
inline fun <S> Transition<S>.animateFloat(noinline transitionSpec: @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<Float> = { spring() }, label: String = "FloatAnimation", targetValueByState: @Composable (state: S) -> Float): State<Float> {
    val v = targetValueByState(targetState)
    val s = remember { mutableStateOf(v) }
    s.value = v
    return s
}
@Composable
inline fun <S> Transition<S>.animateDp(noinline transitionSpec: @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<Dp> = { spring() }, label: String = "DpAnimation", targetValueByState: @Composable (state: S) -> Dp): State<Dp> {
    val v = targetValueByState(targetState)
    val s = remember { mutableStateOf(v) }
    s.value = v
    return s
}
