package app.sync.mapper

/** The ids read from a content id: [imdbId] ("tt…"), [numericId] (a Trakt number) and [tmdbId] ("tmdb:<n>"). */
data class ParsedContentId(val imdbId: String?, val numericId: Long?, val tmdbId: Long?)

object ContentUtils {
    /** The ids [id] names (see [toMediaIds]); all null when it names none. */
    @JvmStatic
    fun parseContentId(id: String): ParsedContentId {
        val ids = id.toMediaIds()
        return ParsedContentId(ids?.imdb, ids?.trakt, ids?.tmdb)
    }
}
