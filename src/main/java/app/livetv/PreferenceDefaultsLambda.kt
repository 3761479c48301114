/*
 * Forwards the store notifier's update flow to a FlowCollectorAdapter. Also copies unscoped string
 * and string-set preference values into per-index keys through the editor it is given. The
 * per-index migration flag makes repeat calls for the same index return at once.
 */
package app.livetv

import com.sysalin.tv.data.local.FlowCollectorAdapter
import kotlinx.coroutines.CoroutineScope
import v4.b
import v4.b_2
import v4.e
import v4.f

class PreferenceDefaultsLambda(private val store: LiveTvUserStore) {
    suspend fun collect(scope: CoroutineScope) {
        store.notifier.updates.collect(FlowCollectorAdapter(scope, store, 4))
    }

    // Copies each unscoped value to its per-index key once, then sets the index's flag.
    suspend fun applyDefaults(editor: b_2, index: Int) {
        val sentinel = LiveTvUserStore.migrationFlagKey(index)
        if (editor.b(sentinel) == true) return
        for (key in store.stringKeys) {
            val perIndexKey = LiveTvUserStore.indexedStringKey(key, index)
            // An existing per-index value always wins, and the unscoped value never overwrites it.
            if (editor.b(perIndexKey) != null) continue
            // A null result for the unscoped key means there is nothing to copy for that key.
            val legacy = editor.b(key) ?: continue
            editor.e(perIndexKey, legacy)
        }
        for (key in store.stringSetKeys) {
            val perIndexKey = LiveTvUserStore.indexedStringSetKey(key, index)
            if (editor.b(perIndexKey) != null) continue
            val legacy = editor.b(key) ?: continue
            editor.e(perIndexKey, legacy)
        }
        // The flag is set even when nothing was copied, so keys that gain an unscoped value later
        // are not copied for this index.
        editor.f(sentinel, true)
    }
}
