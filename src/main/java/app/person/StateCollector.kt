/*
 * Writes each emitted value into the view model. Kind 0 converts a Number to Int for
 * selectedIndex, and other kinds store a string set in selectedSet.
 */
package app.person

import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    val viewModel: PersonViewModel,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A value that is not a Number throws ClassCastException here.
            0 -> viewModel.selectedIndex.value = (value as Number).toInt()
            else -> viewModel.selectedSet.value = value as Set<String>
        }
    }
}
