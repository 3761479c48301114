/*
 * Runs one of two suspend jobs against the controller's uiState, chosen by mode. Mode 0 collects a
 * flow built from uiState, skips consecutive equal values, and hands each one to a player task;
 * collectLatest cancels the unfinished handling of a value once a newer one arrives. Any other
 * mode waits 1.6 seconds, then removes the chips whose status is ERROR.
 */
package app.autoplay

import app.player.PlayerTaskLambda
import app.ui4.LoadState
import com.sysalin.tv.data.local.ModeSwitchingFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class LazyItemTypeFactory(
    private val viewModel: AutoNextController,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val s = viewModel.uiState
                ModeSwitchingFlow(s, 2)
                    .distinctUntilChanged()
                    .collectLatest(PlayerTaskLambda(8, null, viewModel) as suspend (Any?) -> Unit)
            }
            else -> {
                // After a short delay, drop the source chips that failed to load.
                delay(1600L)
                val s = viewModel.uiState
                // This compare-and-set loop re-reads and retries if another writer changed the
                // state between the read and the write. When no chip has errored, the unchanged
                // state is written back and the loop ends.
                while (true) {
                    val cur = s.value
                    val nonErrorChips = cur.sourceChips.filter { it.status != LoadState.ERROR }
                    val next = if (nonErrorChips.size == cur.sourceChips.size) cur else cur.copy(sourceChips = nonErrorChips)
                    if (s.compareAndSet(cur, next)) break
                }
            }
        }
    }
}
