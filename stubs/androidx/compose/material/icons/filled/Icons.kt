// Stand-in for the UI toolkit (Jetpack Compose material-icons filled), written for this project.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each icon here is an empty 24dp vector under the same name the toolkit gives it, whereas the
 * toolkit's icons carry the path data that draws them.
 */
val Icons.Filled.Add: ImageVector get() = namedIcon("Filled.Add")
val Icons.Filled.ArrowDownward: ImageVector get() = namedIcon("Filled.ArrowDownward")
val Icons.Filled.ArrowUpward: ImageVector get() = namedIcon("Filled.ArrowUpward")
val Icons.Filled.Check: ImageVector get() = namedIcon("Filled.Check")
val Icons.Filled.CheckCircle: ImageVector get() = namedIcon("Filled.CheckCircle")
val Icons.Filled.Close: ImageVector get() = namedIcon("Filled.Close")
val Icons.Filled.Delete: ImageVector get() = namedIcon("Filled.Delete")
val Icons.Filled.Edit: ImageVector get() = namedIcon("Filled.Edit")
val Icons.Filled.History: ImageVector get() = namedIcon("Filled.History")
val Icons.Filled.Home: ImageVector get() = namedIcon("Filled.Home")
val Icons.Filled.KeyboardArrowDown: ImageVector get() = namedIcon("Filled.KeyboardArrowDown")
val Icons.Filled.KeyboardArrowUp: ImageVector get() = namedIcon("Filled.KeyboardArrowUp")
val Icons.Filled.LiveTv: ImageVector get() = namedIcon("Filled.LiveTv")
val Icons.Filled.Lock: ImageVector get() = namedIcon("Filled.Lock")
val Icons.Filled.Mic: ImageVector get() = namedIcon("Filled.Mic")
val Icons.Filled.PlayArrow: ImageVector get() = namedIcon("Filled.PlayArrow")
val Icons.Filled.QrCode: ImageVector get() = namedIcon("Filled.QrCode")
val Icons.Filled.Refresh: ImageVector get() = namedIcon("Filled.Refresh")
val Icons.Filled.Remove: ImageVector get() = namedIcon("Filled.Remove")
val Icons.Filled.Search: ImageVector get() = namedIcon("Filled.Search")
val Icons.Filled.Settings: ImageVector get() = namedIcon("Filled.Settings")
val Icons.Filled.VisibilityOff: ImageVector get() = namedIcon("Filled.VisibilityOff")
val Icons.Filled.Warning: ImageVector get() = namedIcon("Filled.Warning")
