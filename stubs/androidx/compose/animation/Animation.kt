// Stand-in for the UI toolkit (Jetpack Compose animation), written for this project.
// AnimatedVisibility shows its content while visible; AnimatedContent shows the content of the
// current target state; enter/exit transitions are plain values. Nothing is animated or drawn.
package androidx.compose.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

enum class EnterExitState { PreEnter, Visible, PostExit }

class EnterTransition internal constructor(val parts: List<String>) : v.v0_2() {
    operator fun plus(enter: EnterTransition) = EnterTransition(parts + enter.parts)
    override fun a(other: v.v0_2): v.v0_2 = plus(other as EnterTransition)
    companion object { val None = EnterTransition(emptyList()) }
}
class ExitTransition internal constructor(val parts: List<String>) : v.w0_2() {
    operator fun plus(exit: ExitTransition) = ExitTransition(parts + exit.parts)
    override fun a(other: v.w0_2): v.w0_2 = plus(other as ExitTransition)
    companion object { val None = ExitTransition(emptyList()); val KeepUntilTransitionsFinished = ExitTransition(listOf("keep")) }
}

/**
 * Like every enter and exit builder in this stub, fadeIn ignores its spec and other arguments and
 * keeps only its name in parts. In Compose these arguments decide how the content fades, slides,
 * expands or scales.
 */
fun fadeIn(animationSpec: FiniteAnimationSpec<Float> = spring(), initialAlpha: Float = 0f) = EnterTransition(listOf("fadeIn"))
fun fadeOut(animationSpec: FiniteAnimationSpec<Float> = spring(), targetAlpha: Float = 0f) = ExitTransition(listOf("fadeOut"))
fun slideInHorizontally(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), initialOffsetX: (fullWidth: Int) -> Int = { -it / 2 }) = EnterTransition(listOf("slideInHorizontally"))
fun slideOutHorizontally(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), targetOffsetX: (fullWidth: Int) -> Int = { -it / 2 }) = ExitTransition(listOf("slideOutHorizontally"))
fun slideInVertically(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), initialOffsetY: (fullHeight: Int) -> Int = { -it / 2 }) = EnterTransition(listOf("slideInVertically"))
fun slideOutVertically(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), targetOffsetY: (fullHeight: Int) -> Int = { -it / 2 }) = ExitTransition(listOf("slideOutVertically"))
fun slideIn(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), initialOffset: (fullSize: IntSize) -> IntOffset) = EnterTransition(listOf("slideIn"))
fun slideOut(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), targetOffset: (fullSize: IntSize) -> IntOffset) = ExitTransition(listOf("slideOut"))
fun expandVertically(animationSpec: FiniteAnimationSpec<IntSize> = spring(), expandFrom: Alignment.Vertical = Alignment.Bottom, clip: Boolean = true, initialHeight: (fullHeight: Int) -> Int = { 0 }) = EnterTransition(listOf("expandVertically"))
fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize> = spring(), shrinkTowards: Alignment.Vertical = Alignment.Bottom, clip: Boolean = true, targetHeight: (fullHeight: Int) -> Int = { 0 }) = ExitTransition(listOf("shrinkVertically"))
fun expandHorizontally(animationSpec: FiniteAnimationSpec<IntSize> = spring(), expandFrom: Alignment.Horizontal = Alignment.End, clip: Boolean = true, initialWidth: (fullWidth: Int) -> Int = { 0 }) = EnterTransition(listOf("expandHorizontally"))
fun shrinkHorizontally(animationSpec: FiniteAnimationSpec<IntSize> = spring(), shrinkTowards: Alignment.Horizontal = Alignment.End, clip: Boolean = true, targetWidth: (fullWidth: Int) -> Int = { 0 }) = ExitTransition(listOf("shrinkHorizontally"))
fun expandIn(animationSpec: FiniteAnimationSpec<IntSize> = spring(), expandFrom: Alignment = Alignment.BottomEnd, clip: Boolean = true, initialSize: (fullSize: IntSize) -> IntSize = { IntSize(0, 0) }) = EnterTransition(listOf("expandIn"))
fun shrinkOut(animationSpec: FiniteAnimationSpec<IntSize> = spring(), shrinkTowards: Alignment = Alignment.BottomEnd, clip: Boolean = true, targetSize: (fullSize: IntSize) -> IntSize = { IntSize(0, 0) }) = ExitTransition(listOf("shrinkOut"))
fun scaleIn(animationSpec: FiniteAnimationSpec<Float> = spring(), initialScale: Float = 0f, transformOrigin: TransformOrigin = TransformOrigin.Center) = EnterTransition(listOf("scaleIn"))
fun scaleOut(animationSpec: FiniteAnimationSpec<Float> = spring(), targetScale: Float = 0f, transformOrigin: TransformOrigin = TransformOrigin.Center) = ExitTransition(listOf("scaleOut"))

