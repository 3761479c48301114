/*
 * Holds timeline tracks, a source label, download and range-request counters, a load time in ms,
 * and two flags that default to false.
 */
package app.alignment

data class IndexedEmbeddedTimeline(
    val tracks: List<Any?>,
    val source: String,
    val bytesDownloaded: Long,
    val rangeRequests: Int,
    val loadMs: Long,
    val skipLiveFallbackWait: Boolean = false,
    val noSubtitleTracks: Boolean = false,
)
