/*
 * Immutable value of a duration, a sequence number, a name and a discontinuity flag, with equals,
 * hashCode and toString covering all four.
 */
package app.recording

class Segment(
    val duration: Double,
    val seq: Long,
    val name: String,
    val discontinuity: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Segment) return false
        if (seq != other.seq) return false
        // compareTo makes NaN equal to NaN and 0.0 unequal to -0.0, which matches Double.hashCode
        // below.
        if (duration.compareTo(other.duration) != 0) return false
        if (name != other.name) return false
        if (discontinuity != other.discontinuity) return false
        return true
    }

    override fun hashCode(): Int {
        var result = seq.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + discontinuity.hashCode()
        return result
    }

    override fun toString(): String {
        return "Seg(seq=$seq, dur=$duration, name=$name, disc=$discontinuity)"
    }
}
