// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the shrunk icon
// getters of package l8. Which icon each getter stood for is not known here; each returns one icon made
// once under its compiled name (androidx.compose.material.icons.namedIcon). Nothing is drawn: Icon
// records the name. f_2 also holds the markdown parser's child lookups, handing on to
// app.ui.support.AppHelpers.findMatchingElement/substringOf.
package l8

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object f_2 {
    /** p(node, type): the node's first child of that element type (the markdown parser's findChildOfType). */
    @JvmStatic fun p(node: td.a_2, type: kd.y_2): td.a_2? = app.ui.support.AppHelpers.findMatchingElement(node, type)

    @JvmStatic fun s(): ImageVector = namedIcon("l8.f_2.s")
    @JvmStatic fun u(): ImageVector = namedIcon("l8.f_2.u")
}
