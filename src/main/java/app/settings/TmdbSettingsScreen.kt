package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.init.ContextStringFormatter
import app.ui.ToggleSettingAction2
import app.ui.TmdbSettingsViewModel

/** The languages the TMDB language setting steps through. */
private val TMDB_LANGUAGES = listOf("en", "de-DE", "fr-FR", "es-ES", "it-IT")

/**
 * The TMDB settings route: TMDB on or off, the language its texts come in, and which parts of the
 * metadata it enriches. Each click flips the stored setting through the view model's events.
 */
@Composable
fun TmdbSettingsScreen(viewModel: TmdbSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val stateHolder = viewModel.uiState.collectAsState()
    val state = stateHolder.value
    // The first commit's toggle callback: its kind picks the flag, read from the state at click time.
    fun toggle(kind: Int): () -> Unit = { ToggleSettingAction2(viewModel, stateHolder, kind).invoke() }
    Column {
        Text("TMDB settings")
        SettingButton("TMDB", state.enabled, toggle(2))
        SettingButton("Language", ContextStringFormatter.formatLanguage(state.language)) {
            viewModel.setLanguage(TMDB_LANGUAGES.getOrElse(TMDB_LANGUAGES.indexOf(state.language) + 1) { TMDB_LANGUAGES.first() })
        }
        SettingButton("Modern home", state.modernHomeEnabled, toggle(3))
        SettingButton("Enrich continue watching", state.enrichContinueWatching, toggle(6))
        SettingButton("Artwork", state.useArtwork, toggle(9))
        SettingButton("Basic info", state.useBasicInfo, toggle(11))
        SettingButton("Details", state.useDetails, toggle(10))
        SettingButton("Credits", state.useCredits, toggle(1))
        SettingButton("Productions", state.useProductions, toggle(12))
        SettingButton("Networks", state.useNetworks, toggle(4))
        SettingButton("Episodes", state.useEpisodes, toggle(5))
        SettingButton("Trailers", state.useTrailers, toggle(7))
        SettingButton("More like this", state.useMoreLikeThis, toggle(0))
        SettingButton("Collections", state.useCollections, toggle(8))
        Button(onClick = onBack) { Text("Back") }
    }
}
