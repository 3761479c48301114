// Stand-in for the UI toolkit (androidx.tv.material3, compiled-form names), written for this project.
// Names the compiled-form callers use, worked out from their call sites:
// x5.j2_2 Typography (fields in declaration order: a displayLarge, b displayMedium, c displaySmall,
//   d headlineLarge, e headlineMedium, f headlineSmall, g titleLarge, h titleMedium, i titleSmall,
//   j bodyLarge, k bodyMedium, l_2 bodySmall, m labelLarge, n labelMedium, o labelSmall);
// x5.k2_2.a LocalTypography (MaterialTheme provides it along with the source-form local);
// x5.g1_2: l(composer) MaterialTheme.typography, a(...) Button, c(...) and h(...) clickable Surface;
// x5.u_2 the Surface defaults h's callers use (a border, c colors, g scale, h shape);
// x5.i2_2.b(...) Text(String);
// x5.f_2 ButtonDefaults: a default shape (field) and border (function, type x5.k_2), b colors (type x5.e_2),
//   d shape (type x5.q_2); x5.m_2 ClickableSurfaceDefaults: a shape/border, b colors (x5.l), d scale (x5.p_2), e shape;
// x5.c_2 Border(border stroke, shape), c_2.d Border.None; x5.l0_2.b / a Icon (image vector / painter).
// Colours arrive as packed longs, sizes as packed TextUnits; nothing is drawn: Text and Button place a
// node (the Button's node is focusable and clickable through FocusOwner).
package x5

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import androidx.compose.ui.text.TextStyle
import w1.q_2

open class j2_2(
    @JvmField val a: TextStyle, @JvmField val b: TextStyle, @JvmField val c: TextStyle,
    @JvmField val d: TextStyle, @JvmField val e: TextStyle, @JvmField val f: TextStyle,
    @JvmField val g: TextStyle, @JvmField val h: TextStyle, @JvmField val i: TextStyle,
    @JvmField val j: TextStyle, @JvmField val k: TextStyle, @JvmField val l_2: TextStyle,
    @JvmField val m: TextStyle, @JvmField val n: TextStyle, @JvmField val o: TextStyle,
) {
    /** The first style (field a) as compiled-form callers read it, through its getter. */
    fun a(): TextStyle = a

    /** The heading style tvmaterial.TypeScale callers read (titleMedium). */
    val headingStyle: TextStyle get() = h
}

object k2_2 {
    @JvmField val a: g1.e3_2<androidx.compose.material3.Typography> = g1.e3_2 { androidx.compose.material3.Typography() }
}

object g1_2 {
    /** MaterialTheme.typography. */
    @JvmStatic fun l(composer: SlotComposer): j2_2 = composer.consume(k2_2.a) as j2_2

    @JvmStatic fun c(onClick: Function0<*>?, modifier: q_2?, onLongClick: Function0<*>?, shape: Any?, colors: Any?, scale: Any?, border: Any?,
                     glow: Any?, interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, default: Int) =
        surface(onClick, modifier, if (default and 4 != 0) null else onLongClick, interactionSource, content, composer)

    /** Surface(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer,
     *  changed, default): a clickable node running its content (BoxScope) once per composition. */
    private fun surface(onClick: Function0<*>?, modifier: q_2?, onLongClick: Function0<*>?, interactionSource: Any?, content: Any?, composer: SlotComposer) {
        val click = androidx.tv.material3.clickModifier(modifier ?: w1.n_2.b, true, onClick?.let { f -> { f.invoke(); Unit } },
            onLongClick?.let { f -> { f.invoke(); Unit } }, interactionSource as? androidx.compose.foundation.interaction.MutableInteractionSource)
        emitNode(click) { invokeComposable(content, composer, 0, androidx.compose.foundation.layout.BoxScopeInstance) }
    }

