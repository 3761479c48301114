// Stand-in for the UI toolkit (androidx.tv.material3 Text and Button in compiled form, under the renamed
// package widgets), written for this project: Texts.text is x5.i2_2.b (Text), Buttons.button is x5.g1_2.a
// (Button: a focusable, clickable node running its content), ButtonDefaults the button shape and colours; ContentBoxes.contentBox is Box.
package widgets

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.looseColor
import androidx.tv.material3.ButtonColors

object Texts {
    /** Text(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight, overflow,
     *  softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default). */
    @JvmStatic fun text(text: String?, modifier: w1.q_2?, color: Any?, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.i2_2.b(text, modifier, looseColor(color), fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
            maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
}

object Buttons {
    /** Button(onClick, modifier, enabled, scale, glow, colors, border, interactionSource, content, composer, changed,
     *  changed1, default): bit 2 of default means enabled was not given (true). */
    @JvmStatic fun button(onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, scale: Any?, glow: Any?, colors: Any?, border: Any?,
                          interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.g1_2.a(onClick, modifier, enabled, scale, glow, colors, border, interactionSource, content, composer, changed, changed1, default)
}

object ButtonDefaults {
    /** The button shape (ButtonDefaults.shape()). */
    @JvmField val defaultShape = androidx.tv.material3.ButtonDefaults.shape()

    /** colors(containerColor, focusedContainerColor, contentColor, focusedContentColor, disabledContainerColor,
     *  disabledContentColor, composer, default): bit i of default means colour i was not given; a colour is a raw
     *  Long or a Color. Content colours default to white and black, disabled ones to the enabled ones. */
    @JvmStatic fun colors(containerColor: Any?, focusedContainerColor: Any?, contentColor: Any?, focusedContentColor: Any?,
                          disabledContainerColor: Any?, disabledContentColor: Any?, composer: SlotComposer?, default: Int): ButtonColors {
        fun pick(i: Int, value: Any?, fallback: Long) = Color(if (default and (1 shl i) != 0) fallback else looseColor(value))
        val container = pick(0, containerColor, 0xFF2B2B2BL)
        val focused = pick(1, focusedContainerColor, 0xFFFFFFFFL)
        val content = pick(2, contentColor, 0xFFFFFFFFL)
        val focusedContent = pick(3, focusedContentColor, 0xFF000000L)
        return ButtonColors(container, content, focused, focusedContent, focused, focusedContent,
            pick(4, disabledContainerColor, container.value), pick(5, disabledContentColor, content.value))
    }
}

/** Box(modifier) { content() } in compiled form. */
object ContentBoxes {
    @JvmStatic fun contentBox(modifier: w1.q_2, content: Any?, composer: SlotComposer, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Box(modifier as androidx.compose.ui.Modifier) {
                androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0)
            }
        }, composer, changed)
}
