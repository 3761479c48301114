// Stand-in for the UI toolkit (Material icons, compiled form), written for this project: the icons the
// compiled code reads under app.sync.util.SyncHelpersKt. Nothing is drawn: Icon records the name.
package app.sync.util

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object SyncHelpersKt {
    @JvmStatic fun getArrowBackIcon(): ImageVector = namedIcon("AutoMirrored.Filled.ArrowBack", true)
    @JvmStatic fun getBookmarkBorderIcon(): ImageVector = namedIcon("Outlined.BookmarkBorder")
}
