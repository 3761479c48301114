// Stand-in for the UI toolkit (Compose foundation BorderStroke, Image and ScrollState under the renamed package
// foundation), written for this project: stroke(color, width) is BorderStroke(width, color) (a packed colour or a
// Color, a raw dp Float or a Dp); image(bitmap, contentDescription, modifier, composer, changed, default) is Image;
// ScrollPosition is ScrollState (y.j2_2).
package foundation

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.looseColor
import androidx.compose.ui.unit.looseDp

typealias ScrollPosition = y.j2_2

object BasicElements {
    @JvmStatic fun stroke(color: Any?, width: Any?): BorderStroke = BorderStroke(Dp(looseDp(width)), Color(looseColor(color)))

    /** Image(bitmap, contentDescription, modifier): bit 2 of default means no modifier. */
    @JvmStatic fun image(bitmap: ImageBitmap, contentDescription: String?, modifier: w1.q_2?, composer: SlotComposer, changed: Int, default: Int) =
        invokeComposable({
            androidx.compose.foundation.Image(bitmap, contentDescription, (if (default and 4 != 0 || modifier == null) w1.n_2.b else modifier) as Modifier)
        }, composer, changed)
}
