// Stand-in for the UI toolkit (Compose runtime's snapshot-flow collectors under the renamed collectors package),
// written for this project: kind 2 hands each value to a SnapshotObserver.
package collectors

import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val observer: runtime.SnapshotObserver, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) { observer.onChanged(value) }
}
