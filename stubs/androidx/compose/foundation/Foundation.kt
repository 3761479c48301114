// Stand-in for the UI toolkit (Jetpack Compose foundation modifiers), written for this project.
// background/border record their values; clickable/combinedClickable/focusable keep their handlers
// on the chain (they make the node focusable; androidx.compose.ui.focus.FocusOwner clicks them on
// Enter/DPAD-center); scroll states hold their position. Nothing is drawn.
package androidx.compose.foundation

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.ClickHandler
import androidx.compose.ui.focus.FocusGroupElement
import androidx.compose.ui.focus.FocusTargetElement
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.record
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Declared as y.t_2, the name the compiled-form callers use (stubs/y/t_2.kt). */
typealias BorderStroke = y.t_2
fun BorderStroke(width: Dp, color: Color): BorderStroke = BorderStroke(width, SolidColor(color))

fun Modifier.background(color: Color, shape: Shape = RectangleShape): w1.ModifierChain = record("background", color, shape)
fun Modifier.background(brush: Brush, shape: Shape = RectangleShape, alpha: Float = 1f): w1.ModifierChain = record("background", brush, shape, alpha)
fun Modifier.border(border: BorderStroke, shape: Shape = RectangleShape): w1.ModifierChain = record("border", border, shape)
fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): w1.ModifierChain = record("border", BorderStroke(width, color), shape)
fun Modifier.border(width: Dp, brush: Brush, shape: Shape): w1.ModifierChain = record("border", BorderStroke(width, brush), shape)

/** Indication (ripple/highlight) handed to clickable; nothing is drawn. */
interface Indication
interface IndicationNodeFactory : Indication

/** A click handler on the chain: it makes the node focusable and is clicked by Enter/DPAD-center. */
class ClickableElement(
    override val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val onClick: () -> Unit,
    val onLongClick: (() -> Unit)? = null,
    val onDoubleClick: (() -> Unit)? = null,
    val interactionSource: MutableInteractionSource? = null,
) : FocusTargetElement(enabled), ClickHandler {
    override fun performClick() { if (enabled) onClick() }
    fun performLongClick() { if (enabled) onLongClick?.invoke() }
}

fun Modifier.clickable(enabled: Boolean = true, onClickLabel: String? = null, role: Role? = null, onClick: () -> Unit): w1.ModifierChain =
    this then ClickableElement(enabled, onClickLabel, role, onClick)

/**
 * indication is dropped here, so no ripple or highlight is shown. Compose draws it on press and
 * focus.
 */
fun Modifier.clickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): w1.ModifierChain = this then ClickableElement(enabled, onClickLabel, role, onClick, interactionSource = interactionSource)

/**
 * hapticFeedbackEnabled and onLongClickLabel are ignored here, so a long click gives no haptic
 * feedback, unlike Compose.
 */
@ExperimentalFoundationApi
fun Modifier.combinedClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onLongClickLabel: String? = null,
    onLongClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    hapticFeedbackEnabled: Boolean = true,
    onClick: () -> Unit,
): w1.ModifierChain = this then ClickableElement(enabled, onClickLabel, role, onClick, onLongClick, onDoubleClick)

@ExperimentalFoundationApi
fun Modifier.combinedClickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onLongClickLabel: String? = null,
    onLongClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    hapticFeedbackEnabled: Boolean = true,
    onClick: () -> Unit,
): w1.ModifierChain = this then ClickableElement(enabled, onClickLabel, role, onClick, onLongClick, onDoubleClick, interactionSource)

/** Focus target that also reports focus to an interaction source. */
class FocusableElement(enabled: Boolean, val interactionSource: MutableInteractionSource?) : FocusTargetElement(enabled)

fun Modifier.focusable(enabled: Boolean = true, interactionSource: MutableInteractionSource? = null): Modifier {
    val element = FocusableElement(enabled, interactionSource)
    if (interactionSource == null) return this then element
    var focus: FocusInteraction.Focus? = null
    return this then element then androidx.compose.ui.focus.FocusChangedElement { state ->
        if (state.isFocused && focus == null) { focus = FocusInteraction.Focus().also { interactionSource.tryEmit(it) } }
        else if (!state.isFocused) focus?.let { interactionSource.tryEmit(FocusInteraction.Unfocus(it)); focus = null }
    }
}

fun Modifier.focusGroup(): w1.ModifierChain = this then FocusGroupElement()

/**
 * interactionSource is ignored and only the indication is recorded. Compose draws the indication
 * in response to that source's interactions.
 */
fun Modifier.indication(interactionSource: androidx.compose.foundation.interaction.InteractionSource, indication: Indication?): w1.ModifierChain =
    record("indication", indication)

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalFoundationApi

/** Declared as y.r1_2, the name the compiled-form callers use. */
typealias MutatePriority = y.r1_2

@JvmInline
value class MarqueeAnimationMode(val value: Int) {
    companion object { val Immediately = MarqueeAnimationMode(0); val WhileFocused = MarqueeAnimationMode(1) }
}

fun interface MarqueeSpacing {
    fun Density.calculateSpacing(contentWidth: Int, containerWidth: Int): Int
    companion object {
        fun fractionOfContainer(fraction: Float): MarqueeSpacing = MarqueeSpacing { _, containerWidth -> (fraction * containerWidth).toInt() }
    }
}
typealias Density = androidx.compose.ui.unit.Density
fun MarqueeSpacing(spacing: Dp): MarqueeSpacing = MarqueeSpacing { _, _ -> with(this) { spacing.roundToPx() } }

/**
 * Only iterations is recorded, and the text never scrolls. Compose animates the marquee with the
 * given delays, spacing and velocity.
 */
fun Modifier.basicMarquee(
    iterations: Int = 3,
    animationMode: MarqueeAnimationMode = MarqueeAnimationMode.Immediately,
    repeatDelayMillis: Int = 1200,
    initialDelayMillis: Int = repeatDelayMillis,
    spacing: MarqueeSpacing = MarqueeSpacing.fractionOfContainer(1f / 3f),
    velocity: Dp = 30.dp,
): w1.ModifierChain = record("basicMarquee", iterations)

/** Over-scroll effect handed to scrollables; nothing is drawn. */
interface OverscrollEffect
