package app.playback

/** An EBML variable-length integer: its [value] and how many bytes ([length]) it takes. */
data class VintValue(val value: Long, val length: Int)
