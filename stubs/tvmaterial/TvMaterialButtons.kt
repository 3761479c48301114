// Stand-in for the UI toolkit (androidx.tv.material3 in compiled form under the renamed package tvmaterial), written
// for this project: ActionButtons.render is Button (x5.g1_2.a), ButtonStyles the ButtonDefaults (defaultShape
// x5.f_2.a, colors x5.f_2.b), TypeLocals.typeScale LocalTypography (x5.k2_2.a) and TypeScale the type scale
// (x5.j2_2; its headingStyle is titleMedium).
package tvmaterial

import androidx.compose.runtime.internal.SlotComposer

typealias TypeScale = x5.j2_2

object TypeLocals {
    @JvmField val typeScale = x5.k2_2.a
}

object ButtonStyles {
    @JvmField val defaultShape = x5.f_2.a
    /** shape(shape, mask): the button shape (x5.f_2.d; bit 0: the default shape). */
    @JvmStatic fun shape(shape: androidx.compose.ui.graphics.Shape?, mask: Int) = x5.f_2.d(shape, mask)

    @JvmStatic fun colors(containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any,
                          pressedContainerColor: Any, pressedContentColor: Any, composer: SlotComposer, default: Int) =
        x5.f_2.b(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor, pressedContentColor,
            composer, default)
}

object ActionButtons {
    @JvmStatic fun render(onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, scale: Any?, glow: Any?, colors: Any?, border: Any?,
                          interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.g1_2.a(onClick, modifier, enabled, scale, glow, colors, border, interactionSource, content, composer, changed, changed1, default)
}
