// Stand-in for the UI toolkit (Jetpack Compose material-icons outlined), written for this project.
package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Outlined.Delete: ImageVector get() = namedIcon("Outlined.Delete")
val Icons.Outlined.Refresh: ImageVector get() = namedIcon("Outlined.Refresh")
val Icons.Outlined.Schedule: ImageVector get() = namedIcon("Outlined.Schedule")
val Icons.Outlined.Search: ImageVector get() = namedIcon("Outlined.Search")
