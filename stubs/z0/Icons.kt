// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the shrunk icon
// getters of package z0. Which icon each getter stood for is not known here; each returns one icon made
// once under its compiled name (androidx.compose.material.icons.namedIcon). Nothing is drawn: Icon
// records the name.
package z0

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic fun d(): ImageVector = namedIcon("z0.a_2.d")
    /** The icon cache slot the caller fills (a lazily built icon). */
    @JvmField var g: ImageVector? = null
}

object b_2 {
    @JvmStatic fun b(): ImageVector = namedIcon("z0.b_2.b")
    /** The icon cache slot the caller fills (a lazily built icon). */
    @JvmField var g: ImageVector? = null
}

object c_2 {
    @JvmStatic fun b(): ImageVector = namedIcon("z0.c_2.b")
    @JvmStatic fun c(): ImageVector = namedIcon("z0.c_2.c")
}

object d_2 {
    @JvmStatic fun b(): ImageVector = namedIcon("z0.d_2.b")
}

object e_2 {
    @JvmStatic fun b(): ImageVector = namedIcon("z0.e_2.b")
    @JvmStatic fun c(): ImageVector = namedIcon("z0.e_2.c")
}