class SizeTransform(val clip: Boolean = true, val sizeAnimationSpec: ((IntSize, IntSize) -> FiniteAnimationSpec<IntSize>)? = null)
fun SizeTransform(clip: Boolean = true): SizeTransform = SizeTransform(clip, null)

class ContentTransform(val targetContentEnter: EnterTransition, val initialContentExit: ExitTransition, var targetContentZIndex: Float = 0f, var sizeTransform: SizeTransform? = SizeTransform())
infix fun EnterTransition.togetherWith(exit: ExitTransition) = ContentTransform(this, exit)
infix fun EnterTransition.with(exit: ExitTransition) = ContentTransform(this, exit)
infix fun ContentTransform.using(sizeTransform: SizeTransform?) = apply { this.sizeTransform = sizeTransform }

interface AnimatedVisibilityScope : v.a0_2 {
    val transition: Transition<EnterExitState>
    fun Modifier.animateEnterExit(enter: EnterTransition = fadeIn(), exit: ExitTransition = fadeOut(), label: String = "animateEnterExit"): w1.ModifierChain = w1.chain(this)
}
interface AnimatedContentScope : AnimatedVisibilityScope

interface AnimatedContentTransitionScope<S> {
    val initialState: S
    val targetState: S
    infix fun S.isTransitioningTo(targetState: S): Boolean = this == initialState && targetState == this@AnimatedContentTransitionScope.targetState
}

private class VisibleScope : AnimatedContentScope {
    /**
     * This transition stays at Visible. In Compose, an AnimatedVisibility scope's transition moves
     * through PreEnter, Visible and PostExit as the content enters and leaves.
     */
    override val transition = Transition(EnterExitState.Visible, null)
}

@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = shrinkOut() + fadeOut(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // When visible turns false, the content leaves the composition at once. Compose keeps it
    // composed until the exit transition has run.
    if (visible) key("AnimatedVisibility") { emitNode(modifier) { VisibleScope().content() } }
}

@Composable
fun <S> AnimatedContent(
    targetState: S,
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform = { fadeIn() togetherWith fadeOut() },
    contentAlignment: Alignment = Alignment.TopStart,
    label: String = "AnimatedContent",
    contentKey: (targetState: S) -> Any? = { it },
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit,
) {
    // transitionSpec is never called here, and the old content is dropped as soon as the key
    // changes. Compose composes the old and new content together while the ContentTransform runs.
    key(contentKey(targetState)) { emitNode(modifier) { VisibleScope().content(targetState) } }
}

@Composable
fun <S> Crossfade(targetState: S, modifier: Modifier = Modifier, animationSpec: FiniteAnimationSpec<Float> = spring(), label: String = "Crossfade", content: @Composable (S) -> Unit) {
    key(targetState) { emitNode(modifier) { content(targetState) } }
}

@Composable
fun animateColorAsState(targetValue: Color, animationSpec: AnimationSpec<Color> = spring(), label: String = "ColorAnimation", finishedListener: ((Color) -> Unit)? = null): State<Color> =
    animateValueAsState(targetValue, finishedListener)

fun Modifier.animateContentSize(animationSpec: FiniteAnimationSpec<IntSize> = spring(), finishedListener: ((initialValue: IntSize, targetValue: IntSize) -> Unit)? = null): w1.ModifierChain = w1.chain(this)
