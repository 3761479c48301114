package app.domain.playback

/** A stream to play on the live player: its URL ([source]). */
data class PlaybackRequest(val source: String)
