// Stand-in for the UI toolkit's snapshotFlow under the renamed package app.state (observeState), written for this
// project: it hands on to the runtime stand-in's snapshotFlow.
package app.state

import kotlinx.coroutines.flow.Flow

fun <T> observeState(block: () -> T): Flow<T> = androidx.compose.runtime.snapshotFlow(block)
