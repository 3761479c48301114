package app.player

import androidx.media3.exoplayer.upstream.DefaultAllocator
import kotlinx.coroutines.flow.update

/** PlaybackPollingLoop's MPV steps on the session. */
object MpvPlaybackSync {
    fun onFirstFrame(vm: PlayerViewModel2) {
        vm.mpvFirstFrameRendered = true
    }

    /** The speed and the subtitle delay of the state, applied again once the first frame shows. */
    fun applyStartupSettings(vm: PlayerViewModel2) {
        val mpv = vm.mpvPlayer ?: return
        mpv.setPlaybackSpeed(vm.uiState.value.playbackSpeed)
        mpv.setSubtitleDelayMs(vm.uiState.value.subtitleDelayMs)
    }

    /** MPV's loaded and end-of-file flags copied into the session. */
    fun syncMpvState(vm: PlayerViewModel2, mpv: MpvPlayer) {
        vm.mpvFileLoaded = mpv.isFileLoaded()
        vm.mpvEndOfFile = mpv.isEndOfFile()
    }
}

object MpvSupport {
    /** MPV's duration is the progress window's. */
    @Suppress("UNUSED_PARAMETER")
    fun onProgress(vm: PlayerViewModel2, mpv: MpvPlayer, positionMs: Long, durationMs: Long) = vm.updateProgressWindow(durationMs)

    /** The MPV stand-in lists no tracks of its own, so there is nothing to copy. */
    @Suppress("UNUSED_PARAMETER")
    fun updateTracks(vm: PlayerViewModel2) = Unit
}

/** The polling loop's position steps: the skip button follows the position, and progress is saved at most every 10 s. */
object ProgressTracker {
    fun onPositionChanged(vm: PlayerViewModel2, positionMs: Long) {
        if (vm.skipIntervals.isNotEmpty()) vm.updateSkipSegment(positionMs)
    }

    fun saveProgress(vm: PlayerViewModel2, positionMs: Long, durationMs: Long) {
        val now = System.currentTimeMillis()
        if (durationMs <= 0L || now - vm.lastProgressSaveMs < 10_000L) return
        vm.lastProgressSaveMs = now
        vm.progressListener?.invoke(positionMs, durationMs)
    }
}

/** How long playback has not played (0 while it plays). */
class BufferingDetector {
    private var lastPlayingMs = 0L

    @Suppress("UNUSED_PARAMETER")
    fun update(nowMs: Long, isLive: Boolean, isPlaying: Boolean): Long {
        if (isPlaying || lastPlayingMs == 0L) lastPlayingMs = nowMs
        return nowMs - lastPlayingMs
    }
}

data class ProgressSyncState(val isSyncPaused: Boolean = false)

/** The allocator's memory in use, as PlaybackPollingLoop logs it. */
val DefaultAllocator.memoryFootprint: Long get() = totalBytesAllocated.toLong()
