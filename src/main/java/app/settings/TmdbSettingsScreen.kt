package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.BasicInfoToggle
import app.ui.CollectionsToggle
import app.ui.ToggleArtwork
import app.ui.ToggleCredits
import app.ui.ToggleDetails
import app.ui.ToggleEnabled
import app.ui.ToggleEnrichContinueWatching
import app.ui.ToggleEpisodes
import app.ui.ToggleModernHomeAction
import app.ui.ToggleMoreLikeThisAction
import app.ui.ToggleNetworks
import app.ui.ToggleProductions
import app.ui.ToggleTrailers
import app.ui.TmdbSettingsViewModel

/** The languages the TMDB language setting steps through. */
private val TMDB_LANGUAGES = listOf("en", "de-DE", "fr-FR", "es-ES", "it-IT")

/**
 * The TMDB settings route: TMDB on or off, the language its texts come in, and which parts of the
 * metadata it enriches. Each click flips the stored setting through the view model's events.
 */
@Composable
fun TmdbSettingsScreen(viewModel: TmdbSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text("TMDB settings")
        SettingButton("TMDB", state.enabled) { viewModel.onEvent(ToggleEnabled(!state.enabled)) }
        SettingButton("Language", state.language) {
            viewModel.setLanguage(TMDB_LANGUAGES.getOrElse(TMDB_LANGUAGES.indexOf(state.language) + 1) { TMDB_LANGUAGES.first() })
        }
        SettingButton("Modern home", state.modernHomeEnabled) { viewModel.onEvent(ToggleModernHomeAction(!state.modernHomeEnabled)) }
        SettingButton("Enrich continue watching", state.enrichContinueWatching) {
            viewModel.onEvent(ToggleEnrichContinueWatching(!state.enrichContinueWatching))
        }
        SettingButton("Artwork", state.useArtwork) { viewModel.onEvent(ToggleArtwork(!state.useArtwork)) }
        SettingButton("Basic info", state.useBasicInfo) { viewModel.onEvent(BasicInfoToggle(!state.useBasicInfo)) }
        SettingButton("Details", state.useDetails) { viewModel.onEvent(ToggleDetails(!state.useDetails)) }
        SettingButton("Credits", state.useCredits) { viewModel.onEvent(ToggleCredits(!state.useCredits)) }
        SettingButton("Productions", state.useProductions) { viewModel.onEvent(ToggleProductions(!state.useProductions)) }
        SettingButton("Networks", state.useNetworks) { viewModel.onEvent(ToggleNetworks(!state.useNetworks)) }
        SettingButton("Episodes", state.useEpisodes) { viewModel.onEvent(ToggleEpisodes(!state.useEpisodes)) }
        SettingButton("Trailers", state.useTrailers) { viewModel.onEvent(ToggleTrailers(!state.useTrailers)) }
        SettingButton("More like this", state.useMoreLikeThis) { viewModel.onEvent(ToggleMoreLikeThisAction(!state.useMoreLikeThis)) }
        SettingButton("Collections", state.useCollections) { viewModel.onEvent(CollectionsToggle(!state.useCollections)) }
        Button(onClick = onBack) { Text("Back") }
    }
}
