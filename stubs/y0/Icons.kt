// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the shrunk icon
// getters of package y0 the player controls use (a subtitles, b pause, c sources, d audio); each returns one
// icon made once under its compiled name.
package y0

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic fun a(): ImageVector = namedIcon("y0.a_2.a")
    @JvmStatic fun b(): ImageVector = namedIcon("y0.a_2.b")
    @JvmStatic fun c(): ImageVector = namedIcon("y0.a_2.c")
    @JvmStatic fun d(): ImageVector = namedIcon("y0.a_2.d")
}
