package app.livetv2

/** An imported EPG source. */
data class EpgSource(
    val id: String,
    val name: String,
    val url: String,
    val enabled: Boolean,
    val lastUpdatedMs: Long,
    val lastError: String?,
    val programCount: Int
)
