// Stand-in for the material icons library (Icons.Filled.Verified under a renamed package), written for this project:
// hands on to the icons stand-in's named icon.
package statusicons

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object CheckIcons {
    @JvmStatic fun verified(): ImageVector = namedIcon("Filled.Verified")
}
