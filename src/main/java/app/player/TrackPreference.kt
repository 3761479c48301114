/*
 * Holds the chosen audio track and subtitle; either one may be null.
 */
package app.player

data class TrackPreference(
    val audio: MediaTrack? = null,
    val subtitle: BadgeAction? = null
)
