// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the shrunk icon
// getters of package m7. Which icon each getter stood for is not known here; each returns one icon made
// once under its compiled name (androidx.compose.material.icons.namedIcon). Nothing is drawn: Icon
// records the name. f_2 also holds the markdown parser's child lookups, handing on to
// app.ui.support.AppHelpers.findMatchingElement/substringOf.
package m7

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object j_2 {
    @JvmStatic fun n(): ImageVector = namedIcon("m7.j_2.n")
    @JvmStatic fun o(): ImageVector = namedIcon("m7.j_2.o")
    @JvmStatic fun p(): ImageVector = namedIcon("m7.j_2.p")
}

object f_2 {
    /** m(node, type): the node's first child of that element type (the markdown parser's findChildOfType). */
    @JvmStatic fun m(node: td.a_2, type: kd.y_2): td.a_2? = app.ui.support.AppHelpers.findMatchingElement(node, type)
    /** y(node, text): the node's text in the file text. */
    @JvmStatic fun y(node: td.a_2, text: String): String = app.ui.support.AppHelpers.substringOf(node, text).toString()

    @JvmStatic fun p(): ImageVector = namedIcon("m7.f_2.p")
    /** The stdlib's String.toIntOrNull. */
    @JvmStatic fun N(text: String): Int? = text.toIntOrNull()
    @JvmStatic fun v(): ImageVector = namedIcon("m7.f_2.v")
}
