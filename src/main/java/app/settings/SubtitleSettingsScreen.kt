package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.PlaybackSettingsViewModel

/** The languages the preferred-language setting steps through (null: the stream's default). */
private val LANGUAGES = listOf(null, "en", "de", "fr", "es", "it")

/**
 * The subtitle and language settings route: the audio language the player tries first. Each
 * click changes the stored setting.
 */
@Composable
fun SubtitleSettingsScreen(viewModel: PlaybackSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val settings = viewModel.settings.collectAsState().value
    Column {
        Text("Subtitle settings")
        SettingButton("Preferred language", settings.preferredAudioLanguage ?: "Default") {
            viewModel.setPreferredAudioLanguage(nextOf(LANGUAGES, settings.preferredAudioLanguage))
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
