/*
 * Runs three operations for one channel, using the stores that the view model holds when each call
 * is made. Two of them pass a lambda keyed by the channel's key to SharedHelpers.executeSuspend on
 * the prefs store's dispatcher. The third runs a repository lookup on Dispatchers.IO.
 */
package app.ui3

import app.livetv.ChannelLookupLambda
import app.livetv.ToggleSetLambda
import app.livetv.UnsetChannelLambda
import app.livetv2.LiveChannel
import app.ui4.SharedHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Channel operations run against the view model's stores for [channel].
 */
class LibrarySyncLambda(
    private val viewModel: ChannelViewModel,
    private val channel: LiveChannel
) {
    suspend fun invokeToggle() {
        val store = viewModel.prefs
        SharedHelpers.executeSuspend(
            store.dispatcher,
            ToggleSetLambda(0, store, true, channel.key),
        )
        return
    }

    suspend fun invokeSync(): Any? {
        val repository = viewModel.liveTvRepository
        // The lookup runs on the IO dispatcher, and its result comes back untyped. The caller
        // stays suspended until the lookup finishes.
        return withContext(
            Dispatchers.IO,
            ChannelLookupLambda(repository, channel, null),
        )
    }

    suspend fun invokeUnset() {
        val store = viewModel.prefs
        SharedHelpers.executeSuspend(
            store.dispatcher,
            UnsetChannelLambda(2, store, channel.key, null),
        )
        return
    }
}
