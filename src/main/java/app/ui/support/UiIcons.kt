package app.ui.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the editors' rows share. */
object UiIcons {
    /** The "add" mark of a row that can be added (the folder editor's catalog rows). */
    val addIcon: ImageVector
        get() = Icons.Filled.Add
}