    /** Surface(onClick, modifier, onLongClick, enabled, tonalElevation, shape, colors, scale, border, glow,
     *  interactionSource, content, composer, changed, changed1, default): bit 2 of default means no onLongClick. */
    @JvmStatic fun h(onClick: Function0<*>?, modifier: q_2?, onLongClick: Function0<*>?, enabled: Boolean, tonalElevation: Float,
                     shape: Any?, colors: Any?, scale: Any?, border: Any?, glow: Any?, interactionSource: Any?, content: Any?,
                     composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        surface(onClick, modifier, if (default and 4 != 0) null else onLongClick, interactionSource, content, composer)

    /** Button(onClick, modifier, enabled, scale, glow, colors, border, interactionSource, content, composer,
     *  changed, changed1, default): bit 2 of default means enabled was not given (true). */
    @JvmStatic fun a(onClick: Function0<*>, modifier: q_2?, enabled: Boolean, scale: Any?, glow: Any?, colors: Any?, border: Any?,
                     interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) {
        val on = if (default and 4 != 0) true else enabled
        @Suppress("UNCHECKED_CAST")
        val click = androidx.tv.material3.clickModifier(modifier ?: w1.n_2.b, on, { onClick.invoke() }, null,
            interactionSource as? androidx.compose.foundation.interaction.MutableInteractionSource)
        emitNode(click) { invokeComposable(content, composer, 0, RowScopeInstance) }
    }
}

object i2_2 {
    /** Text(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight,
     *  overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default). */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun b(text: String?, modifier: q_2?, color: Any, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long, textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) = b(text, modifier, androidx.compose.ui.unit.looseColor(color), fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
    @JvmStatic fun b(text: String?, modifier: q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                     textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                     onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).record("text", text ?: "")) {}
    }
}

/** ButtonDefaults.colors' result. */
class e_2(@JvmField val containerColor: Long, @JvmField val contentColor: Long, @JvmField val focusedContainerColor: Long,
          @JvmField val focusedContentColor: Long, @JvmField val pressedContainerColor: Long, @JvmField val pressedContentColor: Long)

object f_2 {
    /** The default shape. */
    @JvmField val a: l0.f_2 = l0.g_2.b(8f)

    /** shape(shape, mask): the button shape (bit 0: default shape). */
    @JvmStatic fun d(shape: Shape?, mask: Int): x5.q_2 = x5.q_2(if (mask and 1 != 0 || shape == null) a else shape)

    /** border(border, focusedBorder, composer, mask): bit 0 means no border, bit 1 no focused border. */
    @JvmStatic fun a(border: c_2?, focusedBorder: c_2?, composer: SlotComposer, mask: Int): k_2 =
        k_2(if (mask and 1 != 0) c_2.d else border, if (mask and 2 != 0) null else focusedBorder)

    /** colors(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor,
     *  pressedContentColor, composer, default): a set default bit takes the colour before it in the pair order. */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun b(containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any, pressedContainerColor: Any, pressedContentColor: Any, composer: SlotComposer, default: Int): e_2 = b(androidx.compose.ui.unit.looseColor(containerColor), androidx.compose.ui.unit.looseColor(contentColor), androidx.compose.ui.unit.looseColor(focusedContainerColor), androidx.compose.ui.unit.looseColor(focusedContentColor), androidx.compose.ui.unit.looseColor(pressedContainerColor), androidx.compose.ui.unit.looseColor(pressedContentColor), composer, default)
    @JvmStatic fun b(containerColor: Long, contentColor: Long, focusedContainerColor: Long, focusedContentColor: Long,
                     pressedContainerColor: Long, pressedContentColor: Long, composer: SlotComposer, default: Int): e_2 {
        val fc = if (default and 4 != 0) containerColor else focusedContainerColor
        val fcc = if (default and 8 != 0) contentColor else focusedContentColor
        val pc = if (default and 16 != 0) fc else pressedContainerColor
        val pcc = if (default and 32 != 0) fcc else pressedContentColor
        return e_2(containerColor, contentColor, fc, fcc, pc, pcc)
    }
}

/** Border(border stroke, shape); d Border.None. */
class c_2(@JvmField val border: BorderStroke, @JvmField val shape: Shape) {
    companion object {
        @JvmField val d: c_2 = c_2(BorderStroke(androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.graphics.SolidColor(d2.a0_2(0L))),
            androidx.compose.ui.graphics.RectangleShape)
    }
}

/** The colours of a clickable surface / card: container and focused container (packed colours). */
class l(@JvmField val containerColor: Long, @JvmField val focusedContainerColor: Long)

/** The scale of a clickable surface: focused scale. */
class p_2(@JvmField val focusedScale: Float)

/** The shape of a clickable surface or button. */
class q_2(@JvmField val shape: Shape)

/** The border of a clickable surface or button: border and focused border. */
class k_2(@JvmField val border: c_2?, @JvmField val focusedBorder: c_2?)

