/*
 * Keeps subtitles for one URL at a time, returning them only for an exact match on that URL.
 */
package app.player

object SubtitleCache {
    @Volatile
    private var cachedUrl: String? = null

    @Volatile
    private var cachedSubtitles: List<SubtitleCue> = emptyList()

    @Synchronized
    fun getSubtitlesForUrl(url: String): List<SubtitleCue> =
        when (cachedUrl) {
            url -> cachedSubtitles
            else -> emptyList()
        }

    @Synchronized
    fun cacheSubtitles(
        url: String?,
        subtitles: List<SubtitleCue>,
    ) {
        // A null or blank URL clears both fields, so an empty list is stored and any later lookup
        // finds nothing.
        val normalizedUrl = url?.takeIf { it.isNotBlank() }
        cachedUrl = normalizedUrl
        cachedSubtitles = if (normalizedUrl == null) emptyList() else subtitles
    }
}
