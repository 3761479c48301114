package app.sync.mapper

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Remove
import androidx.compose.ui.graphics.vector.ImageVector

/** The list editors' shared icons (move down, remove), read by the folder and live TV editors. */
object MediaSyncUtils {
    /** The arrow of a "move down" button. */
    @JvmStatic
    fun getKeyboardArrowDownIcon(): ImageVector = Icons.Filled.KeyboardArrowDown

    /** The icon of the Live TV settings' Channels section (a television). */
    @JvmStatic
    fun getLiveTvIcon(): ImageVector = Icons.Filled.LiveTv

    /** The icon of a "remove" button. */
    @JvmStatic
    val removeIcon: ImageVector
        get() = Icons.Filled.Remove
}
