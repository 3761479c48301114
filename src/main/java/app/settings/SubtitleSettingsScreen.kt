package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.PlaybackSettingsViewModel
import app.ui.SubtitlePickerDialog
import app.ui.SubtitlePickerTarget
import app.ui.SubtitleStyleSection

/**
 * The subtitle settings: the first-commit SubtitleStyleSection (languages, style, libass) over the
 * active profile's player settings (slot 37), and the picker its rows open (SubtitlePickerDialog).
 * Every change is stored through [PlaybackSettingsViewModel.update].
 */
@Composable
fun SubtitleSettingsScreen(viewModel: PlaybackSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val settings = viewModel.settings.collectAsState().value
    val picker = remember { mutableStateOf<SubtitlePickerTarget?>(null) }
    Column {
        Text("Subtitle settings")
        SubtitleStyleSection(settings, viewModel::update) { picker.value = it }
        Button(onClick = onBack) { Text("Back") }
    }
    SubtitlePickerDialog(picker.value, settings, viewModel::update) { picker.value = null }
}
