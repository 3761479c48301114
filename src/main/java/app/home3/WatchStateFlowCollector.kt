package app.home3

import com.sysalin.tv.domain.model.WatchProgress
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebuilds the continue-watching row on each watch progress change ([collectWatchState]). The first
 * emission is the progress already stored when the home screen opens; later ones are changes, for
 * which next-up resolutions found for entries no longer current are dropped first.
 */
internal class WatchStateFlowCollector(
    private val isFirstEmission: Ref.BooleanRef,
    private val viewModel: HomeViewModel,
) : FlowCollector<Map<String, WatchProgress>> {
    override suspend fun emit(value: Map<String, WatchProgress>) {
        if (isFirstEmission.element) {
            isFirstEmission.element = false
        } else {
            cacheResults(viewModel, value.values.toList())
        }
        viewModel.loadContinueWatching(value.values)
    }
}
