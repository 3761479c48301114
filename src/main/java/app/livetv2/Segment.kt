package app.livetv2

/**
 * One stretch of a guide timeline row, from [start] to [end] (epoch ms). [kind] names what the
 * stretch is (its block's title comes from the kind's style); [label] is its own short text, if any.
 */
data class Segment(val start: Long, val end: Long, val kind: String, val label: String?) {
    /** How far [time] lies into the segment, from 0 to 1. */
    fun fractionAt(time: Long): Float =
        ((time - start).toFloat() / (end - start).coerceAtLeast(1L)).coerceIn(0f, 1f)
}
