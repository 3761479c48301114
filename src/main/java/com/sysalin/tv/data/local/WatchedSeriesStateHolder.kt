package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * The series the active profile has watched through, with the time (epoch ms) their next episode
 * is expected, kept in each profile's "watched_series" store. [watchedKeysFlow] holds the ids of
 * the profile last loaded with [loadForProfile].
 */
class WatchedSeriesStateHolder(private val factory: PreferenceStore) {
    val watchedIdsState = MutableStateFlow<Set<String>>(emptySet())
    val watchedKeysFlow: StateFlow<Set<String>> = watchedIdsState.asStateFlow()

    /** The ids of the series the active profile has watched through. */
    val watchedSeries: StateFlow<Set<String>> get() = watchedKeysFlow

    val ids: StateFlow<Set<String>> get() = watchedKeysFlow

    /** Next release time (epoch ms) of each watched series. */
    @Volatile
    var watchedProgress: Map<String, Long> = emptyMap()

    @Volatile
    private var profileId: Int? = null

    fun getDataStore(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "watched_series")

    /** Reads the watched series of [profileId], which becomes the profile that later changes go to. */
    suspend fun loadForProfile(profileId: Int) {
        this.profileId = profileId
        val prefs = getDataStore(profileId).data.first()
        watchedProgress = decodeReleases(prefs[RELEASES_KEY])
        watchedIdsState.value = prefs[IDS_KEY] ?: emptySet()
    }

    fun isWatchedSeries(contentId: String): Boolean = contentId in watchedIdsState.value

    /** Replaces the held set without storing it (e.g. when another source takes over). */
    fun update(ids: Set<String>) {
        watchedIdsState.value = ids
    }

    /**
     * Marks [added] as watched on top of [current], with their next release times [releases], and
     * stores the result for the loaded profile.
     */
    suspend fun updateWatchedSeries(current: Set<String>, added: Set<String>, releases: Map<String, Long>) {
        val ids = current + added
        val stamps = watchedProgress.filterKeys { it in ids } + releases.filterKeys { it in ids }
        watchedProgress = stamps
        watchedIdsState.value = ids
        val target = profileId ?: return
        getDataStore(target).edit { prefs ->
            prefs[IDS_KEY] = ids
            prefs[RELEASES_KEY] = stamps.entries.joinToString(",") { "${it.key}=${it.value}" }
        }
    }

    private fun decodeReleases(raw: String?): Map<String, Long> =
        raw.orEmpty().split(',').mapNotNull { entry ->
            val id = entry.substringBeforeLast('=', "")
            val stamp = entry.substringAfterLast('=').toLongOrNull()
            if (id.isEmpty() || stamp == null) null else id to stamp
        }.toMap()

    companion object {
        private val IDS_KEY = stringSetPreferencesKey("watched_series_ids")
        private val RELEASES_KEY = stringPreferencesKey("watched_series_releases")
        val USE_COMPACT_BLUR_KEY_NAME = androidx.datastore.preferences.core.booleanPreferencesKey("use_compact_blur")
        val DEFAULT_TO_BLUR_KEY_NAME = androidx.datastore.preferences.core.intPreferencesKey("default_to_blur")
    }
}
