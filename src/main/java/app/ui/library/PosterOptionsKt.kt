/*
 * Renders the poster options flow for one selected item as up to three dialogs driven by a
 * PosterOptionsState: an options menu while a target is set, a list picker while the picker is
 * active, and a removal confirmation while confirmations are present. PosterOptionsContent reads
 * the state and forwards every button press to the Recording controller, which must supply the
 * next state for anything on screen to change. The dialogs hold no state of their own beyond a
 * focus requester. Each condition is checked on its own, so more than one dialog can be composed
 * at once if the state allows it.
 */
package app.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.ListSource
import app.library.TrackedData
import app.lists.supportsContentType
import app.ui.components.AppDialog
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * Dialog for choosing the lists an item belongs to. Each row toggles one list;
 * changes are applied with [onSave].
 */
@Composable
fun ListPickerSheet(
    title: String,
    tabs: List<LibraryListTab>,
    membership: Map<String, Boolean>,
    pending: Boolean,
    error: String?,
    onToggle: (LibraryListTab) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the same requester survives recomposition. It is attached only to the first
    // list row, so with an empty tabs list nothing is attached and requestFocus can fail;
    // runCatching ignores that failure.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }
    AppDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = stringResource(R.string.detail_lists_subtitle),
        width = 500.dp,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            tabs.forEachIndexed { index, tab ->
                val checked = membership[tab.key] == true
                // A key missing from membership counts as unchecked. The row only reports the tab
                // through onToggle; its checkmark changes only after the caller passes in an
                // updated membership map.
                Button(
                    onClick = { onToggle(tab) },
                    enabled = !pending,
                    modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
                ) {
                    Text(if (checked) "\u2713 ${tab.title}" else tab.title)
                }
            }
            // The error text does not block saving; only pending disables the buttons.
            if (error != null) {
                Text(error)
            }
            // Save is also disabled while pending, so a second save cannot start while the first
            // is running.
            Button(onClick = onSave, enabled = !pending) {
                Text(stringResource(R.string.action_save))
            }
        }
    }
}

