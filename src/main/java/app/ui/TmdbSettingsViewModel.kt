package app.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The TMDB settings screen: whether TMDB data is used, its language, and which parts of the
 * details, home and continue watching it fills in, for the active profile's "tmdb_settings" store.
 * Each toggle event stores the flag it carries; the state follows the store.
 */
class TmdbSettingsViewModel(val tmdbSettingsDataStore: TmdbSettingsDataStore) : ViewModel(), MetaPreviewState {

    val mutableUiState: MutableStateFlow<TmdbSettingsUiState> = MutableStateFlow(uiStateOf(TmdbSettings()))
    val uiState: StateFlow<TmdbSettingsUiState> get() = mutableUiState

    init {
        viewModelScope.launch { tmdbSettingsDataStore.settings.collect { mutableUiState.value = uiStateOf(it) } }
    }

    override fun onEvent(event: ContinueWatchingSection) {
        val store = tmdbSettingsDataStore
        when (event) {
            is ToggleEnabled -> save(store.enabledKey, event.value)
            is ToggleModernHomeAction -> save(store.modernHomeEnabledKey, event.enabled)
            is ToggleEnrichContinueWatching -> save(store.enrichContinueWatchingKey, event.value)
            is ToggleArtwork -> save(store.useArtworkKey, event.enabled)
            is BasicInfoToggle -> save(store.useBasicInfoKey, event.enabled)
            is ToggleDetails -> save(store.useDetailsKey, event.value)
            is ToggleCredits -> save(store.useCreditsKey, event.enabled)
            is ToggleProductions -> save(store.useProductionsKey, event.enabled)
            is ToggleNetworks -> save(store.useNetworksKey, event.enabled)
            is ToggleEpisodes -> save(store.useEpisodesKey, event.value)
            is ToggleTrailers -> save(store.useTrailersKey, event.enabled)
            is ToggleMoreLikeThisAction -> save(store.useMoreLikeThisKey, event.enabled)
            is CollectionsToggle -> save(store.useCollectionsKey, event.enabled)
            // The ratings events share the base class; they belong to the ratings screen.
            else -> Unit
        }
    }

    /** The language TMDB texts are asked in ("en", "de-DE" ...); a blank one reads back as the default. */
    fun setLanguage(language: String) = save(tmdbSettingsDataStore.languageKey, language.trim())

    private fun <T> save(key: Preferences.Key<T>, value: T) {
        viewModelScope.launch { tmdbSettingsDataStore.dataStore.edit { it[key] = value } }
    }

    companion object {
        fun uiStateOf(s: TmdbSettings): TmdbSettingsUiState = TmdbSettingsUiState(
            s.enabled, s.modernHomeEnabled, s.enrichContinueWatching, s.language, s.useArtwork, s.useBasicInfo,
            s.useDetails, s.useCredits, s.useProductions, s.useNetworks, s.useEpisodes, s.useTrailers,
            s.useMoreLikeThis, s.useCollections,
        )
    }
}
