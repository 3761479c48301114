/*
 * Suspend helpers that drive HomeViewModel from flows. One pairs watched keys with profile
 * changes, and one joins library, layout, display and profile inputs into a single debounced
 * stream. Of the others, one delays row application, one loads a row and one forwards section
 * values into a channel. Each collect call suspends until its flow completes.
 */
package app.home3

import app.playback.SyncLambda
import app.collectors.ChannelCollector
import app.library.ProfileFlagMapper
import app.sync.CardDataSource
import app.sync.LibraryStateCombiner
import com.sysalin.tv.data.local.ModeSwitchingFlow
import app.sync.SyncCombiner
import com.sysalin.tv.data.local.MappedFlow
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

suspend fun observeWatchedFlows(viewModel: HomeViewModel, byRow: LinkedHashMap<String, ContinueWatchingItem>) {
    // combine waits for both sources to emit once, and collectLatest cancels the handling of a
    // value when a newer one arrives.
    combine(
        viewModel.watchedSeriesStateHolder.watchedKeysFlow,
        viewModel.cardDataSource.profileChanges(),
        SyncCombiner(3, 3, null)
    ).collectLatest(SyncLambda(15, viewModel, byRow, null))
}

suspend fun delayThenApplyRows(viewModel: HomeViewModel, rows: List<CatalogRow>) {
    delay(500L)
    CatalogRefresher.applyRows(viewModel, rows)
}

suspend fun observeLibraryChanges(viewModel: HomeViewModel, scope: CoroutineScope) {
    val source = viewModel.cardDataSource
    // distinctUntilChanged keeps a repeated mode result from triggering the combination again.
    val flow = combine(
        source.libraryItems(),
        source.modeFlow.transformLatest(ModeSwitchingFlow(null, source, 0)).distinctUntilChanged(),
        source.modeFlow.transformLatest(ProfileFlagMapper(3, 3, null)).distinctUntilChanged(),
        LibraryStateCombiner(4, 1, null))
    val flow2 = combine(
        viewModel.layoutPreferences.layoutFlow,
        viewModel.layoutPreferences.sectionsFlow,
        viewModel.displayPreferences.cardStyleFlow,
        viewModel.displayPreferences.cardSizeFlow,
        viewModel.displayPreferences.ratingsFlow,
        StateBuilder(null))
    // debounce(500L) passes a value on only after 500 ms without a newer one, so a burst of
    // preference or refresh changes yields one emission.
    val flow3 = combine(
        flow,
        flow2,
        MappedFlow(source.profileChanges(), 21),
        viewModel.refreshTrigger,
        HomeInputsCombiner(5, null)
    ).debounce(500L)
    flow3.collectLatest(SyncLambda4(viewModel, scope, null))
}

suspend fun loadIndexedRows(viewModel: HomeViewModel, request: RowRequest, index: Int): Any {
    return ContentLoader.load(request, viewModel.rowCache, viewModel.appContext, index)
}

suspend fun collectSections(listState: g0.f0_2, collector: SendChannel<Any?>) {
    g1.h_2.I(g0.c_2(listState, 4)).collect(ChannelCollector(collector, 18))
}
