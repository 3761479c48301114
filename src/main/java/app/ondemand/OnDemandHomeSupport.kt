package app.ondemand

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColors
import app.design.tokens.AppSpacing
import app.sidebar.ServiceComponent
import com.sysalin.tv.data.local.PlayerSettingsDataStore

// What the first-commit on-demand home (HomeComposablesKt) reads besides its view model.

/** The tab the on-demand home opened last; the next visit starts on it. */
@Volatile
var lastOnDemandTab: ContentType2 = ContentType2.MOVIE

/** A group of the on-demand home under the name the group editor uses. */
typealias CatalogGroup = VodGroupEntry

/** The order of a group's titles under the name the sort pickers use. */
typealias CatalogSort = SortOrder

/**
 * What the on-demand home looks its preview player's settings up through
 * (EntryPointAccessors.fromApplication): the application's component.
 */
typealias OnDemandEntryPoint = ServiceComponent

/** The player settings store of the graph (id 44). */
fun OnDemandEntryPoint.playerSettingsDataStore(): PlayerSettingsDataStore = provider44.get() as PlayerSettingsDataStore

/** Where the group editor's focus is: a row and one of its actions. */
sealed interface EditorFocus

data class RowFocus(val index: Int, val action: GroupEditorAction) : EditorFocus

/** The actions of a row of the group editor, left to right. */
enum class GroupEditorAction {
    TOGGLE,
    MOVE_UP,
    MOVE_DOWN,
    RENAME,
    SORT,
}

/** The fill of a focused control (the text on it takes the background colour). */
val AppColors.focus: Color get() = focusBackground

/** The space between a full screen's content and its left and right edges. */
val AppSpacing.Companion.screenHorizontal: Dp get() = 48.dp

/** The space between a full screen's content and its top and bottom edges. */
val AppSpacing.Companion.screenVertical: Dp get() = 24.dp

/** The space between sections (rows of a grid, a title and its button). */
val AppSpacing.Companion.sectionGap: Dp get() = 16.dp

/** The room left under a grid's last row. */
val AppSpacing.Companion.gridBottom: Dp get() = 48.dp
