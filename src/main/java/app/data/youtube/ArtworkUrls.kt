package app.data.youtube

/** What the in-app YouTube extraction found: the [video] URL to play and, for a video-only stream, its [audio] URL. */
data class ArtworkUrls(val video: String, val audio: String?)
