package app.home3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the Home Screen & Sysalin section of the Live TV settings (a house). */
fun getHomeIcon(): ImageVector = Icons.Filled.Home
