/*
 * Pairs a message with the System.nanoTime reading taken when the object is built; equals and
 * hashCode use both, and toString shows the reading as id.
 */
package app.recording

/** A notice message; [timestampNanos] tells apart notices with the same text. */
class Notice(val text: String) {
    /**
     * A nanoTime reading, not wall-clock time.
     */
    val timestampNanos: Long = System.nanoTime()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notice) return false
        if (text != other.text) return false
        if (timestampNanos != other.timestampNanos) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + timestampNanos.hashCode()
        return result
    }

    override fun toString(): String {
        return "Notice(text=$text, id=$timestampNanos)"
    }
}
