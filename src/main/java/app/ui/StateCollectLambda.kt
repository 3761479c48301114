/*
 * Runs one collection loop chosen by index, feeding each value of an owner store flow to a handler
 * built with the same owner.
 */
package app.ui

import app.player.PlayerCoroutineLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects the flow of [owner] selected by [index] for as long as the coroutine runs. */
class StateCollectLambda(
    val owner: ContentItem,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest suspends until its flow completes and cancels a still-running handler when
        // a newer value arrives. Index 5 and above, or any negative index, collects authState.
        when (index) {
            0 -> owner.settingsStore.transparentLetterboxFlow.collectLatest(CoilRequestOptions(owner, null, 0))
            1 -> owner.settingsStore.tunneledSurfaceFillFlow.collectLatest(CoilRequestOptions(owner, null, 1))
            2 -> owner.settingsStore.playerStatsHudEnabledFlow.collectLatest(CoilRequestOptions(owner, null, 2))
            3 -> owner.layoutStore.homeLayout.collectLatest(PlayerCoroutineLambda(20, owner, null))
            4 -> owner.profileStore.activeProfileId.collectLatest(CoilRequestOptions(owner, null, 3))
            else -> owner.accountStore.authState.collectLatest(CoilRequestOptions(owner, null, 4))
        }
    }
}
