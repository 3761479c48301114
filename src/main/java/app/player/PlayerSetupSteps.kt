package app.player

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.ExtractorsFactory
import app.playback.DoviExtractorsFactory
import app.playback.LastPlaybackDiagnostics
import com.sysalin.tv.data.local.EngineChoice
import com.sysalin.tv.data.local.PlaybackSettings
import java.util.Locale
import kotlinx.coroutines.flow.update

// The first commit's player setup steps (PlayerSetupCoroutine), each handing on to the session's own work.

fun hostOf(url: String): String = Dv7Probe.hostOf(url)

fun resetMediaState(vm: PlayerViewModel2) {
    vm.mimeType = null
    vm.resetPlaybackTracking()
}

fun refreshDisplayCapabilities(vm: PlayerViewModel2) = vm.refreshDisplayCapabilities()

fun detectAudioOutput(context: Context): AudioOutputInfo? {
    val manager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return null
    val device = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).firstOrNull() ?: return null
    return AudioOutputInfo(device.type, device.productName?.toString().orEmpty())
}

fun isBluetoothOutputActive(context: Context): Boolean = detectAudioOutput(context)?.isBluetooth() == true

fun loadDisplayModes(vm: PlayerViewModel2) = refreshDisplayCapabilities(vm)

/**
 * The audio languages to prefer, in order, without repeats: the two settings, the original language, the device's.
 * The essential page's "default" (the stream's default track) prefers none; its "device" and "original" are no
 * language codes (media3 would match "de" to them by prefix).
 */
fun preferredAudioLanguages(primary: String?, secondary: String?, device: List<String>, original: String?): List<String> =
    if (primary == "default") emptyList()
    else (listOfNotNull(primary, secondary, original) + device).filter { it.isNotBlank() && it != "device" && it != "original" }.distinct()

fun deviceLanguages(): List<String> = listOf(Locale.getDefault().language)

/** AUTO plays on ExoPlayer, the only engine this build has. */
fun resolveAutoEngine(vm: PlayerViewModel2): EngineChoice = EngineChoice.EXOPLAYER

fun initLoadingOverlay(vm: PlayerViewModel2) {
    vm.uiState.update { it.copy(isLoading = true, loadingOverlayDismissed = false, awaitingFirstFrame = true) }
}

fun setLoadingStep(vm: PlayerViewModel2, key: String, message: String) {
    vm.uiState.update { it.copy(loadingStepKey = key, loadingMessage = message) }
}

/** The stream's MIME type guessed from its URL (the media source builder's rule) when none is known. */
suspend fun detectFormat(vm: PlayerViewModel2, url: String, headers: Map<String, String>) {
    if (vm.mimeType == null) vm.mimeType = MediaSourceBuilder.guessMimeType(url, vm.streamTitle, headers)
}

/** Display mode matching before playback: the session's HDR handling decides it for the stream. */
suspend fun afrPreflight(vm: PlayerViewModel2, url: String, headers: Map<String, String>, settings: PlaybackSettings): Boolean {
    vm.afrSwitched = false
    return true
}

/** MPV is not part of this build: the stream is set up on ExoPlayer instead (the setup with that engine forced). */
suspend fun startMpvPlayback(vm: PlayerViewModel2, url: String, headers: Map<String, String>, restore: Boolean) {
    kotlinx.coroutines.coroutineScope { PlayerSetupCoroutine(restore, vm, true, EngineChoice.EXOPLAYER, url, headers)(this) }
}

fun startProgressUpdates(vm: PlayerViewModel2) = vm.startPositionPolling()

/** The stream's subtitle tracks to side-load: the picked addon subtitle. */
class PreparedTracks(val subtitles: List<com.sysalin.tv.domain.model.Subtitle>) {
    fun sources(): List<com.sysalin.tv.domain.model.Subtitle> = subtitles
}

fun prepareTracks(vm: PlayerViewModel2, settings: PlaybackSettings): PreparedTracks =
    PreparedTracks(listOfNotNull(vm.uiState.value.selectedAddonSubtitle))

fun applyPreparedTracks(vm: PlayerViewModel2, tracks: PreparedTracks) {
    vm.uiState.update { it.copy(addonSubtitles = (it.addonSubtitles + tracks.subtitles).distinct()) }
}

