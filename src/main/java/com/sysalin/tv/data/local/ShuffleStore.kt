package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * A profile's shuffle choices: the default and the shows set on their own. A show is keyed
 * "type:id"; a choice stored under the bare id counts for every type.
 */
data class ContentPreferences(
    val defaultSettings: EpisodeShuffleSettings = EpisodeShuffleSettings(),
    val byContent: Map<String, EpisodeShuffleSettings> = emptyMap(),
    /** The profile these preferences are of. */
    val profileId: Int = 0,
) {
    val shuffleDefaults: EpisodeShuffleSettings get() = defaultSettings
    fun settingsFor(contentId: String, contentType: String): EpisodeShuffleSettings =
        byContent["$contentType:$contentId"] ?: byContent[contentId] ?: defaultSettings
}

/** Each profile's "episode_shuffle" store: shuffle play per show. */
class ShuffleStore(private val factory: PreferenceStore) {
    fun preferencesFlow(profileId: Int): Flow<ContentPreferences> =
        factory.getDataStore(profileId, STORE_NAME).data.map { read(it).copy(profileId = profileId) }

    private fun read(prefs: Preferences): ContentPreferences {
        val default = prefs[DEFAULT_KEY]
            ?.let { runCatching { json.decodeFromString(EpisodeShuffleSettings.serializer(), it) }.getOrNull() }
            ?: EpisodeShuffleSettings()
        val byContent = prefs[BY_CONTENT_KEY]
            ?.let { runCatching { json.decodeFromString(mapSerializer, it) }.getOrNull() }
            ?: emptyMap()
        return ContentPreferences(default, byContent)
    }

    companion object {
        const val STORE_NAME = "episode_shuffle"
        val DEFAULT_KEY = stringPreferencesKey("default_settings")
        val BY_CONTENT_KEY = stringPreferencesKey("content_settings")
        private val json = Json { ignoreUnknownKeys = true }
        private val mapSerializer = MapSerializer(String.serializer(), EpisodeShuffleSettings.serializer())
    }
}
