package app.sync.mapper

/** The ids a content id names: an IMDb id ("tt…"), "tmdb:<n>" or "trakt:<n>". */
data class ContentIds(val imdb: String? = null, val tmdb: Long? = null, val trakt: Long? = null)

/** Reads the ids of a content id (an episode suffix ":season:episode" is ignored); null when it names none. */
fun String.toMediaIds(): ContentIds? {
    val raw = trim()
    val head = raw.substringBefore(':')
    return when {
        raw.startsWith("tt") && head.length > 2 && head.drop(2).all { it.isDigit() } -> ContentIds(imdb = head)
        raw.startsWith("tmdb:", ignoreCase = true) -> raw.substring(5).substringBefore(':').toLongOrNull()?.let { ContentIds(tmdb = it) }
        raw.startsWith("trakt:", ignoreCase = true) -> raw.substring(6).substringBefore(':').toLongOrNull()?.let { ContentIds(trakt = it) }
        else -> null
    }
}
