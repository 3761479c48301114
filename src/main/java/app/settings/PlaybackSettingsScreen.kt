package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.PlaybackSettingsViewModel
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.domain.model.DebridStreamSortMode

/** A settings line: its label and value, clicked to change it. */
@Composable
internal fun SettingButton(label: String, value: Any?, onClick: () -> Unit) {
    Button(onClick = onClick) { Text("$label: $value") }
}

/** The next entry of [values] after [current], wrapping to the first. */
internal fun <T> nextOf(values: List<T>, current: T): T = values[(values.indexOf(current) + 1) % values.size]

/**
 * The playback settings route: the player streams open in, how sources are sorted and picked,
 * HDR / Dolby Vision preference and the pause overlay. Each click changes the stored setting.
 */
@Composable
fun PlaybackSettingsScreen(viewModel: PlaybackSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val settings = viewModel.settings.collectAsState().value
    Column {
        Text("Playback settings")
        SettingButton("Player", settings.playerPreference.name) {
            viewModel.setPlayerChoice(nextOf(PlayerChoice.entries, settings.playerPreference))
        }
        SettingButton("Sort sources", settings.sortMode.name) {
            viewModel.setSortMode(nextOf(DebridStreamSortMode.entries, settings.sortMode))
        }
        SettingButton("Auto select source", settings.autoSelectEnabled) { viewModel.setAutoSelectEnabled(!settings.autoSelectEnabled) }
        SettingButton("Prefer HDR", settings.preferHdr) { viewModel.setPreferHdr(!settings.preferHdr) }
        SettingButton("Prefer Dolby Vision", settings.preferDolbyVision) { viewModel.setPreferDolbyVision(!settings.preferDolbyVision) }
        SettingButton("Avoid Dolby Vision", settings.avoidDv) { viewModel.setAvoidDolbyVision(!settings.avoidDv) }
        SettingButton("Pause overlay", settings.pauseOverlayEnabled) { viewModel.setPauseOverlayEnabled(!settings.pauseOverlayEnabled) }
        Button(onClick = onBack) { Text("Back") }
    }
}
