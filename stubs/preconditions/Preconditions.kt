// Stand-in for the UI toolkit's precondition helper (Compose's throwIllegalArgumentException, renamed), written for this project.
package preconditions

object Preconditions {
    @JvmStatic fun failPrecondition(message: String): Nothing = throw IllegalArgumentException(message)
}
