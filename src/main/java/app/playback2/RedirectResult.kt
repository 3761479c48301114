package app.playback2

/**
 * Holds a type string with its Ixrivo numeric id.
 */
internal data class RedirectResult(
    val type: String,
    val ixrivoId: Long
)
