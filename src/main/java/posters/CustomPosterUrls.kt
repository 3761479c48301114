package posters

/**
 * The screens a custom poster URL pattern can be enabled on; the layout settings store the enabled
 * ones by name.
 */
enum class PosterScreen {
    HOME,
    SEARCH,
    COLLECTIONS,
    LIBRARY;

    companion object {
        /** Every screen: a pattern applies everywhere until screens are turned off. */
        @JvmStatic
        val defaultEnabledScreens: Set<String> = entries.mapTo(LinkedHashSet()) { it.name }
    }
}

/**
 * Builds poster URLs from a custom pattern with the placeholders {imdb}, {tmdb}, {id}, {type} and
 * {shape} ("poster" or "landscape").
 */
object CustomPosterUrls {
    /** The ids an item offers to a pattern. */
    data class Ids(val id: String, val imdbId: String?, val tmdbId: String?)

    /**
     * An "tt..." id is the IMDb id; a "tmdb:123" id gives the TMDB id. The entry's own IMDb id wins
     * when it has one.
     */
    @JvmStatic
    fun resolveIds(id: String, imdbId: String?): Ids {
        val imdb = imdbId?.takeIf { it.startsWith("tt") } ?: id.substringBefore(':').takeIf { it.startsWith("tt") }
        val tmdb = if (id.startsWith("tmdb:")) id.removePrefix("tmdb:").substringBefore(':').takeIf { it.isNotBlank() } else null
        return Ids(id, imdb, tmdb)
    }

    /** The URL, or null when the pattern needs an id the item does not have. */
    @JvmStatic
    fun buildUrl(pattern: String, ids: Ids, type: String, shape: String): String? {
        var url = pattern
        if (url.contains("{imdb}")) url = url.replace("{imdb}", ids.imdbId ?: return null)
        if (url.contains("{tmdb}")) url = url.replace("{tmdb}", ids.tmdbId ?: return null)
        return url.replace("{id}", ids.id).replace("{type}", type).replace("{shape}", shape)
    }
}
