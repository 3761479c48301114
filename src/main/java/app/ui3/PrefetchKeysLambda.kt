package app.ui3

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class PrefetchKeysLambda(
    private val viewModel: ChannelViewModel,
) : suspend (List<String>) -> Unit {
    constructor(viewModel: ChannelViewModel, continuation: kotlin.coroutines.Continuation<*>?, kind: Int) : this(viewModel)

    /**
     * Behavior: waits 1.5 seconds, then has the repository prefetch the EPG
     * in the background for up to 600 distinct keys.
     */
    override suspend operator fun invoke(keys: List<String>) {
        // The wait comes before the empty check, so an empty list also waits 1.5 s.
        delay(1500)
        if (keys.isNotEmpty()) {
            val repo = viewModel.repository
            // distinct keeps first-seen order. For example, 700 keys with 50 repeats leave 650,
            // and the first 600 are kept.
            val unique = keys.distinct().take(600)
            if (unique.isNotEmpty()) {
                // The prefetch runs in the repository scope on IO, so invoke returns without
                // waiting for it.
                repo.scope.launch(Dispatchers.IO) {
                    repo.prefetchEpg(unique)
                }
            }
        }
    }

    /**
     * Behavior: collect distinct guide-row key lists from the channel list
     * state, restarting the action for each new list.
     */
    suspend fun collectPrefetch(scope: CoroutineScope) {
        // Equal consecutive key lists are skipped.
        viewModel.channelListState.map { state -> state.channels.map { it.key } }
            .distinctUntilChanged()
            .collectLatest { keys -> this(keys) }
    }
}
