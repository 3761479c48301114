package app.util

/** A debrid service's answer for a stream: the playable link, and the file's name and size. */
data class ActionMenuArgs(
    val url: String,
    val filename: String?,
    val videoSize: Long?,
)