fun trackConfigurations(vm: PlayerViewModel2, tracks: PreparedTracks): List<MediaItem.SubtitleConfiguration> =
    tracks.subtitles.map { sub ->
        MediaItem.SubtitleConfiguration.Builder(Uri.parse(sub.url))
            .setMimeType(app.alignment.AlignmentScheduler.mimeTypeOf(sub.url, ""))
            .setLanguage(sub.lang)
            .setId("sysalin-addon-sub:" + sub.id)
            .build()
    }

fun trackHeaders(vm: PlayerViewModel2, sources: List<com.sysalin.tv.domain.model.Subtitle>): Map<String, String> =
    sources.firstNotNullOfOrNull { it.headers }.orEmpty()

fun engineConfigOf(renderConfig: Any?): Any? = renderConfig

fun codecSelector(preferDvCodecs: Boolean): MediaCodecSelector =
    if (preferDvCodecs) MediaCodecSelector.DEFAULT else DolbyVisionDecoderSelector()

/** With the HDR10 base layer decoded, Dolby Vision tracks go to the HEVC decoders (the factory's selector does it). */
fun withBaseLayerDecoding(factory: RenderersFactory, baseLayer: Boolean): RenderersFactory = factory

fun wrapExtractorsFactory(vm: PlayerViewModel2, factory: DoviExtractorsFactory, url: String, headers: Map<String, String>): ExtractorsFactory {
    vm.extractorsFactory = factory
    return vm.wrapExtractors(factory, url, headers)
}

fun prepareForBuild(vm: PlayerViewModel2) {
    vm.cancelPlaybackJobs()
}

/** The enhanced engine is not in this build: the builder's player with the chosen renderers. */
fun buildEnhancedPlayer(
    builder: ExoPlayer.Builder,
    context: Context,
    engineConfig: Any?,
    mediaSourceBuilder: MediaSourceBuilder,
    dataSourceFactory: androidx.media3.datasource.DataSource.Factory,
    extractors: ExtractorsFactory,
    renderers: RenderersFactory,
): ExoPlayer = builder.setRenderersFactory(renderers).build()

/** The media session shows the route's title on the stream's item once the player has it (and again for a new item). */
fun attachSessionCallbacks(vm: PlayerViewModel2) {
    vm.player.addListener(object : androidx.media3.common.Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (mediaItem != null && mediaItem.mediaMetadata == androidx.media3.common.MediaMetadata.EMPTY) vm.updateMediaSession()
        }
    })
}

fun applyAudioAmplification(vm: PlayerViewModel2, amount: Int) {
    // The gain is a linear factor from the amplification in dB; 0 dB leaves the processor off.
    val chain = vm.audioProcessorChain()
    chain.gain = Math.pow(10.0, amount / 20.0).toFloat()
    chain.enabledFlag = if (amount != 0) 1 else 0
}

fun applyNightMode(vm: PlayerViewModel2, on: Boolean) {
    vm.uiState.update { it.copy(nightMode = on) }
}

fun applySubtitleVisibility(vm: PlayerViewModel2, visible: Boolean) {
    vm.player.trackSelectionParameters = vm.player.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, !visible).build()
}

fun applySubtitleStyle(vm: PlayerViewModel2, textSize: Int, bottomMargin: Int) {
    vm.uiState.update { it.copy(subtitleStyle = it.subtitleStyle.copy(size = textSize, verticalOffset = bottomMargin)) }
}

fun resumePositionMs(vm: PlayerViewModel2): Long = if (vm.restorePending) vm.pendingResumeMs else 0L

fun markResumeApplied(vm: PlayerViewModel2) {
    vm.restorePending = false
    vm.resumeHandled = true
}

fun loadErrorPolicy(vm: PlayerViewModel2): LoadErrorHandlingPolicy = HttpRetryErrorPolicy(3)

fun tryEngineFallback(vm: PlayerViewModel2, message: String, restore: Boolean): Boolean = vm.tryFallbackPlayer(message, false)

fun describeError(e: Exception, context: Context, fallback: String): String =
    e.message?.trim()?.takeIf { it.isNotEmpty() }?.let { "$fallback\n\n$it" } ?: fallback

suspend fun publishDiagnostics(vm: PlayerViewModel2, diagnostics: LastPlaybackDiagnostics) {
    vm.lastPlaybackStore.saveLastPlayback(diagnostics)
}
