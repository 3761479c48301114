/*
 * Player event carrying the selected source stream; its equality, hash code and string form depend
 * only on that stream.
 */
package app.player

import com.sysalin.tv.domain.model.Stream

class OnSourceStreamSelected(
    @JvmField val stream: Stream
) : PlayerEvent() {

    fun getStream(): Stream {
        return stream
    }

    override fun equals(other: Any?): Boolean {
        // The same object short-circuits to true; otherwise only another OnSourceStreamSelected
        // with an equal stream is equal.
        if (this !== other) {
            if (other !is OnSourceStreamSelected) {
                return false
            } else if (stream != other.stream) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return stream.hashCode()
    }

    override fun toString(): String {
        return "OnSourceStreamSelected(stream=$stream)"
    }
}
