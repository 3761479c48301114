/*
 * Carries an error message as a UiResult. Two errors are equal when their messages match, and
 * toString prints it as Error(message=…).
 */
package app.catalog

class ErrorResult(val message: String) : UiResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }
}
