// Stand-in for the material icons library (Icons.Filled.Key under a renamed package), written for this project:
// hands on to the icons stand-in's named icon.
package keyicons

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object KeyIcons {
    @JvmStatic fun key(): ImageVector = namedIcon("Filled.Key")
}
