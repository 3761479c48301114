// Stand-in for the UI toolkit (androidx.tv.material3 ButtonDefaults, compiled form, under the package app.ui.theme2),
// written for this project: colors and shapes hand on to x5.f_2 (colours as Color or packed longs).
package app.ui.theme2

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.graphics.Shape

object ButtonDefaults {
    /** colors(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor, pressedContentColor,
     *  composer, default). */
    @JvmStatic fun colors(containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any, pressedContainerColor: Any,
                          pressedContentColor: Any, composer: SlotComposer, default: Int): x5.e_2 =
        x5.f_2.b(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor, pressedContentColor, composer, default)

    /** shapes(shape, mask): the button shape (bit 0: the default shape). */
    @JvmStatic fun shapes(shape: Shape?, mask: Int): x5.q_2 = x5.f_2.d(shape, mask)
}
