package tracks

/** An audio track choice, known by [id]. */
data class AudioTrackOption(val id: String)

/** A subtitle track choice, known by [id]. */
data class SubtitleOption(val id: String)

/** A video quality choice, known by [id]. */
data class QualityOption(val id: String)
