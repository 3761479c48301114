package app.home3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class DistinctChangeCollector(val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shared with the collector so it can tell the first emission apart.
        val isFirst = Ref.BooleanRef()
        isFirst.element = true
        val flow = viewModel.layoutPreferenceDataStore.sortMode
        // Equal consecutive sort modes are dropped, so the collector runs only when the value
        // actually changes.
        flow.distinctUntilChanged().collect(SortModeCollector(isFirst, viewModel))
    }
}
