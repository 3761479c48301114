package app.player

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.util.Log
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.ExtractorsFactory
import app.playback.LastPlaybackDiagnostics
import com.sysalin.tv.data.local.PlaybackSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The startup phase the loading screen shows. */
enum class PlaybackPhase { Idle, Loading, Buffering, Ready }

/** The session's diagnostics log: the engine, the title and the resume position, with each line logged. */
class DiagnosticsLog {
    var engine: String? = null
    var host: String? = null
    var title: String? = null
    var kind: String? = null
    var resumePositionMs: Long? = null
    fun reset() { engine = null; host = null; title = null; kind = null; resumePositionMs = null }
    fun setEngine(host: String, engine: String) { this.host = host; this.engine = engine }
    fun setMediaInfo(title: String, kind: String) { this.title = title; this.kind = kind }
    fun log(line: String) = Log.i("PlayerDiagnostics", line)
    /** PlaybackPollingLoop's ExoPlayer tick; no file tells what it records. */
    @Suppress("UNUSED_PARAMETER")
    fun onExoTick(player: androidx.media3.common.Player, firstFrameReady: Boolean, hadError: Boolean, isLive: Boolean) = Unit
}

/** The audio route playback goes to (Bluetooth gets a PCM-only stereo sink). */
class AudioOutputInfo(private val type: Int, private val name: String) {
    fun isBluetooth(): Boolean = type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
    fun routeName(): String = name
}

/** The overlay preferences the setup copies into the state (the build stores none: the default style, no debug overlay). */
class UiPreferences {
    fun overlayStyle(): Flow<String?> = flowOf(null)
    fun showDebugOverlay(): Flow<Boolean> = flowOf(false)
}

/** The buffer and allocator switches of the performance mode, off unless the setting turns it on. */
object PerformanceHelper {
    @Volatile var enabled = false
        private set
    private var allocator: DefaultAllocator? = null
    fun configure(settings: PlaybackSettings, context: Context) { app.buffer.BufferBudget.context = context.applicationContext }
    fun setEnabled(on: Boolean) { enabled = on }
    fun buildBandwidthMeter(context: Context): DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    fun backBufferMs(): Int = 10_000
    fun registerAllocator(allocator: DefaultAllocator) { this.allocator = allocator }
    fun buildLoadControl(overheadMb: Int): DefaultLoadControl = DefaultLoadControl.Builder()
        .setBackBuffer(backBufferMs(), true)
        .setTargetBufferBytes(((app.buffer.BufferBudget.managedBudgetMb() - overheadMb).coerceAtLeast(25)) * 1_048_576)
        .build()
}

/** The first-commit meter: an HLS stream's estimate is floored at 25 Mbit/s (the setup's flag). */
typealias StreamBandwidthMeter = MinimumBitrateBandwidthMeter

/** The session's track selector (its context is the app's, for the captioning settings). */
class PlayerTrackSelector(factory: ExoTrackSelection.Factory, val viewModel: PlayerViewModel2, context: Context) :
    DefaultTrackSelector(context, factory)

/** Whether a stream is live TV (named or titled as live, or an HLS/TS live path). */
object LiveContentMatcher {
    fun matches(title: String?, streamName: String?, streamTitle: String?, addonName: String?, url: String): Boolean =
        listOfNotNull(title, streamName, streamTitle, addonName).any { it.contains("live", ignoreCase = true) } ||
            url.contains("/live/", ignoreCase = true)
}

object HttpDataSources {
    fun factory(context: Context, headers: Map<String, String>): DataSource.Factory =
        DataSourceFactories.createDataSourceFactory(context, headers)
}

/** The media source of a stream: progressive/HLS/DASH by its MIME type, over the shared OkHttp data sources. */
class MediaSourceBuilder {
    var useParallel = false
    var networkProfile: Any? = null
    var networkTimeouts: Any? = null
    var performanceMode = false
    var vodCacheActive = false
    private var bufferEngine = false
    private var managedBuffer = false
    private var parallelConnections = 1
    private var parallelChunkKb = 1024
    fun setBufferEngineEnabled(on: Boolean) { bufferEngine = on }
    fun setManagedBuffer(on: Boolean) { managedBuffer = on }
    fun setVodCacheEnabled(on: Boolean) { vodCacheActive = on }
    fun setPerformanceHelperEnabled(on: Boolean) { performanceMode = on }
    fun setPerformanceAllocatorEnabled(on: Boolean) { performanceMode = performanceMode || on }
    fun setParallelConnections(n: Int) { parallelConnections = n }
    fun setParallelChunkSize(kb: Int) { parallelChunkKb = kb }

    fun build(
        context: Context,
        url: String,
        headers: Map<String, String>,
        subtitles: List<MediaItem.SubtitleConfiguration>,
        trackHeaders: Map<String, String>,
        title: String?,
        requestHeaders: Map<String, String>?,
        mimeType: String?,
        audioDelay: Any?,
        loadErrorPolicy: LoadErrorHandlingPolicy,
        interceptor: okhttp3.Interceptor?,
    ): MediaSource {
        val item = MediaItem.Builder().setUri(Uri.parse(url))
            .setMimeType(mimeType ?: guessMimeType(url, title, requestHeaders))
            .setSubtitleConfigurations(subtitles)
            .build()
        return DefaultMediaSourceFactory(DataSourceFactories.createDataSourceFactory(context, headers + trackHeaders))
            .setLoadErrorHandlingPolicy(loadErrorPolicy)
            .createMediaSource(item)
    }

    companion object {
        fun guessMimeType(url: String, title: String?, headers: Map<String, String>?): String? {
            val path = Uri.parse(url).path.orEmpty().lowercase()
            return when {
                path.endsWith(".m3u8") -> MimeTypes.APPLICATION_M3U8
                path.endsWith(".mpd") -> MimeTypes.APPLICATION_MPD
                path.endsWith(".mkv") -> MimeTypes.APPLICATION_MATROSKA
                path.endsWith(".mp4") -> MimeTypes.VIDEO_MP4
                else -> null
            }
        }
    }
}

/** Builds the session's ExoPlayer from the pieces the setup chose. */
class ExoPlayerFactory(
    private val viewModel: PlayerViewModel2,
    private val extractors: ExtractorsFactory,
    private val headers: Map<String, String>,
    private val bandwidthMeter: BandwidthMeter,
    private val renderersFactory: RenderersFactory,
    private val loadControl: LoadControl,
    private val kind: Int,
) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer = ExoPlayer.Builder(viewModel.context, renderersFactory)
        .setMediaSourceFactory(DefaultMediaSourceFactory(HttpDataSources.factory(viewModel.context, headers), extractors))
        .setTrackSelector(viewModel.trackSelector()!!)
        .setLoadControl(loadControl)
        .setBandwidthMeter(bandwidthMeter)
        .build()
}

/** The player the media session controls (the session sees it as it is). */
class SessionForwardingPlayer(player: Player) : ForwardingPlayer(player)

/** Counts dropped frames and the video decoder into the session's diagnostics. */
class PlayerAnalyticsListener(
    private val viewModel: PlayerViewModel2,
    private val diagnostics: Ref.ObjectRef<LastPlaybackDiagnostics>,
) : AnalyticsListener {
    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        diagnostics.element = diagnostics.element.copy(dv81DecoderName = decoderName)
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        viewModel.dvFrameCount += droppedFrames
    }
}
