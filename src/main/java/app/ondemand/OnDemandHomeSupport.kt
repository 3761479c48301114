package app.ondemand

import androidx.compose.ui.graphics.Color
import app.design.tokens.AppColors
import app.sidebar.ServiceComponent
import com.sysalin.tv.data.local.PlayerSettingsDataStore

// What the first-commit on-demand home (HomeComposablesKt) reads besides its view model.

/** The tab the on-demand home opened last; the next visit starts on it. */
@Volatile
var lastOnDemandTab: ContentType2 = ContentType2.MOVIE

/** A group of the on-demand home under the name the group editor uses. */
typealias CatalogGroup = VodGroupEntry

/** The groups a settings dialog saves (DialogContentLambda's draft): the editor's draft, a list of groups. */
typealias CacheStore = List<CatalogGroup>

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

data class RowFocus(val index: Int, val column: GroupEditorAction) : EditorFocus

/** The group editor's focus names in its first-commit key handler ([AcquireContinuation] mode 0). */
typealias AuthRetryContinuation = RowFocus
typealias AuthService = DoneButtonFocus
typealias DebridPickerKind = ResetButtonFocus
typealias OnDemandViewModel = GroupEditorAction

/** A group of the group editor's draft under the name its first-commit key handler reads. */
typealias ExternalSubtitle = VodGroupEntry

/** The group editor's key handler under the name its first-commit page ([ManageGroupsContent]) calls. */
typealias ManageGroupsKeyHandler = AcquireContinuation

/** The group editor's focus under the name its first-commit page ([ManageGroupsContent]) reads. */
typealias ManageGroupsFocus = EditorFocus

/** The group editor's "Reset to Default" button focused. */
object ResetButtonFocus : EditorFocus

/** The group editor's "Done" button focused. */
object DoneButtonFocus : EditorFocus

/**
 * The actions of a row of the group editor, left to right, in the order the first-commit key handler
 * ([AcquireContinuation]) reads them: 1 sets the second state (sort), 2 the first (rename).
 */
enum class GroupEditorAction {
    TOGGLE,
    SORT,
    RENAME,
    MOVE_UP,
    MOVE_DOWN,
}

/** The fill of a focused control (the text on it takes the background colour). */
val AppColors.focus: Color get() = focusBackground
