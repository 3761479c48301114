// Stand-in for Compose runtime's snapshotFlow under the renamed name the compiled callers use
// (app.state.SnapshotFlows.observe): it hands on to the toolkit stand-in's snapshotFlow.
package app.state

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

object SnapshotFlows {
    fun <T> observe(block: () -> T): Flow<T> = snapshotFlow(block)
}
