package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.alignment.AutoSyncSettings
import app.ui.AnimeSkipViewModel
import app.ui.InvalidClientIdEvent
import app.ui.PlaybackSettingsViewModel
import app.ui.SettingsClickableItem
import app.ui.SettingsToggleItem
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.domain.model.DebridStreamSortMode
import kotlinx.coroutines.launch

/**
 * A settings line, clicked to change it: an on/off setting as the first-commit toggle row, any
 * other as the first-commit row with its value beside the label.
 */
@Composable
internal fun SettingButton(label: String, value: Any?, onClick: () -> Unit) {
    if (value is Boolean) SettingsToggleItem(title = label, subtitle = null, checked = value, onToggle = onClick)
    else SettingsClickableItem(title = label, subtitle = null, value = value?.toString(), onClick = onClick)
}

/** The label of a player choice. */
@Composable
private fun playerLabel(choice: PlayerChoice): String = stringResource(when (choice) {
    PlayerChoice.INTERNAL -> R.string.playback_player_internal
    PlayerChoice.EXTERNAL -> R.string.playback_player_external
    PlayerChoice.ASK_EVERY_TIME -> R.string.playback_player_ask
})

/** The label of a source order (the debrid stream sort names). */
@Composable
private fun sortLabel(mode: DebridStreamSortMode): String = stringResource(when (mode) {
    DebridStreamSortMode.DEFAULT -> R.string.debrid_stream_sort_original
    DebridStreamSortMode.QUALITY_DESC -> R.string.debrid_stream_sort_best_quality
    DebridStreamSortMode.SIZE_DESC -> R.string.debrid_stream_sort_largest
    DebridStreamSortMode.SIZE_ASC -> R.string.debrid_stream_sort_smallest
})

/** The next entry of [values] after [current], wrapping to the first. */
internal fun <T> nextOf(values: List<T>, current: T): T = values[(values.indexOf(current) + 1) % values.size]

/**
 * The playback settings route: the player streams open in, how sources are sorted and picked,
 * HDR / Dolby Vision preference, the Dolby Vision 7 conversion mode and the pause overlay, Anime Skip (on/off and its client ID, checked
 * with the service before it is stored), subtitle auto-sync, the stream test and the stream badge
 * import, then the last playback's diagnostics. Each click changes the stored setting.
 */
@Composable
fun PlaybackSettingsScreen(
    viewModel: PlaybackSettingsViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    animeSkip: AnimeSkipViewModel = hiltViewModel(),
) {
    val settings = viewModel.settings.collectAsState().value
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    AutoSyncSettings.init(context)
    val animeSkipOn = animeSkip.dataStore.enabledFlow.collectAsState(false).value
    val storedClientId = animeSkip.query.collectAsState().value
    val checking = animeSkip.busy.collectAsState().value
    val clientIdText = remember { mutableStateOf<String?>(null) }
    val clientIdError = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(animeSkip) {
        animeSkip.events.collect { event ->
            if (event is InvalidClientIdEvent) clientIdError.value = context.getString(R.string.animeskip_invalid_client_id)
        }
    }
    val autoSyncOn = AutoSyncSettings.enabled.collectAsState().value
    val autoSyncTolerance = AutoSyncSettings.tolerance.collectAsState().value
    val autoSyncThorough = AutoSyncSettings.thorough.collectAsState().value
    Column {
        Text("Playback settings")
        SettingButton("Player", playerLabel(settings.playerPreference)) {
            viewModel.setPlayerChoice(nextOf(PlayerChoice.entries, settings.playerPreference))
        }
        SettingButton("Sort sources", sortLabel(settings.sortMode)) {
            viewModel.setSortMode(nextOf(DebridStreamSortMode.entries, settings.sortMode))
        }
        SettingButton("Auto select source", settings.autoSelectEnabled) { viewModel.setAutoSelectEnabled(!settings.autoSelectEnabled) }
        SettingButton("Prefer HDR", settings.preferHdr) { viewModel.setPreferHdr(!settings.preferHdr) }
        SettingButton("Prefer Dolby Vision", settings.preferDolbyVision) { viewModel.setPreferDolbyVision(!settings.preferDolbyVision) }
        SettingButton("Avoid Dolby Vision", settings.avoidDv) { viewModel.setAvoidDolbyVision(!settings.avoidDv) }
        DvModeItemContent(scope, viewModel, viewModel.settings.collectAsState(), 10).Row()
        SettingButton("Pause overlay", settings.pauseOverlayEnabled) { viewModel.setPauseOverlayEnabled(!settings.pauseOverlayEnabled) }
        SettingButton("Match frame rate", stringResource(if (settings.frameRateMatching == FrameRateMatchingMode.OFF) R.string.playback_frame_rate_off else R.string.playback_frame_rate_start_stop)) {
            viewModel.setFrameRateMatching(nextOf(FrameRateMatchingMode.entries, settings.frameRateMatching))
        }
        SettingButton(stringResource(R.string.animeskip_title), animeSkipOn) {
            scope.launch { animeSkip.dataStore.setEnabled(!animeSkipOn) }
        }
        Text(stringResource(R.string.animeskip_dialog_title) + ": " + storedClientId)
        BasicTextField(
            value = clientIdText.value ?: storedClientId,
            onValueChange = { clientIdText.value = it; clientIdError.value = null },
            singleLine = true,
        )
        Button(onClick = {
            clientIdError.value = null
            animeSkip.submitQuery(clientIdText.value ?: storedClientId) { clientIdText.value = null }
        }) { Text(if (checking) "Checking…" else "Save client ID") }
        clientIdError.value?.let { Text(it) }
        SettingButton(stringResource(R.string.autosync_setting_title), autoSyncOn) { AutoSyncSettings.setEnabled(context, !autoSyncOn) }
        SettingButton("Auto-sync tolerance (ms)", autoSyncTolerance) {
            AutoSyncSettings.setTolerance(context, nextOf(AutoSyncSettings.toleranceOptions, autoSyncTolerance))
        }
        SettingButton("Thorough auto-sync", autoSyncThorough) { AutoSyncSettings.setThorough(context, !autoSyncThorough) }
        StreamTestSection()
        BadgeImportSection()
        PlaybackDiagnostics()
        Button(onClick = onBack) { Text("Back") }
    }
}
