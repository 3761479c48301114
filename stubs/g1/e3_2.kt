// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** A static composition local used without a type argument (shortened name). */
open class e3_2(defaultFactory: () -> Any?) : v_2(defaultFactory)
