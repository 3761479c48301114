package app.domain.playback

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import app.livetv2.LiveChannel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The live TV player: plays one channel (or a catch-up stream of it) at a time and publishes what
 * it is doing as [LivePlaybackState]. The ExoPlayer is made when the screen attaches the
 * controller and released when the screen lets it go; a channel asked for before that starts when
 * the player is made.
 */
class ExoPlaybackController(val context: Context) {
    val state = MutableStateFlow(LivePlaybackState())

    /** Timeshift buffer files of the current channel. */
    val dir: File get() = File(context.cacheDir, "timeshift_live").apply { mkdirs() }

    var player: ExoPlayer? = null
        private set

    /** The channel playing (or last asked for). */
    var currentChannel: LiveChannel? = null
        private set

    /** A catch-up URL held back to be tried once more on the next retry. */
    var pendingUrl: String? = null

    /** The request to prepare and whether it was prepared ([app.player.PlaybackJob] kind 3). */
    var currentItem: PlaybackRequest? = null
    var prepared = false

    /** A live stream's media source for [url]. */
    fun mediaSourceFor(url: String): MediaSource = buildMediaSource(url, emptyMap(), true)

    /** The catch-up URL of a stream stopped while the screen was away, played again on resume. */
    var pendingStartTime: String? = null

    var userPaused: Boolean
        get() = state.value.userPaused
        set(value) {
            state.value = state.value.copy(userPaused = value)
        }

    /** Whether a lifecycle pause (LifecycleSwitchObserver) paused the player; only then does a resume play on. */
    var pausedByLifecycle = false

    /** Time of the last key press on the player, for hiding the info banner. */
    var lastInteractionMs: Long = 0L
        private set

    val pendingSeek = MutableStateFlow<Long?>(null)
    val seekRetryTick = MutableStateFlow(0)
    private var playingUrl: String? = null

    /** The timeshift window's settings: how far past the player window's start the shift starts. */
    data class Config(val windowOffsetMs: Long = 0L)
    val config = Config()

    /** Wall-clock start of the live window the player is in (null while it reports none). */
    val windowStartMs = MutableStateFlow<Long?>(null)

    /** Wall-clock time of the playing position within the live window, null when the window has no start. */
    fun currentPositionMs(): Long? {
        val exo = player ?: return null
        return windowStartMs.value?.let { it + exo.currentPosition.coerceAtLeast(0L) }
    }

