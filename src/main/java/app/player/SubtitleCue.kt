package app.player

/**
 * One decoded subtitle cue: its start and end on the playback clock, in milliseconds, and its
 * text.
 */
data class SubtitleCue(
    val startTimeMs: Long,
    val endTimeMs: Long,
    val text: String,
) {
    /** When the cue shows (its start), the name the timing panel reads. */
    val timeMs: Long get() = startTimeMs
}
