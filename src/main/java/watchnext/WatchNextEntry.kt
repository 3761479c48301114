package watchnext

/** What was last published for a key, to tell whether a new progress changes the row. */
data class WatchNextEntry(
    val name: String,
    val position: Long,
    val duration: Long,
    val poster: String?,
    val backdrop: String?,
    val season: Int?,
    val episode: Int?
)
