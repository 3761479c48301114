/*
 * Watches an integer flow and resets the auth view model's sync state whenever the emitted value
 * changes.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import app.privavia.PrivaViaSyncState as PrivaviaSyncState

class FlowEventCollector(
    val lastValue: Ref.IntRef,
    val controller: PrivaViaAuthViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(i: Int) {
        val last = lastValue
        // Repeated values are ignored; the shared ref keeps the last value seen across emissions.
        if (i != last.element) {
            controller.refreshJob?.cancel()
            controller.mutableUiState.value = PrivaviaSyncState()
            last.element = i
        }
    }
}