@Composable
fun PosterOptionsMenu(
    title: String,
    isInLibrary: Boolean,
    isLibraryPending: Boolean,
    usesLists: Boolean,
    isMovie: Boolean,
    isSeries: Boolean,
    isWatched: Boolean,
    isWatchedPending: Boolean,
    onDismiss: () -> Unit,
    onDetails: () -> Unit,
    onToggleLibrary: () -> Unit,
    onToggleWatched: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }
    AppDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = stringResource(R.string.home_poster_dialog_subtitle),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Details is never disabled and takes the initial focus.
            Button(onClick = onDetails, modifier = Modifier.focusRequester(focusRequester)) {
                Text(stringResource(R.string.home_poster_dialog_details))
            }
            Button(onClick = onToggleLibrary, enabled = !isLibraryPending) {
                Text(
                    stringResource(
                        when {
                            // The order of these branches matters. When the source mode is not
                            // LOCAL, the button offers list management regardless of isInLibrary.
                            // Only local mode picks add or remove; for example, usesLists false
                            // and isInLibrary true shows the remove label.
                            usesLists -> R.string.home_poster_dialog_manage_lists
                            isInLibrary -> R.string.home_poster_dialog_remove_library
                            else -> R.string.home_poster_dialog_add_library
                        }
                    )
                )
            }
            // Only movies and series get a watched toggle; any other type has no button.
            if (isMovie || isSeries) {
                Button(onClick = onToggleWatched, enabled = !isWatchedPending) {
                    Text(
                        stringResource(
                            if (isWatched) R.string.home_poster_dialog_mark_unwatched
                            else R.string.home_poster_dialog_mark_watched
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun PosterOptionsContent(
    state: PosterOptionsState,
    controller: Recording,
    onNavigateToDetail: (String, String, String) -> Unit,
) {
    val target = state.target
    val listPickerTitle = state.listPickerTitle
    if (target != null) {
        // The type match ignores case, and "series", "tv" and "anime" all count as series. For
        // example, apiType "TV" gives isSeries true and isMovie false.
        val isMovie = target.apiType.equals("movie", ignoreCase = true)
        val isSeries = target.apiType.equals("series", ignoreCase = true) ||
            target.apiType.equals("tv", ignoreCase = true) ||
            target.apiType.equals("anime", ignoreCase = true)
        // onDetails dismisses the menu before navigating with id, apiType and addonBaseUrl in that
        // order. toggleWatched receives only isMovie, so series pass false.
        PosterOptionsMenu(
            title = target.name,
            isInLibrary = state.isInLibrary,
            isLibraryPending = state.isLibraryPending,
            usesLists = state.librarySourceMode != LibrarySourceMode.LOCAL,
            isMovie = isMovie,
            isSeries = isSeries,
            isWatched = state.isWatched,
            isWatchedPending = state.isWatchedPending,
            onDismiss = { controller.dismiss() },
            onDetails = {
                controller.dismiss()
                onNavigateToDetail(target.id, target.apiType, state.addonBaseUrl)
            },
            onToggleLibrary = { controller.toggleLibrary(state) },
            onToggleWatched = { controller.toggleWatched(isMovie) },
        )
    }

    if (state.listPickerActive) {
        // The local library is always offered first, followed by the lists that accept this content type
        val localTab = LibraryListTab(
            "local",
            stringResource(R.string.trakt_library_source_sysalin),
            LibraryListTab.Type.WATCHLIST,
        )
        // A null content type is passed to the filter as an empty string.
        val contentType = state.listPickerContentType ?: ""
        val matchingTabs = state.libraryListTabs.filter { supportsContentType(it, contentType) }
        ListPickerSheet(
            title = listPickerTitle ?: "",
            tabs = listOf(localTab) + matchingTabs,
            membership = state.listPickerMembership,
            pending = state.listPickerPending,
            error = state.listPickerError,
            onToggle = { controller.toggleListMembership(it) },
            onSave = { controller.saveListPicker() },
            onDismiss = { controller.dismissListPicker() },
        )
    }

    val removalConfirmations = state.removalConfirmations
    if (removalConfirmations.isNotEmpty()) {
        // The confirmation reuses the list picker title and listPickerPending, so it is disabled
        // whenever the picker is busy.
        RemovalConfirmation(
            itemTitle = listPickerTitle ?: "",
            confirmations = removalConfirmations,
            pending = state.listPickerPending,
            onConfirm = controller::confirmRemoval,
            onDismiss = controller::dismissRemoval,
        )
    }
}

@Composable
fun RemovalConfirmation(
    itemTitle: String,
    confirmations: List<ListSource>,
    pending: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The transform lambda is remembered so the same function instance is reused across
    // recompositions. Names are joined with the default ", " separator; for example, two sources
    // named A and B give "A, B".
    val sourceNames = confirmations.joinToString(
        transform = remember<(ListSource) -> CharSequence> { { source -> source.displayName } }
    )
    // The LinkedHashSet removes duplicate data kinds across sources, so two sources that both
    // affect only history still yield exactly {WATCHED_HISTORY}.
    val affectedData = confirmations.flatMapTo(LinkedHashSet()) { it.affectedData }
    // Set equality picks the message: history only, rating only, or otherwise the combined text.
    // The combined text also covers an empty set, which happens when no source lists any affected
    // data.
    val impact = when (affectedData) {
        setOf(TrackedData.WATCHED_HISTORY) -> stringResource(R.string.tracking_removal_impact_history)
        setOf(TrackedData.RATING) -> stringResource(R.string.tracking_removal_impact_rating)
        else -> stringResource(R.string.tracking_removal_impact_history_rating)
    }
    AppDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.tracking_removal_title, sourceNames),
        subtitle = stringResource(R.string.tracking_removal_message, itemTitle, sourceNames, impact),
        width = 560.dp,
        scrollable = false,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Confirm is disabled while pending, but Cancel stays enabled so the dialog can always
            // be dismissed.
            Button(onClick = onConfirm, enabled = !pending) {
                Text(stringResource(R.string.tracking_removal_confirm))
            }
            Button(onClick = onDismiss) {
                Text(stringResource(R.string.action_cancel))
            }
        }
    }
}
