/*
 * Suspend lambda that builds a TrimCacheAction from the view model's localStore and limit, then
 * hands it to oa.x_2.x with that store's dispatcher.
 */
package app.player

import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.TrimCacheAction
import kotlinx.coroutines.CoroutineScope

class ClearCacheLambda(
    val viewModel: PlayerViewModel,
    val limit: Int,
    val caseId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
                val context = viewModel.localStore
                // A caseId of 0 gives the action a last argument of 0; any other caseId gives 7.
                oa.x_2.x(
                    LocalStore.dispatcherOf(context),
                    TrimCacheAction(context, limit, null, if (caseId == 0) 0 else 7)
                )
            }
}
