// Stand-in for the toolkit's shared precondition helper (throwIllegalStateException).
package base

object Failures { @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message) }
