// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** A providable composition local (shortened name); what compositionLocalOf makes. */
open class b2_2<T>(defaultFactory: () -> T) : runtime.CompositionLocalKey<T>(defaultFactory)