/** ClickableSurfaceDefaults: b colors, d scale, e shape, a border. */
object m_2 {
    /** Default shape. */
    @JvmField val a: l0.f_2 = l0.g_2.b(8f)
    /** colors(containerColor, focusedContainerColor, composer, changed, default): bit 2 means no focused colour. */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun b(containerColor: Any, focusedContainerColor: Any, composer: SlotComposer, changed: Int, default: Int): l = b(androidx.compose.ui.unit.looseColor(containerColor), androidx.compose.ui.unit.looseColor(focusedContainerColor), composer, changed, default)
    @JvmStatic fun b(containerColor: Long, focusedContainerColor: Long, composer: SlotComposer, changed: Int, default: Int): l =
        l(containerColor, if (default and 4 != 0) containerColor else focusedContainerColor)
    /** scale(focusedScale, mask): bit 1 means the default focused scale (1.1). */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun d(focusedScale: Any, mask: Int): p_2 = d(androidx.compose.ui.unit.looseDp(focusedScale), mask)
    @JvmStatic fun d(focusedScale: Float, mask: Int): p_2 = p_2(if (mask and 2 != 0) 1.1f else focusedScale)
    /** shape(shape, mask): bit 0 means the default shape. */
    @JvmStatic fun e(shape: Shape?, mask: Int): x5.q_2 = x5.q_2(if (mask and 1 != 0 || shape == null) a else shape)
    /** border(border, focusedBorder, composer, mask): bit 0 means no border, bit 1 no focused border. */
    @JvmStatic fun a(border: c_2?, focusedBorder: c_2?, composer: SlotComposer, mask: Int): k_2 =
        k_2(if (mask and 1 != 0) c_2.d else border, if (mask and 2 != 0) null else focusedBorder)
}

object l0_2 {
    /** Icon(painter, contentDescription, modifier, tint, composer, changed, default). */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun a(painter: Any?, contentDescription: String?, modifier: q_2?, tint: Any, composer: SlotComposer, changed: Int, default: Int) = a(painter, contentDescription, modifier, androidx.compose.ui.unit.looseColor(tint), composer, changed, default)
    @JvmStatic fun a(painter: Any?, contentDescription: String?, modifier: q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        b(painter, contentDescription, modifier, tint, composer, changed, default)

    /** Icon(imageVector or painter, contentDescription, modifier, tint, composer, changed, default). */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun b(icon: Any?, contentDescription: String?, modifier: q_2?, tint: Any, composer: SlotComposer, changed: Int, default: Int) = b(icon, contentDescription, modifier, androidx.compose.ui.unit.looseColor(tint), composer, changed, default)
    @JvmStatic fun b(icon: Any?, contentDescription: String?, modifier: q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).record("icon", icon, contentDescription)) {}
    }
}

/** ClickableSurfaceDefaults as the Surface callers (g1_2.h) use them: a border, c colors, g scale, h shape. */
object u_2 {
    /** border(border, focusedBorder, composer, mask): bit 0 means no border, bit 1 no focused border. */
    @JvmStatic fun a(border: c_2?, focusedBorder: c_2?, composer: SlotComposer, mask: Int): k_2 =
        k_2(if (mask and 1 != 0) c_2.d else border, if (mask and 2 != 0) null else focusedBorder)
    /** colors(containerColor, contentColor, focusedContainerColor, focusedContentColor, composer, changed, default). */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun c(containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any, composer: SlotComposer, changed: Int, default: Int): l = c(androidx.compose.ui.unit.looseColor(containerColor), androidx.compose.ui.unit.looseColor(contentColor), androidx.compose.ui.unit.looseColor(focusedContainerColor), androidx.compose.ui.unit.looseColor(focusedContentColor), composer, changed, default)
    @JvmStatic fun c(containerColor: Long, contentColor: Long, focusedContainerColor: Long, focusedContentColor: Long,
                     composer: SlotComposer, changed: Int, default: Int): l =
        l(containerColor, if (default and 4 != 0) containerColor else focusedContainerColor)
    /** scale(focusedScale, mask): bit 1 means the default focused scale (1.1). */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun g(focusedScale: Any, mask: Int): p_2 = g(androidx.compose.ui.unit.looseDp(focusedScale), mask)
    @JvmStatic fun g(focusedScale: Float, mask: Int): p_2 = p_2(if (mask and 2 != 0) 1.1f else focusedScale)
    /** shape(shape, composer, mask): bit 0 means the default shape. */
    @JvmStatic fun h(shape: Shape?, composer: SlotComposer, mask: Int): x5.q_2 = x5.q_2(if (mask and 1 != 0 || shape == null) m_2.a else shape)
}
