package app.checks

/** Checks that stop with an [IllegalStateException] when a required state does not hold. */
object Preconditions {
    /** Fails unconditionally with [message]. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
