package app.player

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.Player

/** The session's playback log: first frame, rebuffers and track snapshots, written to the log as events. */
class PlaybackTracker {
    val startedAtMs: Long = SystemClock.elapsedRealtime()
    var frameCount = 0
    var firstFrameMs: Long? = null
    var videoTrackInfo: String? = null
    private var state = ""

    fun syncState(player: Player, isPlaying: Boolean, queueSize: Int, queueDurationMs: Long) {
        state = "state=${player.playbackState} playing=$isPlaying queue=$queueSize/${queueDurationMs}ms"
    }

    fun log(event: String, detail: String?, fields: Map<String, String>) {
        Log.i("PlaybackTracker", "$event ${detail.orEmpty()} $fields $state".trim())
    }

    fun endRebuffer(player: Player, totalMs: Long, deltaMs: Long) {
        syncState(player, player.isPlaying, 0, 0L)
        log("rebuffer_end", null, mapOf("deltaMs" to deltaMs.toString(), "totalMs" to totalMs.toString()))
    }
}

/** Whether the stream has shown its first frame (ready or rendered), and the device line of the final diagnostics. */
class RenderState {
    val readySignaled = java.util.concurrent.atomic.AtomicBoolean(false)
    val firstFrameReady = java.util.concurrent.atomic.AtomicBoolean(false)
    var paused = false

    fun deviceInfo(context: android.content.Context): String =
        "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL} (API ${android.os.Build.VERSION.SDK_INT})"
}

/** Where the detected frame rate came from: a probe of the stream or its video track. */
enum class ContentType3 { PROBE, TRACK }

/** An addon subtitle remembered as the stream's subtitle (the internal kind is [InternalTrack]). */
data class RelatedRepository(val id: String, val url: String, val lang: String, val addonName: String) : BadgeAction()

/** The subtitle to pick again when the same stream comes back on another engine (the first-commit class). */
typealias EngineSwitchSubtitleSelection = ExplicitSubtitleSelectionForEngineSwitch
