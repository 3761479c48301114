/*
 * Collects one settings flow of the given view model, chosen by kind, and routes each value to the
 * matching handler. collectLatest cancels a handler that is still running when a newer value
 * arrives, so only the latest settings finish.
 */
package app.profile

import androidx.lifecycle.ViewModel
import app.player.PlayerCoroutineLambda
import com.sysalin.tv.data.local.FlowSourceSuspendLambda
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

public class SettingsCollector(
    private val viewModel: ViewModel,
    private val kind: Int,
) {
    public suspend fun collect() {
        when (kind) {
            // Each autoSyncEnabled value reaches setAutoSync through a kind-0 AutoSyncCollector.
            0 -> {
                (viewModel as CastCardKt).autoSyncEnabled.collectLatest(AutoSyncCollector(viewModel)::emit)
            }

            1 -> {
                (viewModel as CastCardKt).syncSettings.collectLatest(SuspendFlowUpdate(viewModel, null, 0))
            }

            else -> {
                (viewModel as AvatarSource).settingsSource
                    .transformLatest(FlowSourceSuspendLambda(2, viewModel, null))
                    .collectLatest(PlayerCoroutineLambda(18, viewModel, null))
            }
        }
    }
}
