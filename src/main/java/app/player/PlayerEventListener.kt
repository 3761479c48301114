/*
 * Turns ExoPlayer callbacks into view-model state, diagnostics and recovery actions for one player
 * instance. Playing and state changes update the UI flow, open and close rebuffer intervals, run
 * the ready-state decision, apply pending seeks and write an end-of-playback summary. Errors pass
 * through a ladder of recovery steps: each step that acts restarts or reloads playback through
 * PlayerSessionHelper and returns, and only what no step handles becomes a visible error. Track
 * changes rebuild the audio and subtitle lists, refresh video diagnostics, apply pending addon
 * subtitles and may rebuild the player to switch libass rendering. Every handler shares state
 * through the view model's mutable fields, and `statsRef` is replaced with new copies rather than
 * edited in place.
 */
package app.player

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ScrubbingModeParameters
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import app.init.ContextStringFormatter
import app.mediasession.PlaybackAction
import app.playback.DisplayModes
import app.playback.LastPlaybackDiagnostics
import app.playback2.PlaybackErrorInfo
import com.sysalin.livetv.R
import com.sysalin.tv.core.player.DoviBridge
import com.sysalin.tv.data.local.EngineChoice
import com.sysalin.tv.data.local.PlaybackSettings
import java.net.SocketTimeoutException
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Listener bound to one ExoPlayer and its view model. `statsRef` holds the current
 * LastPlaybackDiagnostics and is reassigned whenever diagnostics are refreshed. `autoPlay` and
 * `startPlayback` feed the ready-state decision. `retryEnabled` is passed to source probing and to
 * PlayerRecoveryHelper when an error is handled. `settings` is used only when diagnostics are
 * refreshed.
 */
