/*
 * Runs one of six coroutine bodies, picked by kind: a subtitle rebinding loop, an EPG programme
 * load into a per-channel cache, a PIN authorization poll, a delayed seek-and-prepare, a catch-up
 * seek and a frame-driven blur easing loop. The constructor slots first, second, third and value
 * are untyped and cast per kind at invoke time, so each launch site must pass the types its kind
 * expects. The receiver is used as the CoroutineScope for kinds 0 and 2, as the BlurTarget for the
 * default branch, and is ignored otherwise.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.coroutines.BlurTarget
import app.domain.playback.ExoPlaybackController
import app.domain.playback.PlaybackRequest
import app.library.CacheMode
import app.livetv.LiveTvRepository
import app.motion.FloatSource
import app.ui.IxrivoViewModel
import app.ui3.ChannelViewModel
import com.sysalin.livetv.R
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs
import kotlin.math.exp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import ixrivo.PollResult

/** Coroutine body shared by several launch sites; [kind] selects which one runs on the receiver. */
class PlaybackJob(
    private val kind: Int,
    private val first: Any,
    private val second: Any? = null,
    private val third: Any? = null,
    private val value: Long = 0,
) : suspend (Any) -> Unit {

    /**
     * Any kind outside 0..4 falls through to the blur step; a slot holding the wrong type throws
     * ClassCastException here rather than at construction.
     */
    override suspend fun invoke(receiver: Any) = when (kind) {
        0 -> runSubtitleSync(receiver as CoroutineScope, first as PlayerViewModel2, second as String, value)
        1 -> runProgramLoad(first as LiveTvRepository, second as String)
        2 -> runIxrivoPoll(receiver as CoroutineScope, first as IxrivoViewModel)
        3 -> runSeekAndPrepare(first as ExoPlaybackController, second as PlaybackRequest, third as ExoPlayer, value)
        4 -> runCatchupSeek(first as ChannelViewModel, second as MutableState<Long?>, third as MutableState<Long?>)
        else -> runBlurStep(receiver as BlurTarget, first as FloatSource, second as MutableIntState)
    }

    /**
     * Rebinds subtitles every 100 ms; the loop ends as soon as the scope is cancelled, the view
     * model switches channel, or a newer load token replaces token.
     */
    private suspend fun runSubtitleSync(scope: CoroutineScope, vm: PlayerViewModel2, channelId: String, token: Long) {
        while (scope.isActive && vm.currentChannelId == channelId && vm.loadToken == token) {
            SubtitleBinder.bind(vm)
            delay(100L)
        }
    }

    private suspend fun runProgramLoad(repo: LiveTvRepository, channelId: String) {
        val channels = repo.programsByChannel
        val now = System.currentTimeMillis()
        val settings = repo.channelStore.settings.first()
        // A failed database load becomes an empty list, which the check below turns into a no-op.
        val programs = runCatching {
            val futureDays = settings.epgFutureDays.coerceAtLeast(1)
            // The start is futureDays hours back, the end futureDays days ahead: with
            // epgFutureDays 3 the window is now minus 3 h to now plus 72 h; 0 or negative settings
            // count as 1.
            val startWindow = now - futureDays * 3_600_000L
            val endWindow = now + futureDays * 24 * 3_600_000L
            repo.epgDatabase
                .loadPrograms(
                    startWindow,
                    endWindow,
                    channelId,
                )[channelId]
                .orEmpty()
        }.getOrDefault(emptyList())
        if (programs.isEmpty()) return
        val current = channels.value
        val existing = current[channelId]
        // Keep a cached list that is at least as long as the fresh one.
        if ((existing?.size ?: 0) >= programs.size) return
        // Builds a new map instead of mutating the current one, so the assignment publishes a
        // fresh value to whoever observes programsByChannel.
        channels.value = current + (channelId to programs)
    }

    /**
     * Each poll is preceded by a wait of the session interval capped at the time left: with a 5 s
     * interval and 3 s left it waits 3000 ms, polls, then finds the session expired and calls
     * expire.
     */
    private suspend fun runIxrivoPoll(scope: CoroutineScope, vm: IxrivoViewModel) {
        vm._uiState.update { it.copy(isAuthorizing = true, errorMessage = null) }
        if (!scope.isActive) return
        var session = vm.authRepository.authState.value.pinSession ?: return
        var remaining = session.expiresAt - System.currentTimeMillis()
        if (remaining <= 0) {
            expire(vm)
            return
        }
        delay(minOf(session.intervalSeconds * 1000L, remaining))
        while (true) {
            try {
                // Authorized invalidates the catalog cache and reports connected, Pending only
                // updates the status and keeps looping, Denied and Failed both end with the
                // code-expired error.
                when (vm.authRepository.pollPin()) {
                    PollResult.Authorized -> {
                        vm.catalogSource.invalidate(CacheMode.INVALIDATED)
                        vm._uiState
                            .update { it.copy(isAuthorizing = false, statusMessage = vm.context.getString(R.string.ixrivo_status_connected)) }
                        return
                    }
                    PollResult.Pending -> vm._uiState.update {
                        it.copy(statusMessage = vm.context.getString(R.string.ixrivo_status_waiting))
                    }
                    PollResult.Denied, PollResult.Failed -> {
                        vm._uiState
                            .update { it.copy(isAuthorizing = false, errorMessage = vm.context.getString(R.string.ixrivo_error_code_expired)) }
                        return
                    }
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so stopping the coroutine is not shown to the user as
                // an error message.
                throw error
            } catch (error: Throwable) {
                vm._uiState
                    .update { it.copy(isAuthorizing = false, errorMessage = IxrivoViewModel.errorMessageOf(vm, error)) }
                return
            }
            if (!scope.isActive) return
            // The session is re-read every round; if the repository has cleared it the loop ends
            // without touching the UI state.
            session = vm.authRepository.authState.value.pinSession ?: return
            remaining = session.expiresAt - System.currentTimeMillis()
            if (remaining <= 0) {
                expire(vm)
                return
            }
            delay(minOf(session.intervalSeconds * 1000L, remaining))
        }
    }

    private fun expire(vm: IxrivoViewModel) {
        // The PIN session has run out: clear it.
        val manager = vm.authRepository.connectionManager
        // Passing null as the connection, stamped with the manager's clock, drops the expired PIN
        // session before the error is shown.
        manager.updateConnection(null, manager.clock.now())
        vm._uiState.update {
            it.copy(
                isAuthorizing = false,
                errorMessage = vm.context.getString(R.string.ixrivo_error_code_expired),
            )
        }
    }

    private suspend fun runSeekAndPrepare(
        controller: ExoPlaybackController,
        item: PlaybackRequest,
        player: ExoPlayer,
        positionMs: Long,
    ) {
        // After 1.5 s the work goes ahead only if the controller still holds an equal request, so
        // a newer selection made during the wait wins.
        delay(1_500L)
        if (controller.currentItem != item) return
        player.setMediaSource(controller.mediaSourceFor(item.source), positionMs.coerceAtLeast(0L))
        player.prepare()
        player.playWhenReady = true
        controller.prepared = true
    }

    /**
     * Waits 700 ms, then seeks to the pending catch-up offset, measured from programme start, by
     * the first route that fits: inside the player's live window, directly within the current
     * media item, or by restarting catch-up playback.
     */
    private suspend fun runCatchupSeek(
        vm: ChannelViewModel,
        pendingCatchupSeek: MutableState<Long?>,
        catchupTargetMs: MutableState<Long?>,
    ) {
        val targetMs = pendingCatchupSeek.value ?: return
        delay(700L)
        val current = vm.selectedChannelState.value
        if (current != null) {
            val now = System.currentTimeMillis()
            // Keep the target inside the programme and at least 15 s behind live.
            val liveEdgeMs = minOf(
                current.program.EndMs,
                now - 15_000L,
            )
            // With StartMs 0, EndMs 3_600_000 and now 1_800_000, the live edge is 1_785_000, so a
            // target of 2_000_000 is clamped to 1_785_000.
            val programDurationMs = (liveEdgeMs - current.program.StartMs).coerceAtLeast(0L)
            val clampedTargetMs = targetMs.coerceIn(0L, programDurationMs)
            val playback = vm.playback
            // While catch-up is active, map the programme time into the player's live window.
            val exo = playback.player
            val windowStartMs = if (playback.CatchupActive && exo != null) {
                ExoPlaybackController.windowStartMs(exo)
            } else null
            val windowOffsetMs = if (exo != null && windowStartMs != null) {
                // With StartMs 1_000_000, target 60_000, window start 1_030_000 and
                // currentPosition 5_000, the offset is 35_000; a negative result falls through to
                // the next route.
                current.program.StartMs + clampedTargetMs - windowStartMs + exo.currentPosition
            } else null
            if (exo != null && windowOffsetMs != null && windowOffsetMs >= 0L) {
                exo.seekTo(windowOffsetMs)
            } else if (
                exo != null &&
                exo.isCurrentMediaItemSeekable &&
                exo.duration != C.TIME_UNSET &&
                clampedTargetMs - current.baseOffsetMs in 0L..exo.duration
            ) {
                exo.seekTo(clampedTargetMs - current.baseOffsetMs)
            } else {
                vm.startCatchupPlayback(current.channel, current.program, clampedTargetMs)
            }
        }
        // The unclamped target is recorded and the pending value cleared even when no channel is
        // selected.
        catchupTargetMs.value = targetMs
        pendingCatchupSeek.value = null
    }

    private suspend fun runBlurStep(
        target: BlurTarget,
        previousElapsed: FloatSource,
        radiusResult: MutableIntState,
    ) {
        // Two frame timestamps are taken before the loop so the first step already has a real
        // frame interval.
        var previous = withFrameNanos { it }
        var current = withFrameNanos { it }
        while (true) {
            // Clamping to 0.05 s keeps a stalled frame from jumping the radius more than a 50 ms
            // step would.
            val frameSeconds = (((current - previous) / 1_000_000_000f).coerceIn(0f, 0.05f))
            previous = current
            val targetRadius = radiusResult.value.toFloat()
            // previousElapsed is only read here, as the radius already applied; this loop never
            // writes it.
            val previousRadius = previousElapsed.state.value
            val remainingRadius = targetRadius - previousRadius
            // Step by the remaining gap once it is under 0.5, otherwise ease exponentially toward it.
            if (abs(remainingRadius) < 0.5f) {
                target.setRadius(remainingRadius)
                // Ends only when the target has not changed since it was read at the top of this
                // frame; otherwise the loop continues toward the new value.
                if (radiusResult.value == targetRadius.toInt()) return
            } else {
                // At 60 fps frameSeconds is about 0.0167, giving progress of about 0.18, so each
                // frame covers roughly 18% of the remaining gap.
                val progress = 1f - exp(-12f * frameSeconds)
                target.setRadius(remainingRadius * progress)
            }
            current = withFrameNanos { it }
        }
    }
}
