package app.alignment

/**
 * What an auto-sync search found: the subtitle that aligned ([url], fetched with [headers]), its
 * body when it was downloaded (so a replacement needs no second download), and its alignment.
 */
data class AutoSyncMatch(
    val url: String,
    val headers: Map<String, String>,
    val content: String?,
    val offset: AutoSyncTimelineRetimeResult,
)
