package app.player

/** One startup stage StartupTracer kept: when it was recorded, how long after the first stage, and what it said. */
data class StartupStageRecord(
    val wallTimeMs: Long,
    val elapsedMs: Long,
    val phase: String,
    val message: String?,
    val progress: Float?,
    val detail: String?,
)
