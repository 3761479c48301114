/*
 * Pairs a playback URL with its request headers as one value.
 */
package app.player

data class NormalizedPlaybackRequest(
    val url: String,
    val headers: Map<String, String>,
)
