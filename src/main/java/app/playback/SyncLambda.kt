package app.playback

import app.home3.ContinueWatchingItem
import app.home3.HomeViewModel
import kotlin.coroutines.Continuation

/** Kind 15: the watched series or the profile changed; the continue-watching row is built again from the latest progress. */
@Suppress("UNUSED_PARAMETER")
class SyncLambda(
    private val kind: Int,
    private val viewModel: HomeViewModel,
    private val byRow: LinkedHashMap<String, ContinueWatchingItem>,
    completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(changed: Any?) {
        byRow.clear()
        viewModel.reloadContinueWatching()
    }
}
