// Stand-in for the UI toolkit (androidx.tv.material3 CardDefaults in compiled form, under the renamed package material;
// Card and Button are material.Surfaces, MaterialSurfaces.kt), written for this project: CardStyles the CardDefaults (colors x5.m_2.b, border x5.m_2.a, shape x5.m_2.e,
// scale x5.m_2.d).
package material

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.graphics.Shape

object CardStyles {
    @JvmStatic fun colors(containerColor: Any, focusedContainerColor: Any, composer: SlotComposer, changed: Int, default: Int) =
        x5.m_2.b(containerColor, focusedContainerColor, composer, changed, default)
    @JvmStatic fun border(border: x5.c_2?, focusedBorder: x5.c_2?, composer: SlotComposer, mask: Int) = x5.m_2.a(border, focusedBorder, composer, mask)
    @JvmStatic fun shape(shape: Shape?, mask: Int) = x5.m_2.e(shape, mask)
    @JvmStatic fun scale(focusedScale: Float, mask: Int) = x5.m_2.d(focusedScale, mask)
}
