package app.alignment

/** A cue track's number and its duration in ticks, when known. */
data class CueTrackPosition(val trackNumber: Int, val durationTicks: Long?)
