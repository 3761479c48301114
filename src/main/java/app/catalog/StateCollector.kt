/*
 * Copies each flow value into the view model. Mode 0 sets the hidden id set, and any other mode
 * sets the column count as an Int.
 */
package app.catalog

import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val viewModel: EntityViewModel,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> viewModel.hiddenIdsFlow.value = value as Set<String>
            else -> viewModel.columnCountFlow.value = (value as Number).toInt()
        }
    }
}
