// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the icon caches the
// compiled code keeps under app.compose2 (one lazily built ImageVector each). Which icon each stood for is not
// known here; each returns one icon made once under its name. Nothing is drawn: Icon records the name.
package app.compose2

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object IconCache {
    @JvmStatic fun vector(): ImageVector = namedIcon("app.compose2.IconCache")
}

object SearchIcons {
    @JvmStatic fun vector(): ImageVector = namedIcon("app.compose2.SearchIcons")
}

object TrailingIcons {
    @JvmStatic fun vector(): ImageVector = namedIcon("app.compose2.TrailingIcons")
}
