/*
 * Holds one page of clip items for a rail and whether another page follows.
 */
package app.tmdb

data class TmdbEntityRailPageResult(
    val items: List<ClipItem>,
    val hasMore: Boolean,
)