    private val listener = object : androidx.media3.common.Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            state.value = state.value.copy(
                isBuffering = playbackState == androidx.media3.common.Player.STATE_BUFFERING,
                isPlaying = playbackState == androidx.media3.common.Player.STATE_READY && player?.playWhenReady == true,
            )
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            state.value = state.value.copy(
                isPlaying = player?.playbackState == androidx.media3.common.Player.STATE_READY && playWhenReady,
            )
        }

        override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
            state.value = state.value.copy(error = error.message ?: error.errorCodeName, reconnectAttempt = state.value.reconnectAttempt + 1)
        }

        override fun onTimelineChanged(timeline: androidx.media3.common.Timeline, reason: Int) {
            val exo = player ?: return
            val start = if (timeline.isEmpty) C.TIME_UNSET
                else timeline.getWindow(exo.currentMediaItemIndex, androidx.media3.common.Timeline.Window()).windowStartTimeMs
            windowStartMs.value = start.takeIf { it != C.TIME_UNSET }
        }

        override fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) {
            state.value = state.value.copy(videoWidth = videoSize.width, videoHeight = videoSize.height)
        }
    }

    /** Makes the player for the screen and starts the channel asked for before, if any. */
    fun attach(context: Context) {
        if (player != null) return
        player = ExoPlayer.Builder(context).build().also { it.addListener(listener) }
        currentChannel?.let { play(it, playingUrl, state.value.catchupTitle) }
    }

    fun detach(context: Context) {
        release()
    }

    /**
     * Plays [channel]: its live stream, or [url] (a catch-up stream) when given, with
     * [catchupTitle] naming the programme being replayed.
     */
    fun play(channel: LiveChannel, url: String? = null, catchupTitle: String? = null) {
        currentChannel = channel
        playingUrl = url
        state.value = LivePlaybackState(channelKey = channel.key, isBuffering = true, catchupTitle = catchupTitle)
        val exo = player ?: return
        exo.setMediaSource(buildMediaSource(url ?: channel.url, channel.headers, url == null))
        exo.prepare()
        exo.playWhenReady = true
        startCounter++
        playbackStarted = true
    }

    /**
     * The media source of [url], fetched with the channel's [headers] (its User-Agent as the agent);
     * [live] keeps the form of the call (the live stream and a catch-up stream are built alike).
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildMediaSource(url: String, headers: Map<String, String>, live: Boolean): MediaSource {
        val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(headers.filterKeys { !it.equals("User-Agent", true) })
        headers.entries.firstOrNull { it.key.equals("User-Agent", true) }?.let { http.setUserAgent(it.value) }
        return DefaultMediaSourceFactory(http).createMediaSource(MediaItem.fromUri(url))
    }

    /** How many times a stream was started on the player; the watchdog's delayed start runs only while none was. */
    var startCounter = 0

    /** Whether the current stream was started; a reload of a stalled stream clears it. */
    var playbackStarted = false

    /** Plays the channel asked for (its catch-up stream when one was asked for), once the player is made. */
    fun startPlayback() {
        currentChannel?.let { play(it, playingUrl, state.value.catchupTitle) }
    }

    /** The URL playing: the catch-up stream, else the channel's live stream. */
    val activeStreamUrl: String? get() = playingUrl ?: currentChannel?.url

    /** States shown over the player that hold playback; while one is shown no stall is counted. */
    val blockingState = MutableStateFlow<Any?>(null)
    val secondaryBlockingState = MutableStateFlow<Any?>(null)

    /** The stall watchdog's clock: when (elapsed realtime) it last saw progress, and the position it saw. */
    var lastProgressTime = 0L
    var lastPosition = 0L

    /** While set, the watchdog does not look for stalls. */
    var stallCheckPaused = false

    /** Whether a stalled stream may be reloaded (set by the watchdog from the loading state). */
    var canReloadOnStall = false

    fun playChannel(channel: LiveChannel) = play(channel, null, null)

    fun stop() {
        pendingStartTime = playingUrl
        player?.stop()
        state.value = state.value.copy(isPlaying = false, isBuffering = false)
    }

    fun release() {
        player?.removeListener(listener)
        player?.release()
        player = null
        state.value = state.value.copy(isPlaying = false, isBuffering = false)
    }

    fun currentState(): LivePlaybackState = state.value

    fun onUserInteraction() {
        lastInteractionMs = System.currentTimeMillis()
    }

    /** True while a catch-up stream (not the live edge) is playing. */
    fun isTimeshifted(): Boolean = playingUrl != null

    fun clearActiveBuffer() {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * True when the player has been ready with a video track but shows no picture size; with
     * [allowFallback] a stream with no video track at all is not counted as missing.
     */
    fun isPictureMissing(player: ExoPlayer, allowFallback: Boolean): Boolean {
        if (player.playbackState != androidx.media3.common.Player.STATE_READY) return false
        val hasVideo = player.currentTracks.isTypeSupported(C.TRACK_TYPE_VIDEO)
        if (!hasVideo) return !allowFallback
        return player.videoSize.width == 0 || player.videoSize.height == 0
    }

    /** Audio (C.TRACK_TYPE_AUDIO = 1) or text (3) tracks of the stream, as options to choose from. */
    fun tracks(type: Int): List<LiveTrackOption> {
        val groups: List<Tracks.Group> = player?.currentTracks?.groups ?: return emptyList()
        val out = ArrayList<LiveTrackOption>()
        groups.forEachIndexed { gi, group ->
            if (group.type != type) return@forEachIndexed
            for (ti in 0 until group.length) {
                val format = group.getTrackFormat(ti)
                val label = format.label ?: format.language ?: "Track ${out.size + 1}"
                out.add(LiveTrackOption(gi, ti, label, group.isTrackSelected(ti)))
            }
        }
        return out
    }

    /** Chooses [option] among the tracks of [type]; null turns that type off (captions off). */
    fun selectTrack(type: Int, option: LiveTrackOption?) {
        val exo = player ?: return
        if (option == null) {
            exo.trackSelectionParameters = exo.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(type).setTrackTypeDisabled(type, true).build()
            return
        }
        val group = exo.currentTracks.groups.getOrNull(option.groupIndex) ?: return
        if (group.type != type) return
        exo.trackSelectionParameters = exo.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(type, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, option.trackIndex))
            .build()
    }

    /** Set once the user asked for captions on this channel. */
    var subtitlesRequested: Boolean = false

    /** The tracks of [type] under the name the player's key handler uses. */
    fun trackOptions(type: Int): List<LiveTrackOption> = tracks(type)

    /** True while a caption track (type 3) is chosen. */
    fun isSubtitleSelected(): Boolean = tracks(C.TRACK_TYPE_TEXT).any { it.selected }

    /** True when the stream can be sought (a time-shift window or a catch-up stream). */
    fun canSeek(): Boolean = player?.isCurrentMediaItemSeekable == true

    /** True when there is something behind the playing position to seek back to. */
    fun canSeekBackward(): Boolean = canSeek() && (player?.currentPosition ?: 0L) > 0L

    /** Moves the playing position by [deltaMs], kept within the stream. */
    fun seekBy(deltaMs: Long) {
        val exo = player ?: return
        onUserInteraction()
        var target = (exo.currentPosition + deltaMs).coerceAtLeast(0L)
        val duration = exo.duration
        if (duration != C.TIME_UNSET && duration > 0) target = target.coerceAtMost(duration)
        exo.seekTo(target)
    }

    /** Pauses or resumes; a pause by the user is remembered so the player does not resume by itself. */
    fun togglePlayPause() {
        val exo = player ?: return
        onUserInteraction()
        if (exo.playWhenReady) {
            exo.pause()
            userPaused = true
        } else {
            userPaused = false
            exo.play()
        }
    }

    /** Back to the live edge of the channel playing. */
    fun jumpToLive() {
        val exo = player ?: return
        userPaused = false
        exo.seekToDefaultPosition()
        exo.playWhenReady = true
    }

    /** The Live TV settings the player follows; [app.ui3.StateCollector] kind 0 keeps them in step. */
    var solidHighlight = false
    var showPosters = true
    var bufferSize = "normal"
    var timeshiftEnabled = true
    var timeshiftMinutes = 30
    var rewindAlways = false
    var recordingStorage = ""
    var captionsByDefault = false

    /** Where the timeshift cache is kept. */
    class CacheConfig(var directory: File)
    val cacheConfig by lazy { CacheConfig(dir) }

    val streamUrl: String? get() = activeStreamUrl

    fun releasePlayer() = release()

    companion object {
        /** The start time of [player]'s current window (a live window's wall-clock start); null when unknown. */
        fun windowStartMs(player: ExoPlayer): Long? {
            val timeline = player.currentTimeline
            if (timeline.isEmpty) return null
            return timeline.getWindow(player.currentMediaItemIndex, androidx.media3.common.Timeline.Window()).windowStartTimeMs.takeIf { it != C.TIME_UNSET }
        }
    }
}
