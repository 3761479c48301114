package app.sync.mapper

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription

/** The ids read from a content id: [imdbId] ("tt…"), [numericId] (a Trakt number) and [tmdbId] ("tmdb:<n>"). */
data class ParsedContentId(val imdbId: String?, val numericId: Long?, val tmdbId: Long?)

object ContentUtils {
    /** The arrow of a "move left" button. */
    @JvmStatic
    fun getKeyboardArrowLeftIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft

    /** The arrow of a "move up" button. */
    @JvmStatic
    fun getKeyboardArrowUpIcon(): ImageVector = Icons.Filled.KeyboardArrowUp

    /** The ids [id] names (see [toMediaIds]); all null when it names none. */
    @JvmStatic
    fun parseContentId(id: String): ParsedContentId {
        val ids = id.toMediaIds()
        return ParsedContentId(ids?.imdb, ids?.trakt, ids?.tmdb)
    }

    /** A label in [color] (compiled form), described as [contentDescription]; [style] and the masks keep the form of the call. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun label(text: String, color: Long, modifier: w1.q_2?, contentDescription: String, style: Any?, composer: g1.n_2, changed: Int, default: Int) {
        val described = e3.r_2.a(modifier ?: w1.n_2.b, false, { it: Any? -> (it as androidx.compose.ui.semantics.SemanticsPropertyReceiver).contentDescription = contentDescription })
        x5.i2_2.b(text, described, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 65530)
    }

    /** The watch history rows of [request] that name their content. */
    @JvmStatic
    fun fromWatched(request: ixrivo.CatalogRequest): ixrivo.WatchHistory =
        ixrivo.WatchHistory(request.history.filter { it.contentId.isNotBlank() })

    /** [candidate] when one of [items] is the same content (by content id or tracking id), else null. */
    @JvmStatic
    fun find(candidate: app.ixrivo.CatalogSource, items: List<ixrivo.ListEntry>): app.ixrivo.CatalogSource? =
        candidate.takeIf {
            items.any { item ->
                matches(item, candidate.contentId) ||
                    item.providerIds()?.let(::key)?.equals(candidate.trackingProviderItemId, ignoreCase = true) == true
            }
        }

    /** The tracking service's own id among [ids] ("ixrivo"), or null. */
    @JvmStatic
    fun key(ids: Map<String, String>): String? = ids["ixrivo"]?.takeIf { it.isNotBlank() }

    /** Whether [item] is the content [id] names: its content id, or one of its service ids, equals it (ignoring case). */
    @JvmStatic
    fun matches(item: ixrivo.ListEntry, id: String): Boolean =
        item.contentId.equals(id, ignoreCase = true) || item.ids.values.any { it.equals(id, ignoreCase = true) }

    /** [watchedAt] (an ISO-8601 instant) in epoch milliseconds; null when missing or unreadable. */
    @JvmStatic
    fun lastWatched(watchedAt: String?): Long? =
        watchedAt?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }

    /** The version of the image at [url], kept while it is shown; no file bumps it, so it stays 0. */
    @androidx.compose.runtime.Composable
    fun rememberValueState(url: String?): Int = androidx.compose.runtime.remember(url) { androidx.compose.runtime.mutableIntStateOf(0) }.intValue
}
