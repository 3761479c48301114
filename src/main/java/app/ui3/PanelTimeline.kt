/*
 * Immutable description of a timeline's bounds, position, optional live and recorded marks, labels
 * and status.
 */
package app.ui3

data class PanelTimeline(
    val startMs: Long,
    val endMs: Long,
    val positionMs: Long,
    val liveMs: Long?,
    val recordedUntilMs: Long?,
    val leftLabel: String,
    val rightLabel: String,
    val status: String,
    val statusLive: Boolean
)
