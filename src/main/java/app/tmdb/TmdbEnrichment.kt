/*
 * Holds the details gathered from TMDB for one title, from text and artwork through credits,
 * companies, ratings and trailers. Because it is a data class, equality and `copy` take every
 * property into account.
 */
package app.tmdb

data class TmdbEnrichment(
    val localizedTitle: String?,
    val description: String?,
    val genres: List<Any?>,
    val backdrop: String?,
    val logo: String?,
    val poster: String?,
    val directorMembers: List<Any?>,
    val writerMembers: List<Any?>,
    val castMembers: ArrayList<Any?>,
    val releaseInfo: String?,
    val rating: Double?,
    val runtimeMinutes: Int?,
    val director: List<Any?>,
    val writer: List<Any?>,
    val productionCompanies: ArrayList<Any?>,
    val networks: ArrayList<Any?>,
    val ageRating: String?,
    val status: String?,
    val countries: List<Any?>?,
    val language: String?,
    val collectionId: Int?,
    val collectionName: String?,
    val originalTitle: String?,
    val alternativeTitles: List<Any?>,
    val trailers: List<Any?>,
)
