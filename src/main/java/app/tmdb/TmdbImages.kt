/*
 * Holds optional backdrop and poster URLs and a runtime in minutes.
 */
package app.tmdb

data class TmdbImages(
    val backdropUrl: String?,
    val posterUrl: String?,
    val runtimeMinutes: Int?
)
