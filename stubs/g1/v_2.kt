// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/**
 * A composition local (shortened name). Generic so that a local made by compositionLocalOf is one: Java files
 * declare it raw (`g1.v_2 x = ...`), Kotlin files read its typed value.
 */
open class v_2<T>(defaultFactory: () -> T) : b2_2<T>(defaultFactory)
