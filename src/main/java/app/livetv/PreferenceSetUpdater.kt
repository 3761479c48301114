/*
 * Applies a diff to a string-set preference inside a DataStore edit; mode 0 selects the primary
 * key and any other mode the secondary.
 */
package app.livetv

import androidx.datastore.preferences.core.MutablePreferences

internal class PreferenceSetUpdater(
    private val mode: Int,
    private val owner: LiveTvUserStore,
    private val removed: Set<String>,
    private val added: Set<String>,
) {
    fun update(editor: MutablePreferences) {
        val key = if (mode == 0) PreferenceKeys.primarySetKey else PreferenceKeys.secondarySetKey
        val current = editor.get(LiveTvUserStore.scopedKey(owner, key)) ?: emptySet()
        // Removal happens before addition, so a string in both sets ends up present; a missing set
        // starts empty.
        editor.set(LiveTvUserStore.scopedKey(owner, key), current - removed + added)
    }
}
