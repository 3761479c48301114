/*
 * Runs one metadata job for a player view model, chosen by kind: fetch a meta once and apply it,
 * load details, keep collecting a stream of updates into a collector, or save a binge group. Each
 * kind reads its sources and repositories from the owner and uses the same type and id pair.
 */
package app.player

import app.flow.ListFlowSource
import app.speedtest.LoadEmpty
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class MetaLoadLambda(
    private val owner: PlayerViewModel,
    private val metaType: String,
    private val metaId: String,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // Waits only for the first terminal state; a success has its value cast to Meta
                // and applied, while an error or empty result ends the job with no change.
                ListFlowSource.watchLists(owner.metaSource, metaType, metaId)
                    .first { it is LoadSuccess<*> || it is StreamsError || it == LoadEmpty }
                    .let { result ->
                        when (result) {
                            is LoadSuccess<*> -> applyMeta(owner, result.value as Meta)
                            is StreamsError, LoadEmpty -> {}
                        }
                    }
            }
            1 -> loadDetails(owner, metaType, metaId)
            2 -> {
                // collectLatest suspends until the flow completes and cancels the collector's
                // previous run whenever a newer value arrives.
                owner.flowSource.observe(owner.activeProfileId, metaType, metaId)
                    .collectLatest(MetaCollector(0, owner))
            }
            else -> owner.bingeGroupRepository.saveBingeGroup(metaType, metaId)
        }
    }
}
