/*
 * Wraps a key set and a variant as a suspend function of PlaybackSettings. When invoked, it reads
 * the settings' local store and runs a ClearPagesBlock for that store and those keys inside
 * withContext on the store's dispatcher, so the call suspends until the block ends.
 */
package app.ui

import com.sysalin.tv.data.local.ClearPagesBlock
import com.sysalin.tv.data.local.LocalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Runs [ClearPagesBlock] for [keys] on the dispatcher of the settings' local store. */
class ClearEntriesLambda(val keys: Set<String>, val variant: Int) : suspend (PlaybackSettings) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(settings: PlaybackSettings) {
        val store: LocalStore = settings.localStore
        // Both branches pass the same store, keys and null, and differ only in the last argument.
        // Variant 0 gives 0 and every other value gives 1, so variant 7 behaves exactly like
        // variant 1.
        when (variant) {
            0 -> withContext(
                store.dispatcher,
                ClearPagesBlock(store, keys, null, 0) as suspend CoroutineScope.() -> Unit,
            )
            else -> withContext(
                store.dispatcher,
                ClearPagesBlock(store, keys, null, 1) as suspend CoroutineScope.() -> Unit,
            )
        }
    }
}
