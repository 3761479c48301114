// Stand-in for the UI toolkit (Material icons under renamed packages), written for this project: success/error
// icons (a check mark and a cross in the real icon set). Nothing is drawn: Icon records the name.
package icons

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

fun successIcon(): ImageVector = namedIcon("icons.success")
fun errorIcon(): ImageVector = namedIcon("icons.error")

/** Icon sets under the renamed package: Default is Material's filled set; the named getters are single icons. */
object Icons {
    val Default get() = androidx.compose.material.icons.Icons.Default
    val Filled get() = androidx.compose.material.icons.Icons.Filled
    @JvmStatic fun edit(): ImageVector = namedIcon("icons.Icons.edit")
    @JvmStatic fun arrowUp(): ImageVector = namedIcon("icons.Icons.arrowUp")
    @JvmStatic fun arrowDown(): ImageVector = namedIcon("icons.Icons.arrowDown")
}

object MoreIcons {
    @JvmStatic fun arrowDown(): ImageVector = namedIcon("icons.MoreIcons.arrowDown")
    @JvmStatic fun arrowUp(): ImageVector = namedIcon("icons.MoreIcons.arrowUp")
}

/** The lazily built icon cache of compiled icon getters (built once by the caller, kept here). */
object IconCache {
    @JvmField var movie: ImageVector? = null
    @JvmField var series: ImageVector? = null
    @JvmField var tv: ImageVector? = null
}

val ExpandGroupIcon: ImageVector get() = namedIcon("icons.ExpandGroup")
fun trailingIndicatorIcon(): ImageVector = namedIcon("icons.trailingIndicator")
