package app.util

/** The outcome of resolving a stream for playback: a playable stream, or why there is none. */
sealed class StreamResult
