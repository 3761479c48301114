/*
 * Finds catalog items in a local database that match a movie, or a season and episode of a series,
 * and turns up to six of them into playable sources. Items are gathered first by tmdb id, then by
 * a normalized title key within a year tolerance, and only when both find nothing, by a broader
 * normalized-title search. Items in hidden or adult-blocked categories are dropped using the first
 * emitted preferences and settings. Each remaining item is resolved through its playlist to a URL
 * with an optional User-Agent header.
 */
package app.ondemand

import app.text2.AdultContentFilter
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class StreamSearch(private val mediaType: String, private val config: OnDemandImporter, private val tmdbId: String?, private val title: String, private val year: Int?, private val season: Int?, private val episode: Int?) {
    suspend fun search(): List<OnDemandSource> {
        // Any other media type returns no sources at once, before the database is queried.
        val contentType = when (mediaType.lowercase()) {
            "movie" -> ContentType2.MOVIE
            "series", "tv" -> ContentType2.SERIES
            else -> return emptyList()
        }
        if (!config.importing.value) return emptyList()

        // Keyed by item.key() in insertion order, so tmdb matches come first and putIfAbsent keeps
        // later queries from replacing them.
        val items = LinkedHashMap<String, CatalogItem>()
        tmdbId?.let { id ->
            runCatching {
                config.database.query("SELECT * FROM items WHERE kind = ? AND tmdb = ?", arrayListOf(contentType.key, id))
            }.getOrDefault(emptyList()).forEach { items[it.key()] = it }
        }
        if (title.isNotBlank()) {
            runCatching {
                config.database.query("SELECT * FROM items WHERE kind = ? AND norm = ?", arrayListOf(contentType.key, TitleNormalizer.toSearchKey(title)))
            }.getOrDefault(emptyList()).forEach { item ->
                if (year == null || item.year == null || abs(item.year - year) <= 1) items.putIfAbsent(item.key(), item)
            }
        }
        if (items.isEmpty() && title.isNotBlank()) {
            val normalized = TitleNormalizer.normalizeTitle(title)
            // Titles that normalize to fewer than three characters skip this fallback.
            if (normalized.length >= 3) {
                runCatching {
                    config.database.searchByNormalized(
                        contentType,
                        TitleNormalizer.cleanTitle(title),
                        emptySet(),
                        null
                    )
                }.getOrDefault(emptyList())
                    .filter { TitleNormalizer.normalizeTitle(it.name) == normalized }
                    .map { item -> item to (item.year ?: TitleNormalizer.parseLastNumber(item.name)) }
                    .let { matches ->
                        when {
                            year == null -> matches.map { it.first }
                            // With a known year, items whose own or parsed year is within one are
                            // kept. If there are none, only undated items remain, so for 2010 a
                            // 2005 match is dropped but an undated one is kept.
                            matches.any { it.second != null && abs(it.second!! - year) <= 1 } -> matches.filter { it.second != null && abs(it.second!! - year) <= 1 }.map { it.first }
                            else -> matches.filter { it.second == null }.map { it.first }
                        }
                    }.forEach { items.putIfAbsent(it.key(), it) }
            }
        }

        val prefs = config.preferences.prefsFlow.first()
        val settings = config.preferences.settingsFlow.first()
        val candidates = items.values.filter { item ->
            val categoryKey = "${item.kind.key}:${item.playlistId}:${item.categoryId}"
            // The key has the form kind:playlistId:categoryId, and a failed URL lookup is passed
            // on as an empty string.
            categoryKey !in prefs.vodHiddenCategories && !AdultContentFilter.shouldBlock("vod:$categoryKey", runCatching { config.database.urlFor(item.playlistId, item.kind, item.categoryId) }.getOrNull().orEmpty(), settings, prefs.lockedGroups)
        }

        // Items with no playlist or no stream URL are dropped rather than failing the whole
        // search.
        return candidates.take(6).mapNotNull builder@{ item ->
            val source = config.findPlaylist(item.playlistId) ?: return@builder null
            val headers = if (source.userAgent.isNotBlank()) mapOf("User-Agent" to source.userAgent) else emptyMap()
            if (contentType == ContentType2.MOVIE) {
                val url = config.buildStreamUrl(item) ?: return@builder null
                // A failed info fetch only leaves tech null, and the extension defaults to mp4.
                val info = runCatching { withContext(Dispatchers.IO) { config.fetchVodInfo(item) } }.getOrNull()
                return@builder OnDemandSource("${source.name} · ${(item.ext ?: "mp4").uppercase()}", url, headers, item.name, item.year, source.name, item.ext ?: "mp4", info?.tech, null)
            }
            val s = season ?: return@builder null
            val e = episode ?: return@builder null
            val info = runCatching { withContext(Dispatchers.IO) { config.fetchVodInfo(item) } }.getOrNull()
            val episodes = info?.episodes.orEmpty()
            val match = episodes.find { it.season == s && it.episode == e }
                ?: episodes.takeIf { list -> list.map { it.season }.distinct().size == 1 }?.find { it.episode == e }
                ?: return@builder null
            // Season and episode are zero-padded, so season 1, episode 5 becomes S01E05.
            OnDemandSource("${source.name} · S${s}E${e} · ${match.ext.uppercase()}", match.url, headers, item.name, item.year, source.name, match.ext, match.tech, String.format(Locale.ROOT, "S%02dE%02d", s, e))
        }
    }
}
