/*
 * Calls resetState on the view model only when the emitted count differs from the one stored in
 * the shared ref, updating the ref first.
 */
package app.home3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class IntChangeCollector(val lastValue: Ref.IntRef, val repository: HomeViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val pages = value
        if (pages != lastValue.element) {
            lastValue.element = pages
            repository.resetState()
        }
    }
}
