// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** RecomposeScopeImpl (shortened name): d is the restart lambda set by the restartable function. */
abstract class e2_2 {
    @JvmField var d: Function2<*, *, *>? = null
}
