/*
 * Draws the down-arrow icon for the source at a given index in a folder, with a localized content
 * description.
 */
package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.design.tokens.LocalAppColors
import app.support.getStringResource
import app.sync.mapper.MediaSyncUtils
import app.ui.theme2.Icon
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CollectionFolder

class MoveDownButtonContent(
    private val index: Int,
    private val folder: CollectionFolder
) {
    /**
     * Declared as a RowScope extension, so it can only be invoked inside a Row.
     */
    @Composable
    operator fun RowScope.invoke() {
        val icon = MediaSyncUtils.getKeyboardArrowDownIcon()
        val description = getStringResource(R.string.cd_move_down)
        // The last source cannot move further down, so its icon is muted
        val tint = if(index < folder.sources.size - 1) {
            LocalAppColors.current.textVariant
        } else {
            LocalAppColors.current.textMuted
        }
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = tint
        )
    }
}
