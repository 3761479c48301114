package app.playback

/** A subtitle handed to an external player with the stream: where it is, its name and language. */
data class ExternalSubtitle(val url: String, val name: String, val language: String)
