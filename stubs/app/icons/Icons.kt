// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the icon cache the
// compiled code keeps under app.icons (the live TV settings' Reminders icon). Nothing is drawn: Icon records the name.
package app.icons

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object IconCache {
    @JvmStatic fun get(): ImageVector = namedIcon("app.icons.IconCache")
    @JvmStatic fun getShuffleIcon(): ImageVector = namedIcon("Filled.Shuffle")
}
