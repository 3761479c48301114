package app.playback2

/**
 * Plugin request identity: id, mediaType and source.
 */
data class PluginRequest(
    val id: String,
    val mediaType: String,
    val source: String,
)
