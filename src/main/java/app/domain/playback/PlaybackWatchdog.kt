/*
 * Runs recovery loops for an ExoPlaybackController as suspend functions: a one-time delayed start,
 * a stall check every 2 s that reloads the stream, and a collector that copies the UI loading
 * state into canReloadOnStall, which gates those reloads. The loops keep no state of their own;
 * they read and write controller fields such as lastPosition and lastProgressTime.
 */
package app.domain.playback

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Player
import app.ui3.UiStateHolder
import kotlinx.coroutines.delay

internal class PlaybackWatchdog(private val controller: ExoPlaybackController) {
    suspend fun recoverAfterDelay() {
        delay(600)
        if (controller.startCounter == 0) {
            controller.startPlayback()
        }
    }

    // Every 2 seconds, reloads the stream when playback should be running but
    // the position has not advanced for 15 seconds.
    suspend fun watchStalls() {
        delay(2_000)
        while (true) {
            val player = controller.player
            if (player != null) {
                val now = SystemClock.elapsedRealtime()
                val channel = controller.currentChannel
                // While either blocking state is set, the stall clock keeps resetting, so the 15 s
                // window starts only after both clear.
                if (controller.blockingState.value != null || controller.secondaryBlockingState.value != null) {
                    controller.lastProgressTime = now
                } else if (channel != null &&
                    player.playWhenReady &&
                    !controller.stallCheckPaused &&
                    controller.state.value.error == null &&
                    player.playbackState != Player.STATE_IDLE &&
                    player.playbackState != Player.STATE_ENDED
                ) {
                    val position = player.currentPosition
                    // Counts as progress only when the player is READY, playing and has a position
                    // that changed since the previous poll; buffering or a frozen position leaves
                    // lastProgressTime unchanged.
                    val progressing = player.playbackState == Player.STATE_READY &&
                        player.isPlaying &&
                        position != controller.lastPosition

                    controller.lastPosition = position
                    if (progressing) {
                        controller.lastProgressTime = now
                    } else if (now - controller.lastProgressTime >= 15_000L && controller.canReloadOnStall) {
                        // Reset before reloading, so another reload needs a further full 15 s
                        // without progress.
                        controller.lastProgressTime = now
                        Log.w("LiveTvPlayback", "Stream stalled on ${channel.name}; reloading")
                        val url = controller.activeStreamUrl ?: channel.url
                        val isCatchup = controller.state.value.catchupTitle != null
                        // Catch-up streams resume at the stalled position. Live streams get
                        // TIME_UNSET, which is negative, so the seek below is skipped and playback
                        // starts at the default position.
                        val resumePosition = if (isCatchup) position else C.TIME_UNSET
                        player.stop()
                        controller.playbackStarted = false
                        player.setMediaSource(
                            controller.buildMediaSource(
                                url,
                                channel.headers,
                                !isCatchup,
                            ),
                        )
                        player.prepare()
                        if (resumePosition > 0L) player.seekTo(resumePosition)
                        player.playWhenReady = true
                    }
                } else {
                    // When there is no channel, play is off, checks are paused, an error is set,
                    // or the player is idle or ended, the clock and position are refreshed so that
                    // resuming does not count as a stall.
                    controller.lastProgressTime = now
                    controller.lastPosition = player.currentPosition
                }
            }
            delay(2_000)
        }
    }

    suspend fun collectLoadingState() {
        UiStateHolder.loadingState.collect { loadingState ->
            controller.canReloadOnStall = loadingState == LoadingState.SUCCESS
        }
    }
}
