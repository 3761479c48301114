package app.home3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Skips the first value (flag shared with DistinctCollectLambda); each later one rebuilds the home rows. */
class HomeFlowCollector(private val isFirst: Ref.BooleanRef, private val viewModel: HomeViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (isFirst.element) {
            isFirst.element = false
            return
        }
        viewModel.refreshHome()
    }
}
