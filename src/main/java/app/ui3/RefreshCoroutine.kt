/*
 * Runs one long-lived or one-shot job for a `ChannelViewModel`, chosen by `type`. The jobs refresh
 * the program guide in a loop, collect refresh events or de-duplicated state, and drive
 * prefetching from combined flows. Others wait for the first matching load or UI state, apply a
 * settings change, or flush pending changes after a short wait. Loops and collections here end
 * only when the calling coroutine is cancelled or their flow completes.
 */
package app.ui3

import app.ab.MappedFlow
import app.player.SuspendAction
import app.livetv.BusyGate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class RefreshCoroutine(
    val viewModel: ChannelViewModel,
    val type: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (type) {
            0 -> {
                val nowMillis = viewModel.nowMillis

                // The gate is awaited before the first load and again after every wait, so loads
                // never start while it is busy.
                BusyGate.awaitIdle()

                // Keeps the guide loaded from 3 hours back to 12 hours ahead, every 30 seconds.
                while (true) {
                    nowMillis.value = System.currentTimeMillis()
                    // Reading the value back gives both bounds the same instant; at 10:00 the
                    // range runs from 07:00 to 22:00.
                    val readyCutoff = nowMillis.value
                    val lookbackStart = readyCutoff - TimeUnit.HOURS.toMillis(3L)
                    val lookaheadEnd = readyCutoff + TimeUnit.HOURS.toMillis(12L)

                    viewModel.epgRepository.loadRange(lookbackStart, lookaheadEnd)

                    // `delay` is where cancellation stops this otherwise endless loop.
                    delay(30000L)

                    BusyGate.awaitIdle()
                }
            }
            1 -> {
                val collector = StateCollector(viewModel, 0)

                viewModel.refreshEvents.collect(collector)
            }
            2 -> {
                val uiStateFlow = MappedFlow(viewModel.uiState, 12).distinctUntilChanged()
                val settingsFlow = MappedFlow(viewModel.settings, 13).distinctUntilChanged()
                // `collectLatest` cancels an unfinished prefetch when a new combined value
                // arrives, and repeated identical combinations are dropped first.
                combine(uiStateFlow, settingsFlow, viewModel.activeCursor, SetCatalogEvent(4, 0, null))
                    .distinctUntilChanged()
                    .collectLatest(PrefetchKeysLambda(viewModel, null, 0))
                return Unit
            }
            3 -> {
                val distinctKeysFlow = MappedFlow(viewModel.uiState, 14).distinctUntilChanged()

                val collector = StateCollector(viewModel, 1)

                distinctKeysFlow.collect(collector)
                return Unit
            }
            4 -> {
                // Suspends until a load state matches the action, and throws
                // `NoSuchElementException` if the flow ends before that.
                return viewModel.epgRepository.loadState.first(SuspendAction(2, 24, null))
            }
            5 -> {
                return viewModel.uiState.first(SuspendAction(2, 25, null))
            }
            6 -> {
                // This reuses `MappingLambda` type 4, which sets `bufferSize` to "custom".
                viewModel.settingsRepository.update { MappingLambda(4)(it) as app.livetv2.LiveTvSettings }
                return Unit
            }
            else -> {
                // If the coroutine is cancelled during this 1.5 second wait, the flush is skipped.
                delay(1500L)
                viewModel.flushPendingChanges()
                return Unit
            }
        }
    }
}
