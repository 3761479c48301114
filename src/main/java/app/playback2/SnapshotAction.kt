/*
 * Wraps one TraktLibraryRepository call as a function of a Snapshot: mode 0 inserts the entry
 * under key, and any other mode removes it.
 */
package app.playback2

import com.sysalin.tv.domain.model.LibraryEntryInput

class SnapshotAction(
    private val mode: Int,
    private val store: TraktLibraryRepository,
    private val entry: LibraryEntryInput,
    private val key: String
) : Function1<Snapshot, Any?> {

    override fun invoke(snapshot: Snapshot): Any? {
        return when (mode) {
            0 -> store.insert(snapshot, entry, key)
            else -> store.remove(snapshot, entry, key)
        }
    }
}
