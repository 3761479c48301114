// Stand-in for the UI toolkit (Jetpack Compose material-icons rounded), written for this project.
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Rounded.Info: ImageVector get() = namedIcon("Rounded.Info")
val Icons.Rounded.Person: ImageVector get() = namedIcon("Rounded.Person")
