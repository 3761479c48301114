/*
 * Runs a polling loop that reads position, duration, buffer and play state every 500 ms and pushes
 * them into the view model and its uiState flow. On each tick it uses the MPV player when
 * isMpvActive() is true and the ExoPlayer otherwise. Several values live on the view model and
 * carry across ticks: firstFrameSeen, maxDurationMs, wasDynamic, eofArmed and lastBufferLogMs. In
 * the MPV branch the tick also detects the first frame, logs startup latency, decides whether
 * playback has ended and starts the next episode. If the chosen player is null, the tick only
 * waits.
 */
package app.player

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.Player
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import app.home3.ContentLoader

/**
 * Acts as a suspend (CoroutineScope) -> Unit, so it can be passed directly wherever such a block
 * is expected; all its state lives in the view model.
 */
class PlaybackPollingLoop(
    private val viewModel: PlayerViewModel2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Checks cancellation once per iteration; the 500 ms delay at the end of each branch also
        // suspends and so lets cancellation take effect.
        while (scope.isActive) {
            if (viewModel.isMpvActive()) {
                val mpvPlayer = viewModel.mpvPlayer
                if (mpvPlayer != null) {
                    // Negative engine values are clamped to 0, so the arithmetic below never sees
                    // a negative position or duration.
                    val currentTimeMs = mpvPlayer.positionMs().coerceAtLeast(0L)
                    val mpvDur = mpvPlayer.durationMs().coerceAtLeast(0L)
                    MpvSupport.onProgress(viewModel, mpvPlayer, currentTimeMs, mpvDur)
                    val isMpvPlaying = mpvPlayer.isPlaying()
                    val isStalled = mpvPlayer.isBuffering() || mpvPlayer.isSeeking()
                    
                    // Once firstFrameSeen is set, first-frame detection and its startup side
                    // effects are skipped on later ticks.
                    var firstFrameReady = viewModel.firstFrameSeen
                    if (!firstFrameReady) {
                        val isMpvStarted = mpvPlayer.isFileLoaded()
                        // Counts as started once position has advanced, e.g. 120 ms, or once MPV
                        // is playing, not stalled and reports a duration, which covers streams
                        // that sit at 0.
                        val isMeaningfulFirstFrame = currentTimeMs > 0 || (isMpvPlaying && !isStalled && mpvDur > 0)
                        firstFrameReady = isMpvStarted && isMeaningfulFirstFrame
                        
                        if (firstFrameReady) {
                            viewModel.firstFrameSeen = true
                            MpvPlaybackSync.onFirstFrame(viewModel)
                            MpvPlaybackSync.applyStartupSettings(viewModel)
                            
                            val clickStartMs = viewModel.clickElapsedRealtime
                            // Without a recorded click time this logs -1; otherwise the
                            // elapsed-realtime difference is clamped at 0.
                            val clickToFirstFrameMs = clickStartMs?.let {
                                (SystemClock.elapsedRealtime() - it).coerceAtLeast(0L)
                            } ?: -1L
                            
                            // Uses wall-clock time because loadStartTimeMs is compared against
                            // System.currentTimeMillis, unlike the elapsed-realtime click
                            // timestamp.
                            val totalMpvInitLatency = (System.currentTimeMillis() - viewModel.loadStartTimeMs).coerceAtLeast(0L)
                            
                            // The host falls back to the text after "://", then to "unknown";
                            // runCatching turns any parse exception into "unknown" so logging
                            // cannot break the loop.
                            viewModel.diagnosticsLog().log("PLAYBACK_STARTUP: clickToFirstFrameMs=$clickToFirstFrameMs initToFirstFrameMs=$totalMpvInitLatency playbackSpeed=${viewModel.uiState.value.playbackSpeed} currentPositionMs=$currentTimeMs durationMs=$mpvDur engine=MPV host=${runCatching { Uri.parse(viewModel.streamUrl).host ?: viewModel.streamUrl.substringAfter("://").takeIf { it.isNotBlank() } ?: "unknown" }.getOrElse { "unknown" }}")
                            StartupTracer.endPhase(viewModel, "mpv_first_frame_ready")
                            
                            // Only writes when the flag is still set, which avoids a needless
                            // state update on this path.
                            if (viewModel.uiState.value.awaitingFirstFrame) {
                                viewModel.uiState.update { it.copy(awaitingFirstFrame = false) }
                            }
                        }
                    }
                    MpvPlaybackSync.syncMpvState(viewModel, mpvPlayer)
                    
                    // maxDurationMs only ever grows, so it remembers the longest duration MPV has
                    // reported.
                    if (mpvDur > viewModel.maxDurationMs) {
                        viewModel.maxDurationMs = mpvDur
                    }
                    val logicalStartOffset = viewModel.uiState.value.pendingSeekPosition
                    // A pending seek position takes the place of the engine position, so the UI
                    // shows the requested target rather than the pre-seek time.
                    val effectivePos = logicalStartOffset ?: currentTimeMs
                    val isEffectivelyPlaying = isMpvPlaying && !isStalled
                    val mpvLive = mpvPlayer.isLive()
                    val isCurrentMediaItemDynamic = BadgeAction.stickyDynamic(mpvLive, viewModel.wasDynamic)
                    // Stored so the next tick's stickyDynamic call sees this tick's result.
                    viewModel.wasDynamic = isCurrentMediaItemDynamic
                    val isStreamLive = BadgeAction.resolveLive(viewModel.contentType, mpvLive, isCurrentMediaItemDynamic)
                    
                    // Buffered position is the cache length added to the current time, never below
                    // effectivePos; e.g. a 12.5 s cache at 60 000 ms gives 72 500.
                    viewModel.updatePosition(
                        effectivePos,
                        mpvDur,
                        maxOf((mpvPlayer.cacheDurationSeconds() * 1000.0).toLong() + currentTimeMs, effectivePos),
                        isStreamLive,
                        viewModel.bufferingDetector.update(SystemClock.elapsedRealtime(), isStreamLive, isEffectivelyPlaying)
                    )
                    
                    // The longest duration seen so far guards against a shrinking duration near the end.
                    val finalEffectiveDur = maxOf(mpvDur, viewModel.maxDurationMs)
                    // With a duration of 1 200 000 ms, playback counts as almost ended from 1 199
                    // 500 ms, but only when near-end detection is enabled and a duration is known.
                    val isAlmostEnded = viewModel.nearEndDetectionEnabled && mpvDur > 0L && currentTimeMs >= (finalEffectiveDur - 500L)
                    val isEndOfFile = mpvPlayer.isEndOfFile()
                    // EOF only counts once a non-EOF tick has armed it, so an EOF flag left over
                    // from a previous file on the first tick does not end playback.
                    if (!isEndOfFile) {
                        viewModel.eofArmed = true
                    }
                    val hasEndedStable = viewModel.eofArmed && isEndOfFile
                    
                    var trueSeriesFinished = false
                    // Ending is only considered for non-live media; either the near-end position
                    // or an armed EOF can trigger it.
                    if (!mpvPlayer.isLive()) {
                        if (isAlmostEnded || hasEndedStable) {
                            val hasNoError = viewModel.uiState.value.errorMessage.isNullOrBlank()
                            // Errors, no first frame, or a duration that BufferHelper.isNearEnd
                            // treats as unknown all block ending.
                            if (hasNoError && firstFrameReady && !BufferHelper.isNearEnd(finalEffectiveDur)) {
                                trueSeriesFinished = true
                            }
                        }
                    }
                    
                    var trueSeasonsFinished = false
                    // For series content, an armed EOF alone marks the season as finished, even
                    // when the near-end or duration check above did not pass.
                    if (!trueSeriesFinished && ContentLoader.isSeriesType(viewModel.contentType)) {
                        if (!mpvPlayer.isLive() && hasEndedStable && firstFrameReady) {
                            val hasNoError = viewModel.uiState.value.errorMessage.isNullOrBlank()
                            if (hasNoError) {
                                trueSeasonsFinished = true
                            }
                        }
                    }
                    
                    // The value is read before the update, so the next-episode step below reacts
                    // only to the transition into the ended state.
                    val wasEnded = viewModel.uiState.value.isEnded
                    viewModel.uiState.update { current ->
                        val showBuffering = !trueSeriesFinished && !trueSeasonsFinished && (!firstFrameReady || isStalled)
                        val keepStartupOverlay = current.startupActive && !firstFrameReady
                        // Loading progress jumps to 1 after the first frame, but stays null if it
                        // was null.
                        val progress = if (!firstFrameReady || current.loadingProgress == null) current.loadingProgress else 1f
                        
                        current.copy(
                            isPlaying = isMpvPlaying,
                            isBuffering = showBuffering,
                            isEnded = trueSeriesFinished || trueSeasonsFinished,
                            startupActive = keepStartupOverlay,
                            loadingProgress = progress
                        )
                    }
                    
                    MpvSupport.updateTracks(viewModel)
                    ProgressTracker.onPositionChanged(viewModel, currentTimeMs)
                    // Position tracking always runs; progress is not saved while sync is paused.
                    if (!viewModel.syncState.value.isSyncPaused) {
                        ProgressTracker.saveProgress(viewModel, currentTimeMs, mpvDur)
                    }
                    
                    // Only trueSeriesFinished advances to the next episode; a season-finished
                    // result sets isEnded without loading anything.
                    if (trueSeriesFinished && !wasEnded) {
                        viewModel.loadNextEpisode()
                    }
                }
                delay(500)
            } else {
                val exoPlayer = viewModel.exoPlayer
                if (exoPlayer != null) {
                    val currentTimeMs = exoPlayer.currentPosition.coerceAtLeast(0L)
                    // ExoPlayer reports an unknown duration as a large negative constant, so it
                    // never raises maxDurationMs and is clamped to 0 below.
                    val exoDur = exoPlayer.duration
                    if (exoDur > viewModel.maxDurationMs) {
                        viewModel.maxDurationMs = exoDur
                    }
                    val logicalStartOffset = viewModel.uiState.value.pendingSeekPosition
                    val effectivePos = logicalStartOffset ?: currentTimeMs
                    val effectiveDur = exoDur.coerceAtLeast(0L)
                    // The buffered position is kept at or after the displayed position, including
                    // while a seek is pending.
                    val bufferedEffective = maxOf(exoPlayer.bufferedPosition, effectivePos)
                    val exoLive = exoPlayer.isCurrentMediaItemLive
                    val exoPlaying = exoPlayer.isPlaying
                    
                    val isCurrentMediaItemDynamic = BadgeAction.stickyDynamic(exoLive, viewModel.wasDynamic)
                    viewModel.wasDynamic = isCurrentMediaItemDynamic
                    val isStreamLive = BadgeAction.resolveLive(viewModel.contentType, exoLive, isCurrentMediaItemDynamic)
                    
                    viewModel.updatePosition(
                        effectivePos,
                        effectiveDur,
                        bufferedEffective,
                        isStreamLive,
                        viewModel.bufferingDetector.update(SystemClock.elapsedRealtime(), isStreamLive, exoPlaying)
                    )
                    
                    // ExoPlayer ends series content only on STATE_ENDED for non-live items that
                    // are not already ended and have no error; this branch never calls
                    // loadNextEpisode.
                    if (ContentLoader.isSeriesType(viewModel.contentType) &&
                        exoPlayer.playbackState == Player.STATE_ENDED &&
                        !exoPlayer.isCurrentMediaItemLive &&
                        !viewModel.uiState.value.isEnded
                    ) {
                        val hasNoError = viewModel.uiState.value.errorMessage.isNullOrBlank()
                        if (hasNoError) {
                            viewModel.uiState.update { it.copy(isBuffering = false, isEnded = true) }
                        }
                    }
                    
                    viewModel.diagnosticsLog().onExoTick(
                        exoPlayer,
                        viewModel.firstFrameSeen,
                        viewModel.lastError != null,
                        viewModel.isLiveStream
                    )
                    
                    // Torrent status only refreshes while buffering after the first frame, so the
                    // startup overlay is left alone.
                    if (viewModel.isTorrentStream && viewModel.uiState.value.isBuffering && viewModel.firstFrameSeen) {
                        val bufferedAheadSec = maxOf(exoPlayer.bufferedPosition - currentTimeMs, 0L) / 1000f
                        // When stats are hidden the status text is cleared, but the buffer percent
                        // is still updated.
                        val speedDescription = if (viewModel.uiState.value.hideTorrentStats) {
                            null
                        } else {
                            val speedText = when {
                                // Speeds of at least 1 MiB/s use MB/s with one decimal, e.g. 2 621
                                // 440 B/s shows as 2.5; from 1024 B/s they use whole KB/s; below
                                // that, raw bytes.
                                viewModel.uiState.value.torrentDownloadSpeed >= 1_048_576L -> viewModel.context.getString(R.string.unit_speed_mb_s, "%.1f".format((viewModel.uiState.value.torrentDownloadSpeed / 1_048_576.0)))
                                viewModel.uiState.value.torrentDownloadSpeed >= 1024L -> viewModel.context.getString(R.string.unit_speed_kb_s, "%.0f".format((viewModel.uiState.value.torrentDownloadSpeed / 1024.0)))
                                else -> viewModel.context.getString(R.string.unit_speed_b_s, viewModel.uiState.value.torrentDownloadSpeed)
                            }
                            val peerInfo = viewModel.context.getString(R.string.player_torrent_peer_info, viewModel.uiState.value.torrentActivePeers, viewModel.uiState.value.torrentTotalPeers)
                            viewModel.context.getString(R.string.player_torrent_buffered_status, "%.0fs".format(bufferedAheadSec), peerInfo, speedText)
                        }
                        // 10 s buffered ahead fills the bar, so 4 s gives 40 %.
                        val bufferProgressF = (bufferedAheadSec / 10f).coerceIn(0f, 1f)
                        viewModel.uiState.update {
                            it.copy(
                                torrentStatus = speedDescription,
                                torrentBufferPercent = (bufferProgressF * 100).toInt()
                            )
                        }
                    }
                    
                    ProgressTracker.onPositionChanged(viewModel, currentTimeMs)
                    if (!viewModel.syncState.value.isSyncPaused) {
                        // Saves a duration of 0 rather than the negative unknown-duration value.
                        ProgressTracker.saveProgress(viewModel, currentTimeMs, exoDur.coerceAtLeast(0L))
                    }
                    
                    if (exoPlayer.isPlaying) {
                        val now = System.currentTimeMillis()
                        // Throttles the buffer log to once every 10 s of wall-clock time and only
                        // while playing.
                        if (now - viewModel.lastBufferLogMs >= 10_000L) {
                            viewModel.lastBufferLogMs = now
                            val aheadMs = exoPlayer.bufferedPosition - exoPlayer.currentPosition
                            val aheadSec = aheadMs / 1000L
                            val isLoading = exoPlayer.isLoading
                            val totalHeap = Runtime.getRuntime().totalMemory()
                            val freeHeap = Runtime.getRuntime().freeMemory()
                            val maxHeap = Runtime.getRuntime().maxMemory()
                            // Used heap is total minus free memory, in MiB; the max is the runtime
                            // heap limit.
                            val usedHeapMB = (totalHeap - freeHeap) / 1048576L
                            val maxHeapMB = maxHeap / 1048576L
                            val positionSec = currentTimeMs / 1000L
                            Log.d("PlayerViewModel", "BUFFER: ahead=${aheadSec}s, loading=$isLoading, heap=${usedHeapMB}/${maxHeapMB}MB, pos=${positionSec}s")
                            
                            if (PlayerTuning.logAllocatorMemory) {
                                // A load control without a DefaultAllocator yields null here, and
                                // both figures then log as 0; runCatching keeps a failing
                                // footprint read from breaking the tick.
                                val allocator = viewModel.loadControl?.allocator as? DefaultAllocator
                                val allocatorFootprint = runCatching { allocator?.memoryFootprint ?: 0L }.getOrDefault(0L)
                                val totalBytesAllocated = allocator?.totalBytesAllocated?.toLong() ?: 0L
                                Log.d("ExoMemory", "Off-heap OS ahead: ${allocatorFootprint / 1048576} MB, active: ${totalBytesAllocated / 1048576} MB")
                            }
                        }
                    }
                }
                delay(500)
            }
        }
    }
}
