/*
 * A suspend lambda bound to an AnimeSkipViewModel whose variant picks one dataStore job. Variants
 * 0 and 1 collect a flow with collectLatest; any other variant writes one value.
 */
package app.ui

import app.player.PlayerCoroutineLambda
import app.profile.SuspendFlowUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FlowCollectLambda2(
    val owner: AnimeSkipViewModel,
    continuation: kotlin.coroutines.Continuation<*>?,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (this.variant) {
            0 -> {
                // collectLatest cancels the still-running handler when a newer setting arrives, so
                // only the latest value is fully handled, and this call suspends for as long as
                // the flow runs.
                this.owner.dataStore.settingsFlow.collectLatest(PlayerCoroutineLambda(21, this.owner, null))
            }
            1 -> {
                this.owner.dataStore.valueFlow.collectLatest(SuspendFlowUpdate(this.owner, null, 1))
            }
            else -> {
                // Writes an empty string through setValue and returns once that call finishes.
                this.owner.dataStore.setValue("")
            }
        }
    }
}
