// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the shrunk icon
// getters of package m7. Which icon each getter stood for is not known here; each returns one icon made
// once under its compiled name (androidx.compose.material.icons.namedIcon). Nothing is drawn: Icon
// records the name.
package m7

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object j_2 {
    @JvmStatic fun n(): ImageVector = namedIcon("m7.j_2.n")
    @JvmStatic fun o(): ImageVector = namedIcon("m7.j_2.o")
    @JvmStatic fun p(): ImageVector = namedIcon("m7.j_2.p")
}

object f_2 {
    @JvmStatic fun p(): ImageVector = namedIcon("m7.f_2.p")
    /** The stdlib's String.toIntOrNull. */
    @JvmStatic fun N(text: String): Int? = text.toIntOrNull()
    @JvmStatic fun v(): ImageVector = namedIcon("m7.f_2.v")
}
