/*
 * Renders one list cell, picked by `kind`. Kind 0 treats items[index] as an AppTheme and draws a
 * ThemeOptionCard from the ThemeUiState held in sharedState. Any other kind treats it as a
 * LiveTvRecording and draws a RecordingRow with artwork and a playback-progress fraction. Focus
 * requesters are attached only under conditions, so the caller can restore focus or set the
 * starting focus on a chosen cell. Nullable parameters are force-unwrapped only on the branch that
 * reads them, so the caller must supply the theme ones for kind 0 and the recording ones
 * otherwise.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.home.ClickAction
import app.recording.LiveRecordingArtViewModel
import app.recording.LiveTvRecording
import app.recording.RecordingAction
import app.recording.RecordingArt
import app.recording.RecordingCard as RecordingRow
import app.recording.RecordingUi.loadResumePosition as parseScheduled
import com.sysalin.tv.domain.model.AppTheme

@Composable
fun AppearanceContent(
    kind: Int,
    index: Int,
    items: List<Any>,
    focusRequester: FocusRequester?,
    counterState: MutableState<*>,
    sharedState: MutableState<Any?>,
    themeViewModel: ThemeSettingsViewModel?,
    firstItemFocusRequester: FocusRequester?,
    customThemeFocusRequester: FocusRequester?,
    themeActionState: MutableState<*>?,
    lastFocusedTheme: State<AppTheme>?,
    recordingViewModel: LiveRecordingArtViewModel?,
    focusedRecordingId: String?,
    onPlay: Function5<*, *, *, *, *, *>?,
    playbackState: State<*>?,
    artworks: State<Map<String, RecordingArt>>?,
) {
    // The casts below throw ClassCastException if items[index] or sharedState.value does not hold
    // the type this kind expects.
    when (kind) {
        0 -> {
            val theme = items[index] as AppTheme
            val uiState = sharedState.value as ThemeUiState
            val customColors = uiState.customThemeColors
            val isSelected = theme == uiState.selectedTheme
            val onClick: () -> Unit =
                remember(theme, counterState, themeViewModel) {
                    // The keys are theme, counterState and themeViewModel; a new themeActionState
                    // alone does not rebuild the handler.
                    ClickAction(2, theme, themeViewModel!!, themeActionState!!, counterState)
                }
            val baseModifier =
                if (uiState.restoreFocus && theme == lastFocusedTheme!!.value && focusRequester != null) {
                    Modifier.focusRequester(focusRequester)
                } else {
                    Modifier
                }
            ThemeOptionCard(
                theme,
                customColors,
                isSelected,
                onClick,
                baseModifier
                    .then(if (index == 0) Modifier.focusRequester(firstItemFocusRequester!!) else Modifier)
                    .then(
                        if (theme == AppTheme.CUSTOM) {
                            Modifier.focusRequester(customThemeFocusRequester!!)
                        } else {
                            Modifier
                        },
                    ),
            )
        }

        else -> {
            val recording = items[index] as LiveTvRecording
            // Art is null when the map has no entry for this id.
            val art = artworks!!.value[recording.id]
            val recordingId = recording.id
            // Read so the progress is recomputed whenever the counter changes
            counterState.value
            val position =
                parseScheduled(recordingViewModel!!.repository.context, "rec:$recordingId")?.first as Long?
            var progress: Float? = null
            if (position != null) {
                val duration = recording.durationSec
                if (duration > 0.0) {
                    // The position is divided by 1000 before it is compared with durationSec. For
                    // example, 90000 against 180 s gives 0.5, and 200000 gives 1.11, which is
                    // clamped to 1.0. A non-positive duration leaves progress null and avoids
                    // dividing by zero.
                    progress = (position / 1000.0 / duration).toFloat().coerceIn(0f, 1f)
                }
            }
            val modifier =
                if (recordingId == focusedRecordingId) {
                    // focusRequester must be non-null whenever a recording's id matches
                    // focusedRecordingId.
                    Modifier.focusRequester(focusRequester!!)
                } else {
                    Modifier
                }
            val onClick: () -> Unit =
                remember(recording, onPlay, recordingViewModel, playbackState) {
                    RecordingAction(0, sharedState, recording, onPlay!!, recordingViewModel, playbackState!!)
                }
            val onLongClick: () -> Unit =
                remember(recording) {
                    { sharedState.value = recording }
                }
            RecordingRow(recording, art, progress, modifier, onClick, onLongClick)
        }
    }
}
