/*
 * Keeps continue-watching cards in memory, keyed by id, inside a state flow so observers get each
 * new map. An upsert merges incoming cards over the stored map.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** One continue-watching card as stored in [LibraryItemCache]. */
data class LibraryItemEntity(
    val id: String,
    val type: String,
    val name: String,
    val poster: String?,
    val background: String?,
    val logo: String?,
    val description: String?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val episodeTitle: String?,
    val releaseInfo: String?,
    val thumbnail: String?,
    val videoId: String?,
    val progressPercent: Float?,
    val ratingText: String?,
    val runtime: String?,
    val rating: Float?,
    val genres: List<String>,
    val releaseDate: String?,
    val lastWatched: Long,
    val progressMs: Long,
    val isFavorite: Boolean,
    val isSeries: Boolean,
    val year: String?,
    val totalEpisodes: Int?,
    val originalTitle: String?,
)

/** The cached continue-watching cards, by id; an upsert replaces the entries with the same id. */
class LibraryItemCache {
    /**
     * The map is only ever replaced, never changed in place, so each upsert gives the flow a new
     * value to emit.
     */
    private val entries = MutableStateFlow<Map<String, LibraryItemEntity>>(emptyMap())
    val items: StateFlow<Map<String, LibraryItemEntity>> get() = entries

    fun upsertAll(items: List<LibraryItemEntity>) {
        // associateBy keeps the last card for a repeated id, and plus lets incoming cards win.
        // Example: {a, b} upserted with [b', c] gives {a, b', c}. An empty list leaves an equal
        // map, so nothing is emitted.
        entries.update { it + items.associateBy(LibraryItemEntity::id) }
    }
}
