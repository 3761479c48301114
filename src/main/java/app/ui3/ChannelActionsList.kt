/*
 * Builds the lazy list of a channel's action panel as a fixed sequence of items: optional now and
 * next programme titles, a source and length line, the title block, an optional loading spinner,
 * then one clickable row per action. The item count changes with which programmes are non-null and
 * with isLoading, so position-based assumptions about later rows do not hold. Every label and
 * callback comes from constructor values, so the list only changes when the owner builds a new
 * instance with new state.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

/**
 * The action list of [PlaylistScreenContent] (the lazy list's content): the programmes airing now
 * and next, [sourceName] and the length, [title] and [subtitle] as fields while [isEditable], the
 * spinner while [isLoading], then one row per action; the first row takes [appearance]'s focus.
 */
@Suppress("UNUSED_PARAMETER")
class ChannelActionsList(
    val durationMs: Long, val appearance: retry.FocusRequester2, val program: EpgProgram?, val nextProgram: EpgProgram?,
    val playlist: LiveChannel, val title: String, val subtitle: String, val sourceName: String?, val onPlay: () -> Unit,
    val onShuffle: () -> Unit, val onDelete: () -> Unit, val onRetry: () -> Unit, val onShare: () -> Unit,
    val onAddItem: () -> Unit, val onRemoveItem: () -> Unit, val onMoveUp: () -> Unit, val onMoveDown: () -> Unit,
    val onClear: () -> Unit, val onPin: () -> Unit, val onUnpin: () -> Unit, val onMute: () -> Unit, val onUnmute: () -> Unit,
    val onExport: () -> Unit, val onImport: () -> Unit, val onRename: (Any?) -> Unit, val onSelectItem: (Any?) -> Unit,
    val onRepeat: (Any?) -> Unit, val onTitleChange: (String) -> Unit, val onSubtitleChange: (String) -> Unit,
    val onFavorite: (Any?) -> Unit, val onItemClick: (Any?) -> Unit, val onSourceSelected: (Any?, Any?) -> Unit,
    val isEditable: Boolean, val isShuffled: Boolean, val isLoading: Boolean, val isFavorite: Boolean, val isPinned: Boolean,
    val isMuted: Boolean, val isRepeating: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each programme row is added only when that programme is non-null.
        program?.let { scope.item { Text(text = it.title) } }
        nextProgram?.let { scope.item { Text(text = it.title) } }
        // Whole minutes by integer division: 5,400,000 ms shows "90 min" and 59,999 ms shows "0
        // min". A null or empty source name is dropped, leaving only the length; otherwise the two
        // parts are joined by two spaces.
        scope.item { Text(text = listOfNotNull(sourceName?.takeIf { it.isNotEmpty() }, "${durationMs / 60_000} min").joinToString("  ")) }
        scope.item {
            if (isEditable) {
                // The fields show only the values passed in, so typing is seen only if the change
                // callbacks lead to a rebuild with the new text.
                BasicTextField(value = title, onValueChange = onTitleChange)
                BasicTextField(value = subtitle, onValueChange = onSubtitleChange)
            } else {
                Text(text = title)
                // An empty subtitle adds no line in read-only mode.
                if (subtitle.isNotEmpty()) Text(text = subtitle)
            }
        }
        if (isLoading) scope.item { components.LoadingIndicator() }
        // Toggle callbacks receive the opposite of the current flag, so onRepeat(true) means turn
        // repeat on. Rename receives the current title. Pin and Mute choose their callback from
        // the current state. A "> " prefix marks an active toggle.
        val actions = listOf(
            "Play" to onPlay, (if (isShuffled) "> Shuffle" else "Shuffle") to onShuffle,
            (if (isRepeating) "> Repeat" else "Repeat") to { onRepeat(!isRepeating) },
            (if (isFavorite) "> Favourite" else "Favourite") to { onFavorite(!isFavorite) },
            "Rename" to { onRename(title) }, "Share" to onShare, "Add" to onAddItem, "Remove" to onRemoveItem,
            "Move up" to onMoveUp, "Move down" to onMoveDown, "Clear" to onClear,
            (if (isPinned) "Unpin" else "Pin") to (if (isPinned) onUnpin else onPin),
            (if (isMuted) "Unmute" else "Mute") to (if (isMuted) onUnmute else onMute),
            "Export" to onExport, "Import" to onImport, "Delete" to onDelete, "Retry" to onRetry,
        )
        actions.forEachIndexed { i, (label, onClick) ->
            scope.item {
                // Only the first action, Play, carries the focus requester, so requesting focus on
                // appearance lands on Play.
                val m = if (i == 0) Modifier.focusRequester(appearance) else Modifier
                Text(text = label, modifier = m.clickable { onClick() })
            }
        }
    }
}
