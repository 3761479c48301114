/*
 * Turns the active profile's "tmdb_settings" preferences into one TmdbSettings value. The
 * dataStore getter looks up the store from activeProfileId at each call, so a write made after a
 * profile switch goes to the new profile. The settings flow uses flatMapLatest to move to the new
 * profile's store on every switch, then drops the old one's updates. distinctUntilChanged keeps
 * store writes that leave the mapped settings equal from emitting again.
 */
package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.TmdbSettings
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's TMDB settings ("tmdb_settings"): whether TMDB is used, its language, and what it fills in. */
@OptIn(ExperimentalCoroutinesApi::class)
class TmdbSettingsDataStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, "tmdb_settings")

    /**
     * These names are the keys on disk. Renaming one makes its saved value unreachable, so that
     * field reads as its TmdbSettings default again.
     */
    val enabledKey = booleanPreferencesKey("enabled")
    val languageKey = stringPreferencesKey("language")
    val modernHomeEnabledKey = booleanPreferencesKey("modern_home_enabled")
    val enrichContinueWatchingKey = booleanPreferencesKey("enrich_continue_watching")
    val useArtworkKey = booleanPreferencesKey("use_artwork")
    val useBasicInfoKey = booleanPreferencesKey("use_basic_info")
    val useDetailsKey = booleanPreferencesKey("use_details")
    val useCreditsKey = booleanPreferencesKey("use_credits")
    val useProductionsKey = booleanPreferencesKey("use_productions")
    val useNetworksKey = booleanPreferencesKey("use_networks")
    val useEpisodesKey = booleanPreferencesKey("use_episodes")
    val useTrailersKey = booleanPreferencesKey("use_trailers")
    val useMoreLikeThisKey = booleanPreferencesKey("use_more_like_this")
    val useCollectionsKey = booleanPreferencesKey("use_collections")

    /** The settings; values never stored read as the defaults of [TmdbSettings]. */
    val settings: Flow<TmdbSettings> = profileManager.activeProfileId.flatMapLatest { dataStoreFactory.getDataStore(it, "tmdb_settings").data }.map { p ->
        val defaults = TmdbSettings()
        // Each field takes the stored value or the default. Language also falls back when it is
        // blank: a stored "" or " " yields defaults.language, so the profile never gets an empty
        // language.
        defaults.copy(
            enabled = p[enabledKey] ?: defaults.enabled,
            language = p[languageKey]?.takeIf { it.isNotBlank() } ?: defaults.language,
            modernHomeEnabled = p[modernHomeEnabledKey] ?: defaults.modernHomeEnabled,
            enrichContinueWatching = p[enrichContinueWatchingKey] ?: defaults.enrichContinueWatching,
            useArtwork = p[useArtworkKey] ?: defaults.useArtwork,
            useBasicInfo = p[useBasicInfoKey] ?: defaults.useBasicInfo,
            useDetails = p[useDetailsKey] ?: defaults.useDetails,
            useCredits = p[useCreditsKey] ?: defaults.useCredits,
            useProductions = p[useProductionsKey] ?: defaults.useProductions,
            useNetworks = p[useNetworksKey] ?: defaults.useNetworks,
            useEpisodes = p[useEpisodesKey] ?: defaults.useEpisodes,
            useTrailers = p[useTrailersKey] ?: defaults.useTrailers,
            useMoreLikeThis = p[useMoreLikeThisKey] ?: defaults.useMoreLikeThis,
            useCollections = p[useCollectionsKey] ?: defaults.useCollections,
        )
    }.distinctUntilChanged()
}
