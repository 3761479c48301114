package app.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.LibraryListTab

/**
 * Body of the list picker: the first commit's [ListPickerDialogContent] content (kind 0) in a spaced column: the
 * error line when saving failed (in the title slot), one toggle button per list (checked while the item is in it)
 * and the save button. Toggles and save are blocked while saving.
 */
@Composable
fun ListPickerDialogContent(
    errorMessage: String?,
    lists: List<LibraryListTab>,
    listMembership: Map<String, Boolean>,
    isSaving: Boolean,
    onToggleList: (String) -> Unit,
    focusRequester: FocusRequester,
    onSave: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ListPickerDialogContent(errorMessage, lists, listMembership, isSaving, onToggleList, focusRequester, onSave, 0)
            .invoke(this, currentComposer as runtime.ComposeContext, 0)
    }
}

/**
 * Body of a poster's action dialog: the first commit's [DialogButtonsContent] (details, library,
 * and for movies and series watched) in a spaced column.
 */
@Composable
fun PosterActionsContent(
    onOpenDetails: () -> Unit,
    focusRequester: FocusRequester,
    libraryPending: Boolean,
    onToggleLibrary: () -> Unit,
    isMovie: Boolean,
    isSeries: Boolean,
    watchedPending: Boolean,
    onToggleWatched: () -> Unit,
    usesRemoteLibrary: Boolean,
    inLibrary: Boolean,
    isWatched: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DialogButtonsContent(
            onOpenDetails, focusRequester, libraryPending, onToggleLibrary, isMovie, isSeries, watchedPending,
            onToggleWatched, usesRemoteLibrary, inLibrary, isWatched, 0,
        ).invoke(this, currentComposer as runtime.Composer, 0)
    }
}
