// Stand-in for the UI toolkit (Compose runtime), written for this project.
package u1

import androidx.compose.runtime.snapshots.SnapshotStateList

/** The readable record of a SnapshotStateList (shortened name): c is the list's content as it is now. */
class s_2<T>(@JvmField val c: List<T>) {
    companion object {
        /** The current record of list (a read of the list). */
        @JvmStatic fun <T> c(list: SnapshotStateList<T>): s_2<T> = s_2(list.toList())
    }
}
