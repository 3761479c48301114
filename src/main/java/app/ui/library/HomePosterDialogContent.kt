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
 * Body of the list picker: an error line when saving failed, one toggle button per list (checked
 * while the item is in it) and the save button. Toggles and save are blocked while saving.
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
        if (!errorMessage.isNullOrEmpty()) Text(text = errorMessage)
        lists.forEachIndexed { index, list ->
            val member = listMembership[list.key] == true
            Button(
                onClick = { onToggleList(list.key) },
                enabled = !isSaving,
                modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
            ) {
                Text(text = if (member) "\u2713 ${list.title}" else list.title)
            }
        }
        Button(onClick = onSave, enabled = !isSaving) {
            Text(text = "Save")
        }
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
