/*
 * Bundles a stream URL with optional title, headers, subtitles and skip-segment JSON, plus resume
 * settings.
 */
package app.playback

data class ExternalPlayerInput(
    val url: String,
    val title: String?,
    val headers: Map<String, String>?,
    val resumePositionMs: Long,
    val startFromBeginning: Boolean,
    val subtitles: List<ExternalSubtitle>?,
    val skipSegmentsJson: String?,
)
