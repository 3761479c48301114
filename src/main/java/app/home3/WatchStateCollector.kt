package app.home3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Each launch of the returned block starts with a fresh first-emission flag, so the state is never
 * shared between runs.
 */
fun collectWatchState(viewModel: HomeViewModel): suspend CoroutineScope.() -> Unit = {
    // Lets the collector tell the first emission apart from later ones.
    val isFirstEmission = Ref.BooleanRef()
    isFirstEmission.element = true
    viewModel.watchProgressRepository.watchState
        .distinctUntilChanged()
        .collect(WatchStateFlowCollector(isFirstEmission, viewModel))
}
