// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** A composition local used without a type argument (shortened name). */
open class v_2(defaultFactory: () -> Any?) : b2_2<Any?>(defaultFactory)
