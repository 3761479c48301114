// Stand-in for the UI toolkit (androidx.tv.material3 Card, Button and CardDefaults in compiled form, under the renamed
// package material), written for this project: Surfaces.card is Card (x5.g1_2.c), Surfaces.button Button (x5.g1_2.a,
// bit 2 of default: enabled not given), CardStyles the CardDefaults (colors x5.m_2.b, border x5.m_2.a, shape x5.m_2.e,
// scale x5.m_2.d).
package material

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.graphics.Shape

object Surfaces {
    @JvmStatic fun card(onClick: Function0<*>?, modifier: w1.q_2?, onLongClick: Function0<*>?, shape: Any?, colors: Any?, scale: Any?,
                        border: Any?, glow: Any?, interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, default: Int) =
        x5.g1_2.c(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer, changed, default)

    @JvmStatic fun button(onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, scale: Any?, shape: Any?, colors: Any?, border: Any?,
                          interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.g1_2.a(onClick, modifier, enabled, scale, shape, colors, border, interactionSource, content, composer, changed, changed1, default)
}

object CardStyles {
    @JvmStatic fun colors(containerColor: Any, focusedContainerColor: Any, composer: SlotComposer, changed: Int, default: Int) =
        x5.m_2.b(containerColor, focusedContainerColor, composer, changed, default)
    @JvmStatic fun border(border: x5.c_2?, focusedBorder: x5.c_2?, composer: SlotComposer, mask: Int) = x5.m_2.a(border, focusedBorder, composer, mask)
    @JvmStatic fun shape(shape: Shape?, mask: Int) = x5.m_2.e(shape, mask)
    @JvmStatic fun scale(focusedScale: Float, mask: Int) = x5.m_2.d(focusedScale, mask)
}
