/*
 * A poll result that carries a failure reason and is equal to, and hashes the same as, any other
 * failure with an equal reason.
 */
package app.playback2

class FailedResult(val reason: String): PollResult {
    override fun toString(): String {
        return "Failed(reason=$reason)"
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FailedResult && reason == other.reason
    }
}
