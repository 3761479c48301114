/*
 * Loads filtered and sorted on-demand items from the importer's database, and resets a group of UI
 * interaction states.
 */
package app.ondemand

import androidx.compose.runtime.MutableState
import app.sidebar.setHovered
import app.sidebar.setPressed
import app.sidebar.setVisible

class VodLoadLambda(val importer: OnDemandImporter, val contentType: ContentType2, val set: Set<String>, val sort: SortOrder, val flag: Boolean) {
    suspend fun load(): List<VodItem> {
        return runCatching {
            // Any failure inside the query yields an empty list, so a caller cannot tell an error
            // from an empty result.
            queryVodItems(importer.database, contentType, "", set, sort, flag, 8)
        }.getOrElse { emptyList() }
    }

    fun clearStates(flag: Boolean, active: MutableState<Boolean>, pressed: MutableState<Boolean>, focused: MutableState<Boolean>, visible: MutableState<Boolean>, hovered: MutableState<Boolean>) {
        // This flag parameter, not the constructor's flag, decides the outcome. All five states
        // are cleared only when it is false, and true leaves them untouched.
        if (!flag) {
            active.value = false
            pressed.setPressed(false)
            focused.value = false
            visible.setVisible(false)
            hovered.setHovered(false)
        }
    }
}
