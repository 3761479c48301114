// Stand-in for the UI toolkit's draw precondition helper and Matrix (as the platform matrix).
package drawing

object DrawChecks { @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message) }

typealias DrawMatrix = android.graphics.Matrix
