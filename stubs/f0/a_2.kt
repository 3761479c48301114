// Stand-in for the UI toolkit (Jetpack Compose foundation-layout's internal InlineClassHelper, shortened
// name f0.a_2), written for this project: a(message) throws IllegalArgumentException(message), as the
// inlined precondition checks (e.g. "invalid weight") do.
package f0

object a_2 {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
