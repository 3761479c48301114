package app.playback

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

private val watchedItemsKey = stringPreferencesKey("watched_items")
private val watchedJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/** The (season, episode) pairs of [contentId] marked watched in a profile's "watched_items" store. */
internal fun watchedEpisodes(prefs: Preferences, contentId: String): Set<Pair<Int, Int>> {
    val items = prefs[watchedItemsKey]
        ?.let { raw -> runCatching { watchedJson.decodeFromString(ListSerializer(WatchedItem.serializer()), raw) }.getOrNull() }
        ?: return emptySet()
    return items.filter { it.contentId == contentId }
        .mapNotNullTo(LinkedHashSet()) { item -> item.season?.let { s -> item.episode?.let { e -> s to e } } }
}

/** The progress of [contentId]'s episodes by video id, as the shuffle pick reads it. */
internal fun episodeProgress(all: Map<String, WatchProgress>, contentId: String): Map<String, Any?> =
    all.values.filter { it.contentId == contentId }.associateBy { it.videoId }
