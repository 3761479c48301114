/*
 * Holds optional episode title, overview, thumbnail, air date and runtime; every field is
 * nullable.
 */
package app.tmdb

data class TmdbEpisodeEnrichment(
    val title: String?,
    val overview: String?,
    val thumbnail: String?,
    val airDate: String?,
    val runtimeMinutes: Int?
)
