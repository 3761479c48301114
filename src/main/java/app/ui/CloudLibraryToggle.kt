/*
 * Writes the cloud library flag given at construction into the debrid key store's preferences when
 * the coroutine runs.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Stores whether the debrid cloud library is shown (ToggleHandler's case 0). */
class CloudLibraryToggle(
    private val viewModel: DebridSettingsViewModel,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = viewModel.debridKeyStore
        // The edit suspends until the new value is persisted, so the coroutine ends only after the
        // write.
        store.dataStore.edit { it[store.cloudLibraryKey] = enabled }
    }
}
