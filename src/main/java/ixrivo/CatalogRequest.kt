package ixrivo

import app.ixrivo.CatalogSource
import app.ixrivo.WatchlistStatus
import kotlinx.serialization.Serializable

/**
 * What the continue-watching filter works on: the account's in-progress entries, its Ixrivo list items and its
 * watch history rows.
 */
@Serializable
data class CatalogRequest(
    val progressEntries: List<CatalogSource> = emptyList(),
    val listItems: List<ListEntry> = emptyList(),
    val history: List<HistoryItem> = emptyList(),
)

/** An item on the account's Ixrivo list: its content id, its ids by service, its [status] and when it was finished. */
@Serializable
data class ListEntry(
    val contentId: String? = null,
    val ids: Map<String, String> = emptyMap(),
    val status: WatchlistStatus = WatchlistStatus.WATCHING,
    val watchedAt: String? = null,
) {
    /** The ids by service, or null when it has none. */
    fun providerIds(): Map<String, String>? = ids.takeIf { it.isNotEmpty() }
}

/** One watch history row: what was watched (an episode by season and number) and when, in epoch milliseconds. */
@Serializable
data class HistoryItem(
    val contentId: String,
    val contentType: String,
    val season: Int? = null,
    val episode: Int? = null,
    val trackingProviderItemId: String? = null,
    val watchedAt: Long = 0L,
)

/** The history rows the filter compares against. */
class WatchHistory(val watchedItems: List<HistoryItem>)
