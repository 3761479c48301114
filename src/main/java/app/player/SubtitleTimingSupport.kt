package app.player

/**
 * The two steps of the subtitle timing panel (TimingContent): wait for the user to press select
 * when a line is heard, then pick that line among the subtitle's lines near that moment.
 */
enum class TimingPhase {
    WAIT_FOR_SYNC,
    PICK_LINE,
}

/**
 * A playback position as the timing panel shows it, in the form of its cue cards: minutes,
 * seconds and hundredths ("1:23.45" for 83 456 ms).
 */
fun formatTimestamp(ms: Long): String {
    val totalSeconds = ms.coerceAtLeast(0L) / 1000
    val hundredths = (ms.coerceAtLeast(0L) % 1000) / 10
    return "${totalSeconds / 60}:" + (totalSeconds % 60).toString().padStart(2, '0') + "." + hundredths.toString().padStart(2, '0')
}
