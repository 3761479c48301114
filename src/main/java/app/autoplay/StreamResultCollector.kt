/*
 * Handles each load result of the stream flow in turn. A success records the streams, calls
 * BadgeAction.update, may start one background prefetch and then tries to settle autoplay. An
 * empty result adjusts the loading state, and an error ends the direct autoplay flow. The Ref
 * fields are flags shared with the code that built the collector, so their values carry across
 * emissions and stay visible to that code. Once foundCached, resolved or the controller's
 * autoPlayBusy is set, later successes stop at the decision step.
 */
package app.autoplay

import app.playback.filterByAddons
import app.playback.pickBestStream
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.StreamDebridCacheState
import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 收集自动播放的源加载结果, 据此预取、挑选源并更新界面状态。
 */
class StreamResultCollector(
    private val latestStreams: Ref.ObjectRef<Any?>,
    private val foundCached: Ref.BooleanRef,
    private val resolved: Ref.BooleanRef,
    private val owner: AutoNextController,
    private val checking: Ref.BooleanRef,
    private val forceAuto: Boolean,
    private val hasQuery: Boolean,
    private val query: String?,
    private val addons: List<Any>,
    private val settings: PlaybackSettings,
    private val pending: Ref.BooleanRef,
    private val loading: Boolean,
) : FlowCollector<LoadResult<*>> {

    override suspend fun emit(value: LoadResult<*>) {
        when (value) {
            is LoadSuccess -> {
                // The list is stored before any early return, so the shared ref always holds the
                // newest list.
                latestStreams.element = value.value
                val addonStreams = value.value as List<AddonStreams>
                BadgeAction.update(addons, owner, resolved, query, settings, addonStreams, female = false)
                // 存在可直接使用的 Debrid 源时只预取一次
                if (!pending.element) {
                    // Streams that already have a URL are skipped; the first one that is direct
                    // debrid, or needs local resolution and is already cached, ends both loops.
                    var hit = false
                    for (bucket in addonStreams) {
                        if (bucket.streams.isEmpty()) continue
                        for (stream in bucket.streams) {
                            if (stream.streamUrl != null) continue
                            if (stream.isDirectDebrid() ||
                                (stream.needsLocalDebridResolve() &&
                                    stream.debridCacheStatus?.state == StreamDebridCacheState.CACHED)
                            ) {
                                hit = true
                                break
                            }
                        }
                        if (hit) break
                    }
                    if (hit) {
                        // Set before launching so later emissions skip the scan; the prefetch runs
                        // in viewModelScope and is not awaited here.
                        pending.element = true
                        owner.viewModelScope.launch {
                            StreamPrefetcher(owner, settings, addons).prefetch()
                        }
                    }
                }

                when {
                    foundCached.element -> return
                    resolved.element || owner.autoPlayBusy -> return
                    checking.element -> {
                        // This second call may set resolved, which is then turned into foundCached
                        // so later successes return at the first check.
                        BadgeAction.update(addons, owner, resolved, query, settings, addonStreams, female = true)
                        if (resolved.element) {
                            foundCached.element = true
                        } else if (owner.awaitingStreams && !forceAuto) {
                            // 仍有种子在检查缓存时继续等待
                            val stillChecking = addonStreams.any { bucket ->
                                bucket.streams.any { stream ->
                                    stream.isTorrent &&
                                        stream.debridCacheStatus?.state == StreamDebridCacheState.CHECKING
                                }
                            }
                            if (stillChecking) return
                            // With nothing still checking, direct autoplay is given up: busy makes
                            // later successes return early, and the overlay is cleared.
                            owner.autoPlayBusy = true
                            owner.awaitingStreams = false
                            owner._uiState.update { state ->
                                state.copy(
                                    isDirectAutoPlayFlow = false,
                                    showDirectAutoPlayOverlay = false,
                                    directAutoPlayMessage = null
                                )
                            }
                        }
                    }
                    else -> {
                        // Without an autoplay query, nothing is picked.
                        if (!hasQuery || query == null) return
                        val filtered = filterByAddons(addonStreams, addons)
                        val all = filtered.flatMapTo(ArrayList()) { it.streams }
                        // Direct URLs are preferred and torrents must be cached to qualify; a null
                        // pick leaves the state unchanged, so the next success tries again.
                        val picked = pickBestStream(
                            streams = all,
                            preferHdr = settings.preferHdr,
                            preferDolbyVision = settings.preferDolbyVision,
                            sortMode = settings.sortMode,
                            installedAddonNames = addons.toSet(),
                            avoidDv = settings.avoidDv,
                            preferKinoCheckTrailer = settings.preferKinoCheckTrailer,
                            autoplayPriority = query,
                            preferDirectUrl = true,
                            requireCachedTorrentAutoplay = true
                        )
                        if (picked != null) {
                            // Both flags are set so later emissions stop at the first check
                            // instead of picking again.
                            resolved.element = true
                            foundCached.element = true
                            owner._uiState.update {
                                it.copy(showDirectAutoPlayOverlay = true, autoPlayStream = picked)
                            }
                        }
                    }
                }
            }
            is LoadEmpty -> owner._uiState.update {
                // Loading stays on while the loading flag is set or no streams exist yet, and the
                // overlay is forced on while streams are awaited.
                it.copy(
                    isLoading = loading || it.allStreams.isEmpty(),
                    showDirectAutoPlayOverlay = if (owner.awaitingStreams) true else it.showDirectAutoPlayOverlay
                )
            }
            is StreamsError -> {
                // An error stops the wait for streams and shows the message in place of loading
                // and the autoplay overlay.
                if (owner.awaitingStreams) owner.awaitingStreams = false
                owner._uiState.update {
                    it.copy(
                        isLoading = false,
                        isDirectAutoPlayFlow = false,
                        showDirectAutoPlayOverlay = false,
                        directAutoPlayMessage = null,
                        error = value.message
                    )
                }
            }
        }
    }

}
