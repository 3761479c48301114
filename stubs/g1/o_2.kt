// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** ComposerKt (shortened name): b throws the runtime's error. */
object o_2 {
    @JvmStatic fun b(message: String): Nothing = throw IllegalStateException(message)
}
