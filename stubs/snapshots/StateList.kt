// Stand-in for the UI toolkit (SnapshotStateList) under the renamed package snapshots, written for this project.
package snapshots

typealias StateList<T> = androidx.compose.runtime.snapshots.SnapshotStateList<T>