internal class PlayerEventListener(
    private val viewModel: PlayerViewModel2,
    private val player: ExoPlayer,
    private val statsRef: Ref.ObjectRef<LastPlaybackDiagnostics>,
    private val autoPlay: Boolean,
    private val startPlayback: Boolean,
    private val settings: PlaybackSettings,
    private val retryEnabled: Boolean,
) : Player.Listener {

    /**
     * Copies `isPlaying` into the UI state, then branches. When playback starts, per-session
     * recovery and retry state is cleared. When it stops, a user pause is told apart from a pause
     * the user did not ask for. Every call ends with notifyStateChanged, so error helpers see each
     * transition.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val state = player.playbackState
        val playWhenReady = player.playWhenReady
        BufferHelper.logEvent(viewModel, "exo_is_playing_changed",
            "isPlaying=$isPlaying playbackState=$state playWhenReady=$playWhenReady userPaused=${viewModel.userPaused}")
        viewModel.uiState.update {
            it.copy(
                isPlaying = isPlaying,
            )
        }
        // Reaching real playback ends any pending user pause, seek preview, retry attempt and
        // queued error. This means the next failure starts from clean retry state, not from counts
        // left by an earlier attempt.
        if (isPlaying) {
            viewModel.userPaused = false
            BufferHelper.cancelSeekPreview(viewModel)
            BufferHelper.resetPlaybackSession(viewModel)
            BufferHelper.clearRetryState(viewModel)
            BufferHelper.resetTrackState(viewModel)
            PlayerErrorMapper.markReady(viewModel)
            BufferHelper.clearPendingErrors(viewModel)
        } else {
            // `userPaused` tells a deliberate pause, which keeps its render state, apart from any
            // other stop, which only drops the seek preview.
            if (viewModel.userPaused) {
                BufferHelper.pauseRenderState(viewModel)
            } else {
                BufferHelper.cancelSeekPreview(viewModel)
            }
            // Rebuffer flags are reset only when playback has finished or gone idle. A plain pause
            // in READY keeps them.
            if (player.playbackState == Player.STATE_ENDED || player.playbackState == Player.STATE_IDLE) {
                BufferHelper.resetRebufferFlags(viewModel)
            }
            BufferHelper.updateSubtitleState(viewModel)
            // While buffering, the stall watch is cancelled here. onPlaybackStateChanged starts
            // its own buffering watch for that state.
            if (player.playbackState == Player.STATE_BUFFERING) {
                BufferHelper.cancelStallWatch(viewModel)
            } else {
                // Maps the current state to a media-session action. IDLE and ENDED give STOP, and
                // any other state, in practice READY, gives PAUSE.
                val action = when (player.playbackState) {
                    Player.STATE_IDLE -> PlaybackAction.STOP
                    Player.STATE_BUFFERING -> null
                    Player.STATE_ENDED -> PlaybackAction.STOP
                    else -> PlaybackAction.PAUSE
                }
                // Only PAUSE does work here. If playback is READY but not playing and the user did
                // not pause, the retry timer is armed so a silent stop can be recovered. STOP
                // leaves everything alone.
                when (action) {
                    PlaybackAction.PLAY -> BufferHelper.markPlayed(viewModel)
                    PlaybackAction.PAUSE -> if (!viewModel.userPaused) BufferHelper.armRetryTimer(viewModel)
                    PlaybackAction.STOP -> Unit
                    null -> Unit
                }
                BufferHelper.refreshDisplayState(viewModel)
            }
        }
        PlayerErrorHelper.notifyStateChanged(viewModel)
    }

    /**
     * Does nothing after release. Otherwise the steps run in this order: ready marking, duration
     * tracking, ended and buffering flags, rebuffer accounting, a one-shot scrubbing reset,
     * reopening the loading overlay, the buffering watch, READY handling, cancelling the load job
     * on ENDED or IDLE, and the end summary.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (viewModel.released) return
        BufferHelper.logEvent(viewModel, "exo_playback_state",
            "playbackState=$playbackState playWhenReady=${player.playWhenReady} isPlaying=${player.isPlaying} userPaused=${viewModel.userPaused}")
        // The ready flag is set before the resume seek, so anything the seek triggers already sees
        // the player as ready.
        if (playbackState == Player.STATE_READY) {
            viewModel.renderState.readySignaled.set(true)
            applyResumeSeek(viewModel, player)
        }
        // Keeps the largest duration ever reported. C.TIME_UNSET is negative, so an unknown
        // duration never lowers or raises the stored maximum.
        val duration = player.duration
        if (duration > viewModel.maxDurationMs) {
            viewModel.maxDurationMs = duration
        }
        val shouldBuffer = playbackState == Player.STATE_BUFFERING
        // The duration is clamped to 0 because an unknown duration arrives as a negative sentinel.
        viewModel.updateProgressWindow(durationMs = duration.coerceAtLeast(0L))
        // isEnded is true only for STATE_ENDED when all hold: `errorActive` is true (the error
        // message is null or blank), a first frame was seen, and BufferHelper.isNearEnd rejects
        // the larger of the current and maximum duration. Any other state clears isEnded.
        val wasEnded = if (playbackState == Player.STATE_ENDED) {
                val firstFrameSeen = viewModel.firstFrameSeen
                val errorActive = viewModel.uiState.value.errorMessage
                        ?.isNotBlank() != true
                val maxDuration = maxOf(duration.coerceAtLeast(0L), viewModel.maxDurationMs)
                errorActive && firstFrameSeen && !BufferHelper.isNearEnd(maxDuration)
            } else false
        // In the PlayerTuning mode, buffering caused by an auto-play hold or a seek hold is hidden
        // from the UI, so isBuffering is reported as false for those intervals.
        val holdBuffering = PlayerTuning.sysalinMode &&
                (viewModel.autoPlayHold || viewModel.seekHold) &&
                shouldBuffer
        viewModel.uiStateFlow().update {
            it.copy(
                isBuffering = if (holdBuffering) false else shouldBuffer,
                isEnded = wasEnded,
            )
        }
        BufferHelper.refreshStateFlags(viewModel)
        if (playbackState == Player.STATE_BUFFERING) {
            // A rebuffer interval is opened only once isInitialLoad() no longer holds and no
            // interval is already open (start is 0). Repeated BUFFERING callbacks therefore do not
            // double-count.
            if (!viewModel.isInitialLoad() && viewModel.rebufferStartMs == 0L) {
                // Intervals are measured with SystemClock.elapsedRealtime, which keeps counting
                // during deep sleep and does not jump with wall-clock changes.
                viewModel.rebufferCount++
                viewModel.rebufferStartMs = SystemClock.elapsedRealtime()
                val tracker = viewModel.tracker()
                val count = viewModel.rebufferCount
                // The tracker is synced as if playing, with an empty queue, before the event is
                // logged, so the log entry carries current player state.
                tracker.syncState(player, isPlaying = true, queueSize = 0, queueDurationMs = 0L)
                tracker.log(
                    "rebuffer_start",
                    null,
                    PlayerLogger2.fieldsOf(
                        "count" to count.toString(),
                        "positionMs" to player.currentPosition.coerceAtLeast(0L).toString(),
                    ),
                )
                Log.i(
                    "PlayerViewModel",
                    "REBUFFER: count=${viewModel.rebufferCount} totalRebufferMs=${viewModel.rebufferTotalMs}" +
                        " bufferEngine=${statsRef.element.bufferEngineEnabled}" +
                        " dv7dovi=${viewModel.dv7DoviEnabled}" +
                        " host=${Dv7Probe.hostOf(viewModel.streamKey)}",
                )
            }
        } else if (viewModel.rebufferStartMs != 0L) {
            // Closes the open interval. For example, start 10_000 and now 12_500 give a delta of
            // 2_500, which is added to rebufferTotalMs. The start is reset to 0 so the next
            // BUFFERING callback opens a new interval. The clamp keeps the total from ever
            // falling.
            val delta = (SystemClock.elapsedRealtime() - viewModel.rebufferStartMs).coerceAtLeast(0L)
            viewModel.rebufferTotalMs += delta
            viewModel.rebufferStartMs = 0L
            viewModel.tracker().endRebuffer(player, viewModel.rebufferTotalMs, delta)
        }
        // One-shot: once flagged, the next state change of any kind puts scrubbing parameters back
        // to a default-built ScrubbingModeParameters, and the flag is cleared first so this runs
        // once.
        if (viewModel.scrubbingNeedsReset) {
            viewModel.scrubbingNeedsReset = false
            viewModel.exoPlayer?.setScrubbingModeParameters(ScrubbingModeParameters.Builder().build())
        }
        // Buffering after the initial load either reopens the loading overlay, when it is enabled
        // but not showing, or only updates its message. The startup tracer records the stage in
        // both cases, with reason "overlay_reopened" only when the overlay reopens.
        if (playbackState == Player.STATE_BUFFERING && !viewModel.isInitialLoad()) {
            viewModel.uiStateFlow().update {
                if (it.loadingOverlayEnabled && !it.isLoadingShown()) {
                    StartupTracer.recordStageWithDefaults(
                        viewModel,
                        "buffering_before_first_frame",
                        viewModel.context().getString(R.string.player_loading_buffering),
                        reason = "overlay_reopened",
                    )
                    it.copy(
                        loadingOverlayDismissed = false,
                        isLoading = true,
                        loadingMessage = viewModel.context().getString(R.string.player_loading_buffering),
                    )
                } else {
                    StartupTracer.recordStageWithDefaults(
                        viewModel,
                        "buffering_before_first_frame",
                        viewModel.context().getString(R.string.player_loading_buffering),
                    )
                    it.copy(loadingMessage = viewModel.context().getString(R.string.player_loading_buffering))
                }
            }
        }
        // At most one buffering watcher runs. A new one starts only if the old job is missing or
        // finished, and only if the player is still buffering when checked. The player reference
        // is captured so the watcher sees the instance that was buffering even if the view model's
        // player is replaced. Any other state stops the watch.
        if (playbackState == Player.STATE_BUFFERING) {
            val existing = viewModel.readyJob
            if (existing == null || !existing.isActive) {
                val playerSnapshot = viewModel.exoPlayer
                if (playerSnapshot != null && playerSnapshot.playbackState == Player.STATE_BUFFERING) {
                    viewModel.readyJob = viewModel.scope.launch {
                        BufferHelper.watchBuffering(viewModel, playerSnapshot)
                    }
                }
            }
        } else {
            PlayerSessionHelper.stopBufferingWatch(viewModel)
        }
        when (playbackState) {
            Player.STATE_READY -> {
                // The coordinator returns a next state and an action. Only readySignaled is
                // written back from the next state. firstFrameSeen is set here when the initial
                // load is still pending and startPlayback was requested.
                val decision = ReadyStateCoordinator.evaluateReady(
                    ReadyStateCoordinator.ReadyState(
                        readySignaled = viewModel.readySignaled,
                        initialLoadPending = viewModel.isInitialLoad(),
                        userPaused = viewModel.userPaused,
                        autoPlay = autoPlay,
                        pendingAutoPlay = startPlayback,
                    )
                )
                viewModel.readySignaled = decision.nextState.readySignaled
                if (decision.nextState.initialLoadPending && startPlayback) {
                    viewModel.firstFrameSeen = true
                }
                // Each action decides how playback resumes. FirstFrameReady also finishes startup
                // bookkeeping; the other branches only touch playWhenReady and/or play(); Idle
                // does nothing.
                when (val currentDecision = decision.action) {
                    is ReadyStateCoordinator.Action.FirstFrameReady -> {
                        viewModel.uriConsumer().firstFrameReady.set(true)
                        val tracker = viewModel.tracker()
                        tracker.frameCount += 1
                        // The first-frame time is written only once per tracker. It is the time
                        // since `startedAtMs`, clamped: started at 1_000 and ready at 3_400 gives
                        // 2_400 ms.
                        if (tracker.firstFrameMs == null) {
                            tracker.firstFrameMs = (SystemClock.elapsedRealtime() - tracker.startedAtMs)
                                .coerceAtLeast(0L)
                        }
                        tracker.syncState(player, isPlaying = true, queueSize = 0, queueDurationMs = 0L)
                        tracker.log(
                            "first_frame_ready",
                            null,
                            PlayerLogger2.fieldsOf("source" to "state_ready"),
                        )
                        // A new first frame means a new episode is showing, so the post-play
                        // "dismissed" flag is cleared. The flag is checked first to avoid a
                        // needless state emission.
                        if (viewModel.uiStateFlow().value.postPlayDismissedForCurrentEpisode) {
                            viewModel.uiStateFlow().update {
                                it.copy(postPlayDismissedForCurrentEpisode = false)
                            }
                        }
                        if (currentDecision.shouldSetPlayWhenReady) {
                            player.playWhenReady = true
                        }
                        if (currentDecision.shouldPlay) {
                            player.play()
                        }
                        StartupTracer.endPhase(viewModel, "first_frame_ready")
                        // Diagnostics are refreshed at first ready, and the result replaces the
                        // value held by `statsRef`.
                        statsRef.element = Dv7Probe.refreshDiagnostics(viewModel, player, statsRef.element, settings)
                        // The overlay is closed. loadingProgress jumps to 1f only if a progress
                        // value was being shown, and a null progress stays null.
                        viewModel.uiStateFlow().update {
                            it.copy(
                                isLoading = false,
                                loadingMessage = null,
                                loadingProgress = if (it.loadingProgress != null) 1f else null,
                                awaitingFirstFrame = false,
                            )
                        }
                    }
                    is ColdStartPrime -> {
                        // ColdStartPrime only arms playWhenReady, and PlayAndResume also calls
                        // play(). PostFirstFrameResume calls play() without touching
                        // playWhenReady.
                        player.playWhenReady = true
                    }
                    is ReadyStateCoordinator.Action.PlayAndResume -> {
                        player.playWhenReady = true
                        player.play()
                    }
                    is PostFirstFrameResume -> {
                        player.play()
                    }
                    ReadyStateCoordinator.Action.Idle -> Unit
                }
                // The resume seek runs first, then any pending UI seek. A pending seek is cleared
                // after use so it applies once. The libass rebuild in onTracksChanged stores the
                // old position here.
                PlayerSessionHelper.applyResumeSeek(viewModel, player)
                val pendingSeek = viewModel.uiStateFlow().value.pendingSeekPosition
                if (pendingSeek != null) {
                    player.seekTo(pendingSeek)
                    // In the PlayerTuning mode the seek opens a seek hold, which hides the
                    // buffering flag above. The previous hold job is cancelled so only the latest
                    // seek controls when the hold ends.
                    if (PlayerTuning.sysalinMode) {
                        viewModel.seekHold = true
                        viewModel.seekHoldJob?.cancel()
                        viewModel.seekHoldJob = viewModel.stateScope().launch {
                            BufferHelper.awaitSeekHold(viewModel)
                        }
                    }
                    viewModel.uiStateFlow().update { it.copy(pendingSeekPosition = null) }
                }
                SourceSelector.refreshTrackDisplay(viewModel)
                // Reassigns an unchanged copy of the track selection parameters. This is skipped
                // only in the PlayerTuning mode while the initial load is still pending.
                if (!PlayerTuning.sysalinMode || !viewModel.isInitialLoad()) {
                    val selectionParams = player.trackSelectionParameters.buildUpon().build()
                    player.trackSelectionParameters = selectionParams
                }
                PlayerSessionHelper.startProgressTicker(viewModel)
            }
            // Finishing or going idle ends the current load job. READY starts the progress ticker
            // instead.
            Player.STATE_ENDED -> PlayerSessionHelper.cancelLoadJob(viewModel)
            Player.STATE_IDLE -> PlayerSessionHelper.cancelLoadJob(viewModel)
        }
        // On ENDED a buffer summary is logged every time. The diagnostics are enriched with device
        // info and final rebuffer totals and emitted only when the current result is "Played". The
        // stats are cleared in either case.
        if (playbackState == Player.STATE_ENDED) {
            Log.i(
                "PlayerViewModel",
                "BUFFER_SUMMARY: rebuffers=${viewModel.rebufferCount} rebufferTotalMs=${viewModel.rebufferTotalMs}" +
                    " bufferEngine=${statsRef.element.bufferEngineEnabled}" +
                    " host=${Dv7Probe.hostOf(viewModel.streamKey)}",
            )
            if (statsRef.element.result == "Played") {
                val updated = statsRef.element.copy(
                    deviceInfo = viewModel.uriConsumer().deviceInfo(viewModel.context()),
                    rebufferCount = viewModel.rebufferCount,
                    rebufferTotalMs = viewModel.rebufferTotalMs,
                )
                statsRef.element = updated
                viewModel.lastDiagnostics = updated
                viewModel.stateScope().launch { BufferHelper.emitStats(viewModel, updated) }
            }
            BufferHelper.clearStats(viewModel)
        }
        // Runs after every state change that is handled, including READY, ENDED and IDLE.
        PlayerErrorHelper.notifyStateChanged(viewModel)
    }

    /**
     * Recovery ladder. VC-1 related failures go straight to handlePlaybackError. Otherwise the
     * steps are tried in order: resume-on-error, Dolby Vision fallbacks, audio retries and PCM
     * forcing, socket-timeout retries, one-shot reloads for extractor failures, source probing,
     * generic recovery and finally a visible error. Each step that acts returns at once, and most
     * steps are guarded by a view-model flag so they fire once per stream or session.
     */
    override fun onPlayerError(error: PlaybackException) {
        val errorInstance: Throwable = error
        // The collections are read once here. Later add() calls go to the collections the view
        // model returned, so they are visible through the view model as well.
        val released = viewModel.released
        val dv7Streams = viewModel.dv7FailedStreams
        val requestedName = viewModel.requestedName
        val forcedPcmStreams = viewModel.forcedPcmStreams
        val audioHintStreams = viewModel.audioHintStreams
        val mode1Streams = viewModel.mode1RetryStreams
        val scope = viewModel.scope
        val uiStateFlow = viewModel.uiState
        // A timeout that arrives after release is ignored. Other errors after release still go
        // through the ladder.
        if (released && error.errorCode == PlaybackException.ERROR_CODE_TIMEOUT) {
            return
        }
        // The load job is cancelled and the error state is cleared before any decision. Each
        // recovery path therefore starts without a stale load or error message.
        PlayerSessionHelper.cancelLoadJob(viewModel)
        val diagnostics = PlayerErrorHelper.describeError(error, viewModel.appContext)
        PlayerErrorHelper.clearErrorState(viewModel)
        val vc1Present = viewModel.vc1Present
        // The name used for VC-1 matching falls back from the current stream name, to the
        // requested name, to the view model's fallback name.
        val streamName = uiStateFlow.value.currentStreamName
            ?: requestedName
            ?: viewModel.fallbackName
        val isVc1 = vc1Present
        // With VC-1 already detected in the tracks, any error not tied to an audio renderer goes
        // straight to handlePlaybackError, including errors with no renderer format at all. Audio
        // renderer errors continue down the ladder.
        if (isVc1) {
            val exoError = error as? ExoPlaybackException
            val rendererMime = exoError?.rendererFormat?.sampleMimeType
            if (rendererMime == null || !MimeTypes.isAudio(rendererMime)) {
                PlayerSessionHelper.handlePlaybackError(viewModel, diagnostics)
                return
            }
        }
        // The same shortcut applies when the failing renderer's own format has a VC-1 signature by
        // mime type, codecs or label.
        val exoError = error as? ExoPlaybackException
        val rendererFormat = exoError?.rendererFormat
        if (rendererFormat != null &&
            WatchdogHelper.isVc1Signature(
                mimeType = rendererFormat.sampleMimeType,
                codecs = rendererFormat.codecs,
                label = rendererFormat.label,
            )
        ) {
            PlayerSessionHelper.handlePlaybackError(viewModel, diagnostics)
            return
        }
        // Walks the cause chain until it finds a decoder initialisation failure or runs out. If
        // that failure's mime type is VC-1, the whole ladder is skipped and control falls to
        // handlePlaybackError at the end.
        var cause: Throwable? = errorInstance
        while (cause != null && cause !is MediaCodecRenderer.DecoderInitializationException) {
            cause = cause.cause
        }
        val decoderInitCause = cause as? MediaCodecRenderer.DecoderInitializationException
        val isDecoderInitFailure = decoderInitCause != null &&
            WatchdogHelper.isVc1Signature(mimeType = decoderInitCause.mimeType)
        if (!isDecoderInitFailure) {
            // Error and cause messages are joined and checked for a VC-1 codec hint. A match also
            // skips the ladder.
            val messageHint = (error.message ?: "") + " " + (error.cause?.message ?: "")
            val hasVc1Hint = WatchdogHelper.isVc1Signature(codecs = messageHint)
            if (!hasVc1Hint) {
                // A VC-1 stream name alone sends non-audio errors outside the 2000..2008 code
                // range to handlePlaybackError. Audio errors, and codes inside that range, keep
                // going down the ladder.
                val hasCandidate = WatchdogHelper.isVc1Signature(streamName = streamName)
                if (hasCandidate) {
                    val exoError3 = error as? ExoPlaybackException
                    val rendererMime3 = exoError3?.rendererFormat?.sampleMimeType
                    val isAudioRenderer = rendererMime3?.let { MimeTypes.isAudio(it) } == true
                    if (!isAudioRenderer && error.errorCode !in 2000..2008) {
                        PlayerSessionHelper.handlePlaybackError(viewModel, diagnostics)
                        return
                    }
                }
                // Resumable errors save the current position, stored as 0 unless positive, and set
                // resumeOnError. Any previous error job is cancelled before resumeAfterError is
                // launched, so only one resume attempt runs.
                val canResume = viewModel.canResumeOnError
                if (canResume && PlayerErrorHelper.isResumableError(error)) {
                    val resumePos = player.currentPosition
                    viewModel.errorResumePosition = resumePos.takeIf { it > 0L } ?: 0L
                    viewModel.resumeOnError = true
                    viewModel.errorJob?.cancel()
                    viewModel.errorJob = scope.launch {
                        PlayerSessionHelper.resumeAfterError(viewModel)
                    }
                    return
                }
                // A Dolby Vision decode failure is recognised only by text. The messages of the
                // error, its cause and the cause's cause must together contain both "dolby-vision"
                // and "decoder failed", ignoring case. It is handled only while dv7FallbackDone is
                // false.
                if (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED) {
                    val messageCheck = (error.message ?: "") + " " + (error.cause?.message ?: "") + " " +
                        (error.cause?.cause?.message ?: "")
                    val hasDolbyVision = messageCheck.contains("dolby-vision", true)
                    val hasDecodeFailed = messageCheck.contains("decoder failed", true)
                    val isDvDecodeFailure = hasDolbyVision && hasDecodeFailed
                    if (isDvDecodeFailure && !viewModel.dv7FallbackDone) {
                        val streamKey = viewModel.streamKey
                        // First step: a stream decoding in mode 2 is retried once in mode 1. The
                        // key is added to mode1Streams, so a second failure on the same stream
                        // skips this step and reaches the HDR10 fallback below.
                        if (viewModel.dv7Mode2Active && streamKey !in mode1Streams) {
                            mode1Streams.add(streamKey)
                            Log.i(
                                "PlayerViewModel",
                                "DV7_MODE2_PLAYBACK_FALLBACK: mode 2 decode failed; retrying stream at mode 1 host=${Dv7Probe.hostForLog(streamKey)}"
                            )
                            PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = true)
                            return
                        }
                        // Native Dolby Vision conversion is disabled for the stream at most once
                        // per view model. The stream key is then added to dv7Streams, and playback
                        // restarts at the current position.
                        if (viewModel.dv7DoviEnabled && !viewModel.nativeDisabledApplied) {
                            viewModel.nativeDisabledApplied = true
                            DoviBridge.disableForStream(streamKey)
                            viewModel.nativeDisabledReason = "native-disabled-in-build"
                        }
                        dv7Streams.add(streamKey)
                        PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = true)
                        return
                    }
                }
                val errorCode = error.errorCode
                // The same two-step fallback runs for FAILED_RUNTIME_CHECK, but only while Dolby
                // Vision conversion or mode 2 is active. It logs that the HDR10 base layer is
                // forced before the stream is added to dv7Streams.
                if (errorCode == PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK &&
                    (viewModel.dv7DoviEnabled || viewModel.dv7Mode2Active) &&
                    !viewModel.dv7FallbackDone
                ) {
                    val streamKey = viewModel.streamKey
                    if (viewModel.dv7Mode2Active && streamKey !in mode1Streams) {
                        mode1Streams.add(streamKey)
                        Log.i(
                            "PlayerViewModel",
                            "DV7_MODE2_RUNTIME_CHECK_FALLBACK: mode 2 hit FAILED_RUNTIME_CHECK; retrying stream at mode 1 host=${Dv7Probe.hostForLog(streamKey)}"
                        )
                        PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = true)
                        return
                    }
                    if (viewModel.dv7DoviEnabled && !viewModel.nativeDisabledApplied) {
                        viewModel.nativeDisabledApplied = true
                        DoviBridge.disableForStream(streamKey)
                        viewModel.nativeDisabledReason = "native-disabled-in-build"
                    }
                    Log.i(
                        "PlayerViewModel",
                        "DV_RUNTIME_CHECK_FALLBACK: FAILED_RUNTIME_CHECK with DV conversion active; forcing HDR10 base layer for host=${Dv7Probe.hostForLog(streamKey)}"
                    )
                    dv7Streams.add(streamKey)
                    PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = true)
                    return
                }
                // Decode or runtime-check failures are treated as audio failures when the renderer
                // mime is audio or unknown, because a null mime makes the check `!= false` true.
                // The steps are: with audio retry off, add an audio hint and refresh track
                // snapshots; on the first try, mark audioRetried and refresh snapshots; then force
                // PCM with a reload that does not restart. Once PCM is forced, the error falls
                // through.
                if ((
                    errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED ||
                        errorCode == PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK
                    ) &&
                    !viewModel.rendererRetried
                ) {
                    val exoError4 = error as? ExoPlaybackException
                    val rendererMime4 = exoError4?.rendererFormat?.sampleMimeType
                    val isAudioDecodeFailure = rendererMime4?.let { MimeTypes.isAudio(it) } != false
                    if (isAudioDecodeFailure) {
                        if (!viewModel.audioRetryEnabled) {
                            audioHintStreams.add(viewModel.streamKey)
                            PlayerSessionHelper.updateTrackSnapshots(viewModel, player.currentPosition)
                            return
                        }
                        if (!viewModel.audioRetried) {
                            viewModel.audioRetried = true
                            PlayerSessionHelper.updateTrackSnapshots(viewModel, player.currentPosition)
                            return
                        }
                        if (!viewModel.audioForcedPcm) {
                            forcedPcmStreams.add(viewModel.streamKey)
                            PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = false)
                            return
                        }
                    }
                }
                // An audio track init failure rebuilds the player with PCM forced, but only for
                // the first such failure (audioInitFailures is 1), before any audio retry, and
                // with tunneling off. Both audio flags are set first. If no player exists, control
                // falls through to the generic audio steps, where audioRetried is already true.
                if (error.errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED &&
                    !viewModel.audioRetried &&
                    viewModel.audioInitFailures == 1 &&
                    !uiStateFlow.value.tunnelingEnabled
                ) {
                    viewModel.audioRetried = true
                    viewModel.pcmForced = true
                    val exoPlayer = viewModel.exoPlayer
                    if (exoPlayer != null) {
                        val resumePos = exoPlayer.currentPosition.takeIf { it > 0L } ?: 0L
                        val wasPlaying = !viewModel.userPaused
                        Log.d(
                            "PlayerViewModel",
                            "Audio track init failed (5001) — rebuilding player with PCM forcing, position=${resumePos}ms"
                        )
                        PlayerErrorHelper.resetForRetry(viewModel)
                        viewModel.errorJob?.cancel()
                        // Any earlier error job is cancelled so the PCM rebuild is the only
                        // pending recovery. The resume position and the playing intent are
                        // captured before the reset.
                        viewModel.errorJob = scope.launch {
                            BufferHelper.retryWithPcm(viewModel, resumePos, wasPlaying)
                        }
                        return
                    }
                }
                // Audio track init or write failures, matched by error code or by message text at
                // up to three cause levels, go through the same three audio steps as decode
                // failures.
                val messageCheck2 = (error.message ?: "") + " " + (error.cause?.message ?: "") + " " +
                    (error.cause?.cause?.message ?: "")
                if ((
                    error.errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED ||
                        error.errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED ||
                        messageCheck2.contains("audiotrack init failed", true) ||
                        messageCheck2.contains("audiotrack write failed", true)
                    )
                ) {
                    if (!viewModel.audioRetryEnabled) {
                        audioHintStreams.add(viewModel.streamKey)
                        PlayerSessionHelper.updateTrackSnapshots(viewModel, player.currentPosition)
                        return
                    }
                    if (!viewModel.audioRetried) {
                        viewModel.audioRetried = true
                        PlayerSessionHelper.updateTrackSnapshots(viewModel, player.currentPosition)
                        return
                    }
                    if (!viewModel.audioForcedPcm) {
                        forcedPcmStreams.add(viewModel.streamKey)
                        PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = false)
                        return
                    }
                }
                // A timeout whose message says playback is stuck with no progress is treated as an
                // audio problem and runs the same three audio steps.
                if (error.errorCode == PlaybackException.ERROR_CODE_TIMEOUT) {
                    val messageCheck3 = (error.message ?: "") + " " + (error.cause?.message ?: "") + " " +
                        (error.cause?.cause?.message ?: "")
                    val isStuckPlaying = messageCheck3.contains("stuck playing with no progress", true)
                    if (isStuckPlaying) {
                        if (!viewModel.audioRetryEnabled) {
                            audioHintStreams.add(viewModel.streamKey)
                            PlayerSessionHelper.updateTrackSnapshots(viewModel, player.currentPosition)
                            return
                        }
                        if (!viewModel.audioRetried) {
                            viewModel.audioRetried = true
                            PlayerSessionHelper.updateTrackSnapshots(viewModel, player.currentPosition)
                            return
                        }
                        if (!viewModel.audioForcedPcm) {
                            forcedPcmStreams.add(viewModel.streamKey)
                            PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = false)
                            return
                        }
                    }
                }
                // A SocketTimeoutException anywhere in the cause chain is retried twice at most.
                // The count goes 0 to 1 and 1 to 2, and the third timeout falls through to the
                // later steps.
                var socketTimeoutCause: Throwable? = errorInstance
                while (socketTimeoutCause != null && socketTimeoutCause !is SocketTimeoutException) {
                    socketTimeoutCause = socketTimeoutCause.cause
                }
                val socketTimeout = socketTimeoutCause as? SocketTimeoutException
                if (socketTimeout != null && viewModel.socketRetryCount < 2) {
                    val resumePos = player.currentPosition
                    viewModel.socketRetryCount++
                    PlayerSessionHelper.setPlaybackPosition(viewModel, resumePos, restart = false)
                    return
                }
                // An unspecified IO error whose text mentions an unexpected NullPointerException,
                // or a NullPointerException together with the Matroska extractor, gets one reload
                // at the current position per view model.
                val isWriteHint = if (error.errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED) {
                    val messageCheck4 = (error.message ?: "") + " " + (error.cause?.message ?: "") + " " +
                        (error.cause?.cause?.message ?: "")
                    val nullPointerCause = messageCheck4.contains("unexpected nullpointerexception", true)
                    nullPointerCause || (
                        messageCheck4.contains("nullpointerexception", true) &&
                            messageCheck4.contains("matroskaextractor", true)
                        )
                } else false
                if (isWriteHint && !viewModel.nullPointerFallbackDone) {
                    viewModel.nullPointerFallbackDone = true
                    PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = false)
                    return
                }
                // An unspecified error whose text mentions the media period holder, ".info" and
                // "null" also gets a single reload.
                val isMediaPeriodHint = if (error.errorCode == PlaybackException.ERROR_CODE_UNSPECIFIED) {
                    val check5 = (error.message ?: "") + " " + (error.cause?.message ?: "") + " " +
                        (error.cause?.cause?.message ?: "")
                    check5.contains("mediaperiodholder", true) &&
                        check5.contains(".info", true) &&
                        check5.contains("null", true)
                } else false
                if (isMediaPeriodHint && !viewModel.mediaPeriodFallbackDone) {
                    viewModel.mediaPeriodFallbackDone = true
                    PlayerSessionHelper.setPlaybackPosition(viewModel, player.currentPosition, restart = false)
                    return
                }
                // Only the direct cause is checked for an HTTP status. Anything other than 416
                // (range not satisfiable), or a 416 already retried, takes the final path. The
                // first 416 instead restarts the stream from position 0, below.
                val httpError = error.cause as? HttpDataSource.InvalidResponseCodeException
                val responseCode = httpError?.responseCode
                if (responseCode != 416 || viewModel.retry416Done) {
                    val currentPosition = player.currentPosition
                    val wasUserPaused = viewModel.userPaused
                    var probing = false
                    // Source probing runs only for streams not known to be VC-1, by track flag or
                    // by name. It covers parsing, behind-live-window and unspecified IO errors,
                    // and unrecognised input formats. probeStarted limits it to one probe, which
                    // runs as the error job.
                    if (!viewModel.vc1Present) {
                        val currentName = uiStateFlow.value.currentStreamName
                        if (!WatchdogHelper.isVc1Signature(streamName = currentName ?: requestedName)) {
                            val code = error.errorCode
                            val isSourceError = code == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ||
                                code == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED ||
                                code == PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED ||
                                code == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED ||
                                code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW ||
                                code == PlaybackException.ERROR_CODE_IO_UNSPECIFIED ||
                                run {
                                    // An unrecognised input format is found anywhere in the cause
                                    // chain, or by the text of the direct cause.
                                    var formatCause: Throwable? = errorInstance
                                    while (formatCause != null && formatCause !is UnrecognizedInputFormatException) {
                                        formatCause = formatCause.cause
                                    }
                                    formatCause != null ||
                                        error.cause?.toString()?.startsWith("UnrecognizedInputFormatException") == true
                                }
                            if (isSourceError && !viewModel.probeStarted) {
                                viewModel.probeStarted = true
                                val mimeForLog = viewModel.lastMimeType
                                Log.w(
                                    "PlayerViewModel",
                                    "Source/parsing error [${error.errorCode}] detected (previous mimeType=$mimeForLog). Probing stream format..."
                                )
                                viewModel.errorJob?.cancel()
                                viewModel.errorJob = scope.launch {
                                    SourceSelector.probePreferredSource(
                                        viewModel = viewModel,
                                        previousMime = mimeForLog,
                                        resumePositionMs = currentPosition,
                                        wasUserPaused = wasUserPaused,
                                        detailedError = diagnostics,
                                        forceProbe = retryEnabled,
                                        error = error,
                                    )
                                }
                                probing = true
                            }
                        }
                    }
                    // Short-circuit order matters: a probe in progress stops the others.
                    // tryRecover is called only if no probe started, and tryRecoverDetailed only
                    // if tryRecover declined.
                    if (probing ||
                        PlayerRecoveryHelper.tryRecover(viewModel, diagnostics, retryEnabled) ||
                        PlayerErrorHelper.tryRecoverDetailed(viewModel, error, diagnostics)
                    ) {
                        return
                    }

                    // An open rebuffer interval is closed first, so the final diagnostics include
                    // the time spent buffering when the error hit.
                    if (viewModel.rebufferStartMs != 0L) {
                        val delta = (SystemClock.elapsedRealtime() - viewModel.rebufferStartMs).coerceAtLeast(0L)
                        viewModel.rebufferTotalMs += delta
                        val total = viewModel.rebufferTotalMs
                        viewModel.rebufferStartMs = 0L
                        viewModel.playbackTracker.endRebuffer(player, total, delta)
                    }
                    val finalDiagnostics = statsRef.element.copy(
                        rebufferCount = viewModel.rebufferCount,
                        rebufferTotalMs = viewModel.rebufferTotalMs,
                        resultReason = "Error: $diagnostics",
                    )
                    viewModel.lastDiagnostics = finalDiagnostics
                    // The HTTP status for errorInfo is searched along the whole cause chain,
                    // starting at error.cause. This differs from the 416 check above, which looks
                    // only at the direct cause.
                    viewModel.errorInfo = PlaybackErrorInfo(
                        message = diagnostics,
                        errorCode = error.errorCode,
                        errorCodeName = error.errorCodeName,
                        exceptionName = error::class.java.name,
                        causeName = error.cause?.javaClass?.name,
                        causeMessage = error.cause?.message,
                        httpStatusCode = run {
                            var httpCause: Throwable? = error.cause
                            var foundHttp: HttpDataSource.InvalidResponseCodeException? = null
                            while (httpCause != null) {
                                if (httpCause is HttpDataSource.InvalidResponseCodeException) {
                                    foundHttp = httpCause
                                    break
                                }
                                httpCause = httpCause.cause
                            }
                            foundHttp?.responseCode
                        },
                    )
                    // Stats are emitted asynchronously, and the fallback reset runs at once,
                    // before the error is shown.
                    scope.launch { BufferHelper.emitStats(viewModel, finalDiagnostics) }
                    BufferHelper.resetForFallback(viewModel)
                    // Switching to the MVP player is suggested only when it is not already the
                    // engine and the code is a decoder, format or unsupported-container/manifest
                    // failure.
                    val shouldRecommendMvpPlayer = if (viewModel.engineChoice != EngineChoice.MVP_PLAYER) {
                        error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ||
                            error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED ||
                            error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED ||
                            error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ||
                            error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ||
                            error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED
                    } else {
                        false
                    }
                    // The error is shown with all loading, stall and seek indicators cleared, so
                    // the overlay does not cover the error message.
                    uiStateFlow.update {
                        it.copy(
                            isEnded = false,
                            isLoading = false,
                            isLoadingStalled = false,
                            loadingStalledAtMs = 0L,
                            isSeeking = false,
                            errorMessage = diagnostics,
                            recommendMvpPlayer = shouldRecommendMvpPlayer,
                            errorHint = null,
                        )
                    }
                    return
                }
                if (viewModel.retry416Done) {
                    return
                }
                // First 416: the flag prevents a second attempt, the last error detail is cleared
                // and the stream restarts from 0.
                viewModel.retry416Done = true
                viewModel.lastErrorDetail = null
                PlayerSessionHelper.setPlaybackPosition(viewModel, 0L, restart = true)
                return
            }
        }
        // Reached only from the VC-1 shortcuts: a VC-1 decoder initialisation failure, or a VC-1
        // codec hint in the error text.
        PlayerSessionHelper.handlePlaybackError(viewModel, diagnostics)
    }

    /**
     * Only user or programmatic seeks are logged. The previous logging job is cancelled so rapid
     * seeks log only the latest target position.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (!viewModel.released && reason == Player.DISCONTINUITY_REASON_SEEK) {
            val target = newPosition.positionMs
            viewModel.positionJob?.cancel()
            viewModel.positionJob = viewModel.scope.launch {
                PlaybackTimeHelper.logSeekSource(viewModel, target)
            }
        }
    }

    /**
     * The earlier firstFrameSeen value is kept so that work done once per episode, clearing the
     * post-play flag and refreshing diagnostics, runs only on the first rendered frame, while the
     * loading state is cleared on every call.
     */
    override fun onRenderedFirstFrame() {
        val firstFrameSeen = viewModel.firstFrameSeen
        val uiStateFlow = viewModel.uiState
        viewModel.firstFrameSeen = true
        viewModel.renderState.readySignaled.set(true)
        if (!firstFrameSeen && uiStateFlow.value.postPlayDismissedForCurrentEpisode) {
            uiStateFlow.update { it.copy(postPlayDismissedForCurrentEpisode = false) }
        }
        BufferHelper.refreshStateFlags(viewModel)
        // When auto-play is off and the user has not paused, rendering a frame starts playback
        // anyway.
        if (!autoPlay && !viewModel.userPaused) {
            player.playWhenReady = true
            player.play()
        }
        PlayerErrorHelper.notifyStateChanged(viewModel)
        PlayerSessionHelper.cancelLoadJob(viewModel)
        // Closes the overlay and any stall indicator. A shown progress value is pinned to 1f.
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                loadingMessage = null,
                loadingProgress = if (it.loadingProgress != null) 1f else null,
                isLoadingStalled = false,
                loadingStalledAtMs = 0L,
                awaitingFirstFrame = false,
            )
        }
        StartupTracer.endPhase(viewModel, "first_frame_rendered")
        if (!firstFrameSeen) {
            statsRef.element = Dv7Probe.refreshDiagnostics(viewModel, player, statsRef.element, settings)
        }
    }

    /**
     * Rebuilds the track state from one Tracks snapshot. It collects internal subtitle and audio
     * lists, picks the video format to report, records video diagnostics, applies pending addon
     * subtitles, publishes the lists to the UI, remembers the subtitle for engine switches and may
     * rebuild the player for libass. The VC-1 branch returns early and skips everything after the
     * video diagnostics.
     */
    override fun onTracksChanged(tracks: Tracks) {
        val codecPattern = SourceSelector.codecPattern
        val groupCount = tracks.groups.size
        val uiStateFlow = viewModel.uiState
        val appCtx = viewModel.appContext
        val previousAudioIndex = uiStateFlow.value.selectedAudioTrackIndex
        val previousSubtitleIndex = uiStateFlow.value.selectedSubtitleTrackIndex
        ReadyStateCoordinator.logTrace(viewModel, "exo-tracks-update-start",
            "groupCount=$groupCount uiAudioIndex=$previousAudioIndex uiSubtitleIndex=$previousSubtitleIndex")
        val audioList = mutableListOf<TrackInfo>()
        val subtitleTracks = mutableListOf<TrackInfo>()

        // -1 means no selected track. Indices count positions in the lists built here, not media3
        // group or track indices.
        var selectedAudioIndex = -1
        var selectedSubtitleIndex = -1
        var hasVideoTracks = false
        var sampleFormat: Format? = null
        var firstVideoFormat: Format? = null
        var formatSupport = C.FORMAT_UNSUPPORTED_TYPE
        var colorTransferSupport = C.FORMAT_UNSUPPORTED_TYPE

        tracks.groups.forEachIndexed { _, group ->
            when (group.type) {
                C.TRACK_TYPE_TEXT -> {
                    // The selected index is the list size before the append, so it equals the new
                    // track's own index. For example, two internal tracks already listed make a
                    // selected third track index 2.
                    for (trackIndex in 0 until group.length) {
                        val format = group.getTrackFormat(trackIndex)
                        val formatId = format.id
                        // Tracks whose id holds the addon-subtitle prefix are left out (media3's merged
                        // source puts its own "1:" before it). Indices in subtitleTracks count only internal tracks.
                        val isAddonSubtitle = formatId != null && formatId.contains("sysalin-addon-sub:")
                        if (!isAddonSubtitle) {
                            val selected = group.isTrackSelected(trackIndex)
                            if (selected) {
                                selectedSubtitleIndex = subtitleTracks.size
                            }
                            // A subtitle counts as forced if it has the forced selection flag, or
                            // if its label, language or id contains "forced", or contains both
                            // "songs" and "sign", as in "Signs & Songs", all ignoring case.
                            val isSdh = (format.selectionFlags and C.SELECTION_FLAG_FORCED) != 0
                            val searchStrings = listOfNotNull(format.label, format.language, format.id)
                            val isForced = searchStrings.any { it.contains("forced", ignoreCase = true) }
                            val isSignsSongs = searchStrings.any {
                                it.contains("songs", ignoreCase = true) && it.contains("sign", ignoreCase = true)
                            }
                            // The name falls back from label, to language, to a numbered string
                            // whose number is the size plus one, so the third unnamed track gets
                            // 3.
                            subtitleTracks += TrackInfo(
                                index = subtitleTracks.size,
                                name = format.label
                                    ?: format.language
                                    ?: appCtx.getString(
                                        R.string.player_track_subtitle_fallback,
                                        subtitleTracks.size + 1
                                    ),
                                language = format.language,
                                trackId = format.id,
                                codec = ReadyStateCoordinator.mimeLabel(format.sampleMimeType),
                                isForced = isSdh || isForced || isSignsSongs,
                                isSelected = selected,
                            )
                        }
                    }
                }
                C.TRACK_TYPE_VIDEO -> {
                    // The first video format of the first non-empty video group is kept for
                    // reporting when no video track is selected.
                    if (group.length > 0) {
                        if (firstVideoFormat == null) {
                            firstVideoFormat = group.getTrackFormat(0)
                        }
                        hasVideoTracks = true
                    }
                    for (videoIndex in 0 until group.length) {
                        val support = group.getTrackSupport(videoIndex)
                        // Support values outside 1..FORMAT_HANDLED rank as unsupported, and the
                        // best one over all video tracks is kept. For example, a group with
                        // EXCEEDS_CAPABILITIES and HANDLED tracks leaves formatSupport as HANDLED.
                        // The raw value is stored, not the ranked one.
                        val candidateSupport = support.takeIf { it in 1..C.FORMAT_HANDLED } ?: C.FORMAT_UNSUPPORTED_TYPE
                        val currentSupport = formatSupport.takeIf { it in 1..C.FORMAT_HANDLED } ?: C.FORMAT_UNSUPPORTED_TYPE
                        if (candidateSupport > currentSupport) {
                            formatSupport = support
                        }
                        if (group.isTrackSelected(videoIndex)) {
                            val candidateFormat = group.getTrackFormat(videoIndex)
                            val existing = sampleFormat
                            // Among selected video tracks the widest wins, and on equal width the
                            // higher bitrate wins. 1920 against 3840 picks 3840, and two 1920
                            // tracks at 8 and 12 Mbps pick 12. That track's support is kept
                            // separately.
                            if (existing == null || candidateFormat.width > existing.width ||
                                (candidateFormat.width == existing.width && candidateFormat.bitrate > existing.bitrate)
                            ) {
                                sampleFormat = candidateFormat
                                colorTransferSupport = support
                            }
                        }
                    }
                    // Runs once per video group with the best selection so far. A positive frame
                    // rate updates the UI unless a probe has already set a positive rate, which
                    // takes priority over track data.
                    val selectedFormat = sampleFormat
                    if (selectedFormat != null) {
                        val frameRate = selectedFormat.frameRate
                        if (frameRate > 0f) {
                            val normalized = DisplayModes.normalizeFrameRate(frameRate)
                            uiStateFlow.update {
                                if (it.detectedFrameRateSource == ContentType3.PROBE && it.detectedFrameRate > 0f) {
                                    it
                                } else {
                                    it.copy(
                                        detectedFrameRateRaw = frameRate,
                                        detectedFrameRateSource = ContentType3.TRACK,
                                        detectedFrameRate = normalized,
                                    )
                                }
                            }
                        }
                        // The codec label comes from the mime type, or from the codecs string if
                        // that gives none. Width, height and bitrate are stored as null unless
                        // positive.
                        viewModel.streamVideoCodec = ReadyStateCoordinator.mimeLabel(selectedFormat.sampleMimeType)
                            ?: ReadyStateCoordinator.mimeLabel(selectedFormat.codecs)
                        viewModel.videoWidth = selectedFormat.width.takeIf { it > 0 }
                        viewModel.videoHeight = selectedFormat.height.takeIf { it > 0 }
                        viewModel.streamVideoBitrate = selectedFormat.bitrate.takeIf { it > 0 }
                    }
                }
                C.TRACK_TYPE_AUDIO -> {
                    for (audioIndex in 0 until group.length) {
                        val format = group.getTrackFormat(audioIndex)
                        val selected = group.isTrackSelected(audioIndex)
                        if (selected) {
                            selectedAudioIndex = audioList.size
                        }
                        val codecLabel = ReadyStateCoordinator.mimeLabel(format.sampleMimeType)
                        // Common channel counts get names, other positive counts become "Nch" (for
                        // example 3 gives "3ch"), and unknown counts give no label.
                        val channelLabel = when (val channels = format.channelCount) {
                            1 -> "Mono"
                            2 -> "Stereo"
                            6 -> "5.1"
                            8 -> "7.1"
                            else -> if (channels > 0) "${channels}ch" else null
                        }
                        // The "und" language code is dropped before formatting. For example, with
                        // no label, no language and no codec label but two channels, the fourth
                        // track is named from the fallback string for 4 with " (Stereo)" appended.
                        val language = format.language?.takeIf { it != "und" }?.let(
                            ContextStringFormatter::formatLanguage
                        )
                        val baseName = format.label ?: language
                            ?: appCtx.getString(R.string.player_track_audio_fallback, audioList.size + 1)
                        val codecInfo = listOfNotNull(codecLabel, channelLabel).joinToString(" ")
                        val displayName = if (codecInfo.isNotEmpty()) {
                            "$baseName ($codecInfo)"
                        } else {
                            baseName
                        }
                        audioList += TrackInfo(
                            index = audioList.size,
                            name = displayName,
                            language = format.language,
                            trackId = format.id,
                            codec = codecLabel,
                            channelCount = format.channelCount.takeIf { it > 0 },
                            isSelected = selected,
                            sampleRate = format.sampleRate.takeIf { it > 0 },
                        )
                    }
                }
            }
        }

        // The selected video format is reported if there is one, otherwise the first listed one.
        // videoSupport follows the same choice: the selected track's support, or the best support
        // found.
        val videoFormat = sampleFormat
        viewModel.hasVideoTracks = hasVideoTracks
        val activeFormat = videoFormat ?: firstVideoFormat

        if (activeFormat != null) {
            viewModel.videoMime = activeFormat.sampleMimeType
            viewModel.videoCodecs = activeFormat.codecs
            viewModel.videoWidthPx = activeFormat.width.coerceAtLeast(0)
            viewModel.videoHeightPx = activeFormat.height.coerceAtLeast(0)
            viewModel.videoBitrateBps = activeFormat.bitrate
            viewModel.videoColorTransfer = activeFormat.colorInfo?.colorTransfer
            viewModel.videoSelected = videoFormat != null
            viewModel.videoSupport = if (videoFormat != null) colorTransferSupport else formatSupport
            // vc1Present is recomputed on every track change. onPlayerError reads it to take the
            // VC-1 shortcuts.
            viewModel.vc1Present = WatchdogHelper.isVc1Signature(
                mimeType = activeFormat.sampleMimeType,
                codecs = activeFormat.codecs,
                label = activeFormat.label,
            )

            val tracker = viewModel.playbackTracker
            val supportLabel = Util.getFormatSupportString(viewModel.videoSupport)
            val selected = viewModel.videoSelected
            tracker.videoTrackInfo = PlayerLogger2.describeFormat(
                activeFormat,
                PlayerLogger2.trackTypeName(2),
                supportLabel,
                null,
            )
            val formatFields = PlayerLogger2.formatFields(PlayerLogger2.trackTypeName(2), activeFormat)
            tracker.log(
                "video_track_snapshot",
                null,
                formatFields + PlayerLogger2.fieldsOf("support" to supportLabel, "selected" to selected.toString()),
            )

            // The summary string removes duplicate logs: the VIDEO_TRACK line is written only when
            // some reported field changes.
            val summary = "${viewModel.videoMime ?: "unknown"}|${viewModel.videoCodecs ?: "unknown"}|" +
                "${viewModel.videoWidthPx}x${viewModel.videoHeightPx}|" +
                "vc1=${viewModel.vc1Present}|selected=${viewModel.videoSelected}|" +
                "support=${Util.getFormatSupportString(viewModel.videoSupport)}|" +
                "vc1TrackBypass=${viewModel.vc1TrackBypass}"
            if (summary != viewModel.lastVideoTrackSummary) {
                viewModel.lastVideoTrackSummary = summary
                Log.i(
                    "PlayerViewModel",
                    "VIDEO_TRACK: mime=${viewModel.videoMime ?: "unknown"} codecs=${viewModel.videoCodecs ?: "unknown"} " +
                        "size=${viewModel.videoWidthPx}x${viewModel.videoHeightPx} " +
                        "vc1=${viewModel.vc1Present} selected=${viewModel.videoSelected} " +
                        "support=${Util.getFormatSupportString(viewModel.videoSupport)} " +
                        "vc1TrackBypassActive=${viewModel.vc1TrackBypass}"
                )
            }

            // VC-1 present with no video selected and no bypass: the stream is added to
            // vc1UnselectedStreams and reloaded at its position without a restart. The early
            // return leaves tracksReady, the track lists, subtitles and the libass check for the
            // next track change.
            if (viewModel.vc1Present && !viewModel.videoSelected && !viewModel.vc1TrackBypass) {
                val position = viewModel.exoPlayer?.currentPosition ?: 0L
                viewModel.vc1UnselectedStreams.add(viewModel.streamKey)
                Log.w(
                    "PlayerViewModel",
                    "VIDEO_TRACK: VC-1 present but unselected (audio-only); forcing video selection so the decoder can fail visibly " +
                        "support=${Util.getFormatSupportString(viewModel.videoSupport)} positionMs=$position"
                )
                PlayerSessionHelper.setPlaybackPosition(viewModel, position, restart = false)
                return
            }
        } else {
            // No video tracks: video fields are cleared and the summary is reset, so the next
            // video track is logged again.
            viewModel.videoMime = null
            viewModel.videoCodecs = null
            viewModel.videoWidthPx = 0
            viewModel.videoHeightPx = 0
            viewModel.videoColorTransfer = null
            viewModel.videoSelected = false
            viewModel.videoSupport = C.FORMAT_UNSUPPORTED_TYPE
            viewModel.vc1Present = false
            viewModel.lastVideoTrackSummary = null
        }

        // Set only after video handling finishes without the VC-1 early return.
        viewModel.tracksReady = true

        val internalSelectedLang = uiStateFlow.value.selectedAddonSubtitle?.lang
        Log.d(
            "PlayerViewModel",
            "TRACKS updated: internalSubs=${subtitleTracks.size}, selectedInternalIndex=$selectedSubtitleIndex, " +
                "selectedAddon=$internalSelectedLang, pendingAddonLang=${viewModel.pendingAddonLang}, " +
                "pendingAddonTrackId=${viewModel.pendingAddonTrackId}"
        )

        // A pending addon track id is tried first. If the track is selected, both pending values
        // are cleared, so the language fallback below does not run.
        val pendingTrackId = viewModel.pendingAddonTrackId
        if (!pendingTrackId.isNullOrBlank() && SubtitleSelectionHelper.selectAddonTrackById(viewModel, pendingTrackId)) {
            Log.d("PlayerViewModel", "Selecting pending addon subtitle track id=$pendingTrackId")
            viewModel.pendingAddonTrackId = null
            viewModel.pendingAddonLang = null
        }

        val pendingLang = viewModel.pendingAddonLang
        val remainingTrackId = viewModel.pendingAddonTrackId
        // The language fallback runs only with no id left, a pending language, at least one
        // internal subtitle and no addon selected. The pending language is cleared whether or not
        // a track matches, so it is tried once.
        if ((remainingTrackId.isNullOrBlank()) && pendingLang != null && subtitleTracks.isNotEmpty() &&
            uiStateFlow.value.selectedAddonSubtitle == null
        ) {
            val subtitleIndex = SourceSelector.findSubtitleIndex(
                viewModel,
                subtitleTracks,
                listOf(pendingLang),
                false,
                false,
                null,
            )
            if (subtitleIndex >= 0) {
                SubtitleSelectionHelper.selectTrack(viewModel, subtitleIndex)
                selectedSubtitleIndex = subtitleIndex
            } else {
                Log.d(
                    "PlayerViewModel",
                    "Skipping pending subtitle track switch: no text track matches language=$pendingLang"
                )
            }
            viewModel.pendingAddonLang = null
        }

        // A preferred audio track from SourceSelector replaces the player's own selection when one
        // is found.
        val candidate = SourceSelector.findAudioTrackIndex(viewModel, audioList)
        if (candidate != null) {
            selectedAudioIndex = candidate
        }

        val finalAudioIndex = selectedAudioIndex
        // Subtitle index rule: a selected addon subtitle forces -1, a selected or matched internal
        // track gives its index, and otherwise the previous UI value stays.
        uiStateFlow.update {
            it.copy(
                audioTracks = audioList,
                subtitleTracks = subtitleTracks,
                selectedAudioTrackIndex = finalAudioIndex,
                selectedSubtitleTrackIndex = when {
                    it.selectedAddonSubtitle != null -> -1
                    selectedSubtitleIndex >= 0 -> selectedSubtitleIndex
                    else -> it.selectedSubtitleTrackIndex
                },
            )
        }

        BufferHelper.applyTrackSelection(viewModel, audioList, finalAudioIndex)
        ReadyStateCoordinator.logTrace(viewModel, "exo-tracks-update-end",
            "audioCount=${audioList.size} subtitleCount=${subtitleTracks.size} " +
                "selectedAudioIndex=$finalAudioIndex selectedSubtitleIndex=$selectedSubtitleIndex")

        // While no seek is pending, the subtitle in effect is remembered under the stream key for
        // engine switches. `return@remember` leaves only this block, so the rest of the method
        // still runs.
        if (!PlaybackKoinHolder.isSeekPending(viewModel)) {
            run remember@{
                val effectiveSelection = when {
                    selectedSubtitleIndex >= 0 -> {
                        val track = subtitleTracks.getOrNull(selectedSubtitleIndex) ?: return@remember
                        InternalTrack(
                            PlayerRecoveryHelper.buildTrackSelection(
                                viewModel,
                                uiStateFlow.value,
                                track.language,
                                track.name,
                                track.trackId,
                                track.isForced,
                                track,
                            )
                        )
                    }
                    uiStateFlow.value.selectedAddonSubtitle != null -> {
                        val addon = uiStateFlow.value.selectedAddonSubtitle ?: return@remember
                        RelatedRepository(
                            id = addon.id,
                            url = addon.url,
                            lang = addon.lang,
                            addonName = addon.addonName,
                        )
                    }
                    else -> null
                }
                if (effectiveSelection != null) {
                    ReadyStateCoordinator.logTrace(viewModel, "remember-effective-exo-subtitle",
                        "selection=${SourceSelector.describeSelection(effectiveSelection)} selectedSubtitleIndex=$selectedSubtitleIndex")
                    val key = viewModel.streamKey
                    viewModel.rememberedSubtitle = EngineSwitchSubtitleSelection(key, effectiveSelection)
                } else {
                    ReadyStateCoordinator.logTrace(viewModel, "remember-effective-exo-subtitle",
                        "selection=none selectedSubtitleIndex=$selectedSubtitleIndex " +
                            "addonSelected=${uiStateFlow.value.selectedAddonSubtitle != null}")
                }
            }
        }

        // Both lists are stored before the progress ticker decision. Audio-only content cancels
        // the load job instead of ticking progress.
        SourceSelector.storeTrackLists(viewModel, audioList, subtitleTracks)

        if (viewModel.hasVideoTracks) {
            PlayerSessionHelper.startProgressTicker(viewModel)
        } else {
            PlayerSessionHelper.cancelLoadJob(viewModel)
        }
        SourceSelector.refreshTrackDisplay(viewModel)

        // Runs until a rebuild is scheduled; a call that returns early leaves libassCheckDone
        // false, so the check repeats on the next track change. SSA/ASS subtitles are found by
        // mime type or by a comma-separated codecs entry, lowercased, so "S_TEXT/ASS" matches.
        if (!viewModel.libassCheckDone) {
            loop@ for (group in tracks.groups) {
                if (group.type != C.TRACK_TYPE_TEXT) continue
                for (index in 0 until group.length) {
                    val textFormat = group.getTrackFormat(index)
                    val isAssMime = textFormat.sampleMimeType == MimeTypes.TEXT_SSA
                    val isMatroskaMime = if (!isAssMime) {
                        textFormat.codecs?.split(',')?.asSequence()
                            ?.map { it.trim().lowercase(Locale.US) }
                            ?.any { codec ->
                                codec == "text/x-ssa" ||
                                    codec == "s_text/ass" ||
                                    codec == "s_text/ssa" ||
                                    codec.endsWith("/x-ssa")
                            } == true
                    } else false

                    if (isAssMime || isMatroskaMime) {
                        viewModel.libassSeen = true
                        break@loop
                    }
                }
            }

            // Nothing is done when the wanted libass state already matches the applied one.
            val useLibass = viewModel.libassEnabled && viewModel.libassSeen
            val libassActive = viewModel.libassApplied
            if (useLibass == libassActive) {
                return
            }
            // Libass is turned off only when it is applied, Dolby Vision conversion is enabled and
            // a video codec matches SourceSelector.codecPattern. Otherwise the applied state is
            // left as it is.
            if (!useLibass) {
                if (!libassActive || !viewModel.dv7DoviEnabled) {
                    return
                }
                var hasDvCodec = false
                toggleBuilder@ for (group in tracks.groups) {
                    if (group.type != C.TRACK_TYPE_VIDEO) continue
                    for (index in 0 until group.length) {
                        val format = group.getTrackFormat(index)
                        val codecString = format.codecs?.lowercase(Locale.US).orEmpty()
                        if (codecPattern.containsMatchIn(codecString)) {
                            hasDvCodec = true
                            break@toggleBuilder
                        }
                    }
                }
                if (!hasDvCodec) {
                    return
                }
            }

            // This `player` is the view model's current ExoPlayer, not the constructor's. A
            // positive position is kept as the pending seek, which STATE_READY applies after the
            // rebuild. The flag is set before the rebuild is launched, so later track changes skip
            // this check.
            val player = viewModel.exoPlayer ?: return
            val playbackPos = player.currentPosition.takeIf { it > 0L }
            viewModel.libassRequested = useLibass
            viewModel.libassCheckDone = true
            uiStateFlow.update {
                it.copy(
                    isLoading = it.loadingOverlayEnabled,
                    pendingSeekPosition = playbackPos ?: it.pendingSeekPosition,
                )
            }
            viewModel.scope.launch {
                PlayerSessionHelper.rebuildPlayer(viewModel)
            }
        }
    }

    /**
     * Zero sizes are ignored. A real size replaces the track-derived width and height, since it
     * reflects the frames actually decoded.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            viewModel.videoWidth = videoSize.width
            viewModel.videoHeight = videoSize.height
            Log.d("PlayerViewModel", "onVideoSizeChanged: updated resolution to ${videoSize.width}x${videoSize.height}")
        }
    }
}
