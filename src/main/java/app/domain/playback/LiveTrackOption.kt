/*
 * Describes one track offered for selection, identified by group and track index.
 */
package app.domain.playback

data class LiveTrackOption(
    val groupIndex: Int,
    val trackIndex: Int,
    val label: String,
    val selected: Boolean,
)
