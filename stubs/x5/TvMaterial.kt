// Stand-in for the UI toolkit (androidx.tv.material3, compiled-form names), written for this project.
// Names the compiled-form callers use, worked out from their call sites:
// x5.j2_2 Typography (fields in declaration order: a displayLarge, b displayMedium, c displaySmall,
//   d headlineLarge, e headlineMedium, f headlineSmall, g titleLarge, h titleMedium, i titleSmall,
//   j bodyLarge, k bodyMedium, l_2 bodySmall, m labelLarge, n labelMedium, o labelSmall);
// x5.k2_2.a LocalTypography (MaterialTheme provides it along with the source-form local);
// x5.g1_2: l(composer) MaterialTheme.typography, a(...) Button;
// x5.i2_2.b(...) Text(String);
// x5.f_2: a ButtonDefaults.shape's default shape, b(...) ButtonDefaults.colors (type x5.e_2);
// x5.c_2 Border(border stroke, shape); x5.l0_2.b(...) Icon.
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
)

object k2_2 {
    @JvmField val a: g1.e3_2 = g1.e3_2 { androidx.compose.material3.Typography() }
}

object g1_2 {
    /** MaterialTheme.typography. */
    @JvmStatic fun l(composer: SlotComposer): j2_2 = composer.consume(k2_2.a) as j2_2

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

    /** colors(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor,
     *  pressedContentColor, composer, default): a set default bit takes the colour before it in the pair order. */
    @JvmStatic fun b(containerColor: Long, contentColor: Long, focusedContainerColor: Long, focusedContentColor: Long,
                     pressedContainerColor: Long, pressedContentColor: Long, composer: SlotComposer, default: Int): e_2 {
        val fc = if (default and 4 != 0) containerColor else focusedContainerColor
        val fcc = if (default and 8 != 0) contentColor else focusedContentColor
        val pc = if (default and 16 != 0) fc else pressedContainerColor
        val pcc = if (default and 32 != 0) fcc else pressedContentColor
        return e_2(containerColor, contentColor, fc, fcc, pc, pcc)
    }
}

/** Border(border stroke, shape). */
class c_2(@JvmField val border: BorderStroke, @JvmField val shape: Shape)

object l0_2 {
    /** Icon(imageVector or painter, contentDescription, modifier, tint, composer, changed, default). */
    @JvmStatic fun b(icon: Any?, contentDescription: String?, modifier: q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).record("icon", icon, contentDescription)) {}
    }
}
