// Stand-in for the UI toolkit's argument checks (compiled form), written for this project.
package checks

object Checks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
