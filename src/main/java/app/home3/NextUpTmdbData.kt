/*
 * Carries the optional text, image and rating values of a next-up entry; every field may be null.
 */
package app.home3

data class NextUpTmdbData(
        val thumbnail: String?,
        val backdrop: String?,
        val poster: String?,
        val logo: String?,
        val name: String?,
        val episodeTitle: String?,
        val airDate: String?,
        val overview: String?,
        val showDescription: String?,
        val rating: Double?,
        val contentLanguage: String?
)
