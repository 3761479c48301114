// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** MutableIntState (shortened name): the class mutableIntStateOf makes (compiled files also make it with new). */
open class p1_2(value: Int) : androidx.compose.runtime.SnapshotMutableIntStateImpl(value)
