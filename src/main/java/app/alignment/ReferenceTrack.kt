package app.alignment

import app.player.SubtitleCue

/** One reference timeline for auto-sync: a track id (embedded track or subtitle URL) and its cues. */
data class ReferenceTrack(
    val id: String,
    val cues: List<SubtitleCue>,
)
