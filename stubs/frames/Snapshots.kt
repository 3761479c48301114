// Stand-in for the UI toolkit (Compose runtime snapshotFlow under frames.Snapshots.observe), written for this project.
package frames

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow

object Snapshots {
    @JvmStatic fun observe(state: State<Any?>): Flow<Any?> = androidx.compose.runtime.snapshotFlow { state.value }
}
