package content

/** A TMDB search hit a title was matched to: its media type ("tv" or "movie") and year, if dated. */
data class TmdbMatch(val mediaType: String, val year: Int?)

/** Title matching for TMDB lookups; hands on to the build's title normalizer. */
object MetadataMatcher {
    @JvmStatic
    fun normalizeTitle(title: String): String = app.ui.helpers.TextNormalizer.normalizeTitle(title)
}
