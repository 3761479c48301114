// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the shrunk icon
// getter w5.i_2.k (the Live TV sidebar icon); it returns one icon made once under its compiled name.
package w5

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object i_2 {
    @JvmStatic fun k(): ImageVector = namedIcon("w5.i_2.k")
}
