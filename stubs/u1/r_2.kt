// Stand-in for the UI toolkit (Compose runtime), written for this project.
package u1

/** SnapshotStateList (shortened name). */
open class r_2<T> : androidx.compose.runtime.snapshots.SnapshotStateList<T>()
