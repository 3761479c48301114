/*
 * Turns a library source mode into an in-library flow and forwards every value to the collector; a
 * provider-backed flow is preferred, with a local keyed flow as fallback.
 */
package app.playback2

import app.mappers.toSourceKey
import app.player.FlowStateMapper
import com.sysalin.tv.data.local.KeyedFlow
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class LibraryFlowLambda(private val kind: Int, private val repository: LibraryRepository, private val itemId: String, private val itemType: String) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any) {
        val sourceKey = (value as LibrarySourceMode).toSourceKey()
        // A null key or missing provider falls to the local branch; kind 0 maps the observation,
        // other kinds combine it with the provider flow.
        val itemState = sourceKey?.let { repository.providerFor(it) }
        val flow: Flow<Any?> = if (itemState != null) {
            if (kind == 0) FlowStateMapper(itemState.observeIsInLibrary(itemId, itemType), 28)
            else combine(itemState.observeIsInLibrary(itemId, itemType), itemState.flow(), CombineLambda())
        } else {
            KeyedFlow(repository.localInLibrary(itemId, itemType), itemId, itemType, 0)
        }
        collector.emitAll(flow)
    }
}
