// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the shrunk icon
// getters of package ya (ya.g0_2.d Home, ya.c0_2.l Explore in the sidebar); each returns one icon made
// once under its compiled name.
package ya

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object g0_2 {
    @JvmStatic fun c(): ImageVector = namedIcon("ya.g0_2.c")
    @JvmStatic fun d(): ImageVector = namedIcon("ya.g0_2.d")
    @JvmStatic fun e(): ImageVector = namedIcon("ya.g0_2.e")
}

object c0_2 {
    @JvmStatic fun l(): ImageVector = namedIcon("ya.c0_2.l")
    @JvmStatic fun m(): ImageVector = namedIcon("ya.c0_2.m")
}
