// Stand-in for the UI toolkit (Jetpack Compose material-icons automirrored.filled), written for this project.
package androidx.compose.material.icons.automirrored.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The vector built here has no paths, whereas the toolkit's icon holds its outline.
 */
val Icons.AutoMirrored.Filled.KeyboardArrowRight: ImageVector get() = namedIcon("AutoMirrored.Filled.KeyboardArrowRight", autoMirror = true)
val Icons.AutoMirrored.Filled.KeyboardArrowLeft: ImageVector get() = namedIcon("AutoMirrored.Filled.KeyboardArrowLeft", autoMirror = true)
val Icons.AutoMirrored.Filled.List: ImageVector get() = namedIcon("AutoMirrored.Filled.List", autoMirror = true)
val Icons.AutoMirrored.Filled.Sort: ImageVector get() = namedIcon("AutoMirrored.Filled.Sort", autoMirror = true)
