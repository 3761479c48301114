/*
 * Collects stream-loading results and may choose a stream while loading is still in progress. It
 * shares Ref cells with its caller: resultRef holds the latest stream list, lastStateRef holds the
 * last error, and stoppedRef and finishedRef control whether to choose a stream and how. A chosen
 * stream is passed to ScreenState.completeWithStream together with streamRef and deferred.
 */
package app.player

import app.playback.AddonStreamUtils
import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.ScraperEntity
import com.sysalin.tv.data.local.SubtitleRepository
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class StreamCollector(
    private val resultRef: Ref.ObjectRef<Any?>,
    private val stoppedRef: Ref.BooleanRef,
    private val finishedRef: Ref.BooleanRef,
    private val settings: PlaybackSettings,
    private val lastStateRef: Ref.ObjectRef<Any?>,
    private val knownAddons: ArrayList<*>,
    private val streamRepository: ScraperEntity,
    private val contentId: String,
    private val subtitleRepository: SubtitleRepository,
    private val excludedIds: Set<*>,
    private val selectedIds: Set<*>,
    private val viewModel: PlayerViewModel2,
    private val allowFallback: Boolean,
    private val streamRef: Ref.ObjectRef<*>,
    private val deferred: CompletableDeferred<*>,
) : FlowCollector<LoadResult<*>> {
    /**
     * Success results are saved to resultRef before the stopped check, so the newest list is kept
     * even after a stop. Once finished, pickStream uses all the selection inputs. Before that, a
     * stream is chosen only when auto-select is on and decisionAddonOrder is set. In that case the
     * streams are ordered by knownAddons and flattened before selectBestStream runs. StreamsError
     * replaces the stored error, and LoadEmpty is ignored.
     */
    override suspend fun emit(value: LoadResult<*>) {
        when (value) {
            is LoadSuccess<*> -> {
                val streams = value.data
                resultRef.element = streams
                if (stoppedRef.element) return
                val candidate: Stream? = if (finishedRef.element) {
                    ScreenState.pickStream(knownAddons, streamRepository, contentId, subtitleRepository, excludedIds, selectedIds, settings, viewModel, allowFallback, streams as List<AddonStreams>)
                } else if (settings.autoSelectEnabled) {
                    val allStreams = (streams as List<AddonStreams>)
                    val decisionAddonOrder = viewModel.decisionAddonOrder
                    if (decisionAddonOrder != null) {
                        val flat = AddonStreamUtils.orderByAddons(allStreams, knownAddons).flatMap { it.streams }
                        val addonOrder = knownAddons.toSet()
                        AddonStreamUtils.selectBestStream(flat, streamRepository, contentId, subtitleRepository, addonOrder, excludedIds, selectedIds, decisionAddonOrder, true, true)
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Completion happens only when a stream was chosen; a null result leaves the
                // caller waiting for later emissions.
                candidate?.let { ScreenState.completeWithStream(stoppedRef, streamRef, deferred, it) }
            }
            is StreamsError -> lastStateRef.element = value
            is LoadEmpty -> Unit
        }
    }
}
