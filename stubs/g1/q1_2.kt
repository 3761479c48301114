// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** MutableLongState (shortened name): the class mutableLongStateOf makes (compiled files also make it with new). */
open class q1_2(value: Long) : androidx.compose.runtime.SnapshotMutableLongStateImpl(value)
