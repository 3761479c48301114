package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.vector.ImageVector

/** The trailing icon of an open collapsible settings section (its body shows below). */
val ExpandedIndicatorIcon: ImageVector get() = Icons.Filled.KeyboardArrowUp

/** The trailing icon of a closed collapsible settings section. */
val CollapsedIndicatorIcon: ImageVector get() = Icons.Filled.KeyboardArrowDown
