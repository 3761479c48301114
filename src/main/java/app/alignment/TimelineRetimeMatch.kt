package app.alignment

/** A track together with its timeline retime result. */
data class TimelineRetimeMatch(
    val track: Track,
    val timeline: AutoSyncTimelineRetimeResult
)
