package app.ui3

import app.player.PlaybackOverlay

/**
 * What a progress bar ([RatingsBarContent]) shows: the played [position], the optional
 * [bufferedPosition] and [markerPosition] tick, all in ms of [durationMs].
 */
data class ChartData(
    val position: Long,
    val durationMs: Long,
    val bufferedPosition: Long? = null,
    val markerPosition: Long? = null,
)

/**
 * [value] as the share 0..1 of the bar's width, times [scale] (1f: the bar spans the whole width);
 * 0 while the duration is unknown.
 */
fun progressFraction(data: ChartData, scale: Float, value: Long): Float =
    (PlaybackOverlay.fraction(value, data.durationMs) * scale).coerceIn(0f, 1f)
