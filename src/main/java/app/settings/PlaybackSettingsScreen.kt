package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.currentViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.AnimeSkipSection
import app.ui.AnimeSkipViewModel
import app.ui.AutoSyncSection
import app.ui.ContentItem
import app.ui.ExperienceModeConfirmDialog
import app.ui.PlaybackSettingsContent
import app.ui.DecoderModePicker
import app.ui.PlaybackPickerForms
import app.ui.PlaybackSettingsViewModel
import app.ui.SettingsClickableItem
import app.ui.SettingsToggleItem
import app.ui.SpeedTestPhase
import app.playback.LastPlaybackStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.domain.model.ExperienceMode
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
 * The playback settings route: the first-commit list ([PlaybackSettingsContent]: experience mode, the
 * network tests, the Dolby Vision 7 conversion mode, the last playback's diagnostics), then the rows
 * it does not hold: the player streams open in, how sources are sorted and picked, HDR / Dolby Vision
 * preference and the pause overlay, the Anime Skip switch, then the first-commit Anime Skip section
 * (its client ID dialog checks the ID with the service before it is stored) and auto-sync section,
 * and the stream badge import. Each click changes the stored setting.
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
    val animeSkipOn = animeSkip.dataStore.enabledFlow.collectAsState(false).value
    val list = playbackSettingsList(viewModel, scope)
    Column {
        LazyColumn { list(this) }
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
        SettingButton("Pause overlay", settings.pauseOverlayEnabled) { viewModel.setPauseOverlayEnabled(!settings.pauseOverlayEnabled) }
        SettingButton("Match frame rate", stringResource(if (settings.frameRateMatching == FrameRateMatchingMode.OFF) R.string.playback_frame_rate_off else R.string.playback_frame_rate_start_stop)) {
            viewModel.setFrameRateMatching(nextOf(FrameRateMatchingMode.entries, settings.frameRateMatching))
        }
        // The first-commit playback pickers (RetryableComposableLambda modes 0, 3, 4 restart them); a pick goes through update.
        val composer = androidx.compose.runtime.currentComposer as g1.n_2
        PlaybackPickerForms.AudioLanguagePicker(settings, viewModel::update, { _: Any? -> }, composer, 0)
        PlaybackPickerForms.VideoModePicker(settings, viewModel::update, { _: Any? -> }, composer, 0)
        DecoderModePicker(settings, viewModel::update, { _: Any? -> }, composer, 0)
        SettingButton(stringResource(R.string.animeskip_title), animeSkipOn) {
            scope.launch { animeSkip.dataStore.setEnabled(!animeSkipOn) }
        }
        // Each section's slots stay in their own group: its dialog and its rows shown only while on come and go.
        key("anime_skip") { AnimeSkipSection(animeSkip, remember { FocusRequester() }) }
        key("auto_sync") { AutoSyncSection(enabled = true) }
        BadgeImportSection()
        Button(onClick = onBack) { Text("Back") }
    }
}

/**
 * The first-commit playback settings list ([PlaybackSettingsContent]) over this route's holders: the
 * experience mode card (its switch asks first, then stores Essential mode), the network tests (the
 * speed test's phase and results, the stream test of the "stream_test" endpoint setting and its
 * rates), the Dolby Vision 7 row and the last playback's diagnostics (LastPlaybackStore). The
 * performance and issue report items' owner ([ContentItem]) is kept by the route's entry.
 */
@Composable
private fun playbackSettingsList(
    viewModel: PlaybackSettingsViewModel,
    scope: kotlinx.coroutines.CoroutineScope,
    experienceMode: app.home2.ExperienceModeViewModel = hiltViewModel(),
): PlaybackSettingsContent {
    val context = LocalContext.current
    val storeOwner = currentViewModelStoreOwner()
    val settings = remember { mutableStateOf(viewModel.settings.value) }
    LaunchedEffect(viewModel) { viewModel.settings.collect { settings.value = it } }
    val lastPlayback = LastPlaybackStore.get(context).lastPlayback
    val diagnostics = remember { mutableStateOf(lastPlayback.value) }
    LaunchedEffect(lastPlayback) { lastPlayback.collect { diagnostics.value = it } }
    val confirmEssential = remember { mutableStateOf(false) }
    if (confirmEssential.value) {
        ExperienceModeConfirmDialog(
            targetMode = ExperienceMode.ESSENTIAL,
            onConfirm = {
                confirmEssential.value = false
                scope.launch { experienceMode.saveExperienceMode(ExperienceMode.ESSENTIAL) }
            },
            onDismiss = { confirmEssential.value = false },
        )
    }
    // The speed test's holders: phase, network name, latency (ms), rate (Mbit/s), error; the stream
    // test's: phase, the five rates and the error.
    val speedPhase = remember { mutableStateOf(SpeedTestPhase.Idle) }
    val networkName = remember { mutableStateOf<String?>(null) }
    val latencyMs = remember { mutableStateOf<String?>(null) }
    val speedMbps = remember { mutableStateOf<String?>(null) }
    val speedError = remember { mutableStateOf<String?>(null) }
    val streamPhase = remember { mutableStateOf("Idle") }
    val baseline = remember { mutableStateOf<String?>(null) }
    val parallel1 = remember { mutableStateOf<String?>(null) }
    val parallel4 = remember { mutableStateOf<String?>(null) }
    val parallel8 = remember { mutableStateOf(0) }
    val parallel16 = remember { mutableStateOf<String?>(null) }
    val streamError = remember { mutableStateOf<String?>(null) }
    return PlaybackSettingsContent(
        speedTestPhase = speedPhase,
        networkTestState = networkName,
        focusRequester = remember { FocusRequester() },
        experienceModeState = confirmEssential,
        contentItems = remember(storeOwner) { ViewModelProvider(storeOwner, ContentItem.Factory(context))[ContentItem::class.java] },
        performanceState = remember { mutableStateOf(null) },
        coroutineScope = scope,
        appContext = context,
        issueReportsState = remember { mutableStateOf(null) },
        profileId = stringResource(R.string.network_error_unknown),
        profileName = ServiceEndpoints.value(context, "stream_test", ""),
        extras = remember { mutableMapOf<String, String>() },
        playbackState = latencyMs,
        streamTestState = speedMbps,
        streamTestPhase = speedError,
        streamQuality = streamPhase,
        streamTestLatency = baseline,
        streamTestThroughput = parallel1,
        streamTestCount = parallel4,
        streamTestParallel = parallel8,
        streamTestRunner = parallel16,
        dvState = streamError,
        streamResultsState = remember { mutableStateOf<Any?>(null) },
        settings = settings,
        viewModel = viewModel,
        diagnostics = diagnostics,
    )
}
