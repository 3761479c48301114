package app.player

import android.util.Log
import androidx.media3.common.MimeTypes

/** Decides what a READY state does to playback (start, prime, resume or nothing), and names codecs for the track lists. */
object ReadyStateCoordinator {
    data class ReadyState(
        val readySignaled: Boolean,
        val initialLoadPending: Boolean,
        val userPaused: Boolean,
        val autoPlay: Boolean,
        val pendingAutoPlay: Boolean,
    )

    /** What the listener does on READY; ColdStartPrime and PostFirstFrameResume are the build's markers. */
    interface Action {
        data class FirstFrameReady(val shouldSetPlayWhenReady: Boolean, val shouldPlay: Boolean) : Action
        object PlayAndResume : Action
        object Idle : Action
    }

    data class Decision(val nextState: ReadyState, val action: Action)

    /**
     * The first READY of the initial load is the first frame (playback starts unless the user paused);
     * a later READY of the initial load primes play-when-ready; after the first frame a READY resumes
     * a pending auto-play, else plays on; a user pause keeps the player paused.
     */
    fun evaluateReady(state: ReadyState): Decision {
        val next = state.copy(readySignaled = true)
        val action: Action = when {
            state.initialLoadPending && !state.readySignaled ->
                Action.FirstFrameReady(state.pendingAutoPlay && !state.userPaused, state.autoPlay && !state.userPaused)
            state.userPaused -> Action.Idle
            state.initialLoadPending -> ColdStartPrime()
            state.pendingAutoPlay -> Action.PlayAndResume
            state.autoPlay -> PostFirstFrameResume()
            else -> Action.Idle
        }
        return Decision(next, action)
    }

    fun logTrace(viewModel: PlayerViewModel2, event: String, detail: String) {
        Log.d("PlayerViewModel", "TRACE $event ${viewModel.streamKey.hashCode()}: $detail")
    }

    /** A short codec name for a MIME type or codecs string ("video/hevc" -> "HEVC", "audio/eac3" -> "EAC3"). */
    fun mimeLabel(mime: String?): String? {
        if (mime.isNullOrBlank()) return null
        return when (mime) {
            MimeTypes.VIDEO_H264 -> "H.264"
            MimeTypes.VIDEO_H265 -> "HEVC"
            MimeTypes.VIDEO_DOLBY_VISION -> "Dolby Vision"
            MimeTypes.AUDIO_E_AC3_JOC -> "Atmos"
            MimeTypes.AUDIO_TRUEHD -> "TrueHD"
            MimeTypes.AUDIO_DTS_HD -> "DTS-HD"
            else -> mime.substringAfter('/').substringAfter("x-").substringBefore('.').uppercase()
        }
    }
}
