// Stand-in for the UI toolkit (Compose runtime), written for this project.
package u1

/** SnapshotStateList (shortened name, used without a type argument). */
open class r_2 : androidx.compose.runtime.snapshots.SnapshotStateList<Any?>()
