// Stand-in for the UI toolkit (Jetpack Compose material3, compiled-form names), written for this
// project. d1.g0_2.b is Icon(imageVector, contentDescription, modifier, tint, composer, changed, default)
// (also called in source form with four arguments); d1.h2_2.b is Text(text, modifier, color, fontSize,
// fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines,
// minLines, style, composer, changed, changed1, default). Colours arrive as raw longs. Nothing is drawn:
// each records a node carrying its text / icon (as the source-form material3 stand-ins do).
package d1

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import w1.q_2

object g0_2 {
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun b(icon: Any?, contentDescription: String?, modifier: q_2?, tint: Any, composer: SlotComposer, changed: Int, default: Int) = b(icon, contentDescription, modifier, androidx.compose.ui.unit.looseColor(tint), composer, changed, default)
    @JvmStatic fun b(icon: Any?, contentDescription: String?, modifier: q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).record("icon", icon, contentDescription)) {}
    }

    /** Icon(imageVector, contentDescription, modifier, tint) as source-form callers call it. */
    @JvmStatic fun b(icon: Any?, contentDescription: String?, modifier: Modifier, tint: Color) {
        emitNode(modifier.record("icon", icon, contentDescription)) {}
    }
}

object h2_2 {
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun b(text: String?, modifier: q_2?, color: Any, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long, textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) = b(text, modifier, androidx.compose.ui.unit.looseColor(color), fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default)
    @JvmStatic fun b(text: String?, modifier: q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                     textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                     style: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).record("text", text ?: "")) {}
    }
}

/**
 * d1.e_2.a: material3 DropdownMenu(expanded, onDismissRequest, modifier, offset, scrollState, properties, shape,
 * containerColor, tonalElevation, shadowElevation, border, content) in compiled form (colour and dp values as raw or boxed): while expanded, a node
 * holding the menu's content (composed on a ColumnScope). Nothing is drawn.
 */
object e_2 {
    @JvmStatic fun a(expanded: Boolean, onDismissRequest: Function0<*>?, modifier: q_2?, offset: Long, scrollState: Any?,
                     properties: Any?, shape: Any?, containerColor: Any?, tonalElevation: Any?, shadowElevation: Any?,
                     border: Any?, content: Any?, composer: SlotComposer, changed: Int, default: Int) {
        androidx.compose.runtime.key(expanded) {
            if (expanded) {
                emitNode((modifier ?: w1.n_2.b).record("dropdownMenu", onDismissRequest)) {
                    androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, e0.b0.a)
                }
            }
        }
    }
}

/** LocalTypography under its compiled name. */
object o2_2 {
    @JvmField val a = androidx.compose.material3.LocalTypography
}

/** A material3 value whose callers only read its default, u0_2.a; nothing here reads it further. */
class u0_2 private constructor() {
    companion object {
        @JvmField val a = u0_2()
    }
}
