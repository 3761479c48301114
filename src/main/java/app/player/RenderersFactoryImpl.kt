/*
 * Customizes how DefaultRenderersFactory builds the player's renderers, with every choice read
 * from constructor flags and providers. buildAudioSink wraps a DefaultAudioSink in AudioPolicy and
 * sets its speed. When buildAudioRenderers receives that AudioPolicy, it swaps in a
 * CustomMediaCodecAudioRenderer bound to it, then configures every FFmpeg renderer and reports the
 * first one. Text output passes through a cue adjuster and an SDH wrapper, and each new text
 * renderer is wrapped in DelayedRenderer. The video path changes only the extension renderer mode.
 */
package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.coroutines.ServiceProvider
import com.sysalin.tv.data.local.AudioChannelLayout

/**
 * A custom [DefaultRenderersFactory] that wires in:
 * - [CustomMediaCodecAudioRenderer] in place of the default [MediaCodecAudioRenderer]
 * - [AudioPolicy] as the wrapping audio sink
 * - [SubtitleOutputWrapper], [SubtitleCueAdjuster] and [DelayedRenderer] for subtitle handling and delays.
 */
@OptIn(UnstableApi::class)
class RenderersFactoryImpl(
    context: Context,
    private val subtitleDelayUsProvider: DelayUsProvider,
    private val audioDelayUsProvider: DelayUsProvider,
    private val shouldNormalizeCuePositionProvider: ServiceProvider,
    private val shouldStripSdhProvider: PlayerStateProvider,
    private val isBuiltInSubtitleProvider: PlayerStateProvider,
    private val isSidecarAddonSubtitleActiveProvider: PlayerStateProvider,
    private val videoBoundsFractionProvider: PlayerStateProvider,
    private val gainAudioProcessor: VolumeAudioProcessor,
    private val customChannelOutput: Boolean,
    private val audioOutputChannels: AudioChannelLayout,
    private val normalizeDownmix: Boolean,
    private val forceOpticalPassthrough: Boolean,
    private val forceStereoOutput: Boolean,
    private val playbackSpeedProvider: PlayerStateProvider,
    private val allowFloatPcm: Boolean,
    private val reduceVideoOutputMode: Boolean,
    private val onPlaybackSpeedAwareAudioSinkCreated: FlowUpdater,
    private val onFfmpegAudioRendererChanged: AudioRendererConfigurer,
) : DefaultRenderersFactory(context) {

    /**
     * Replaces the produced [MediaCodecAudioRenderer] with a [CustomMediaCodecAudioRenderer]
     * when the sink is an [AudioPolicy].
     * Also configures every [FfmpegAudioRenderer] (optical passthrough, output channels and
     * downmix normalization) and reports the first FFmpeg renderer.
     */
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>,
    ) {
        // The safe cast gives null for any other sink type, and then the renderers appended by
        // super are left as they are.
        val audioPolicy = audioSink as? AudioPolicy
        // The list may already hold renderers, so only entries appended after this size are
        // searched.
        val sizeBefore = out.size
        super.buildAudioRenderers(
            context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out
        )

        if (audioPolicy != null && out.size > sizeBefore) {
            // Find the MediaCodecAudioRenderer that super added after sizeBefore.
            val mediaCodecIndex = (sizeBefore until out.size)
                .firstOrNull { out[it] is MediaCodecAudioRenderer } ?: sizeBefore
            // When nothing appended is a MediaCodecAudioRenderer, the index falls back to
            // sizeBefore, so the first appended renderer is replaced. Writing at the same index
            // keeps the renderer order. For example, with sizeBefore 2 and a
            // MediaCodecAudioRenderer appended at index 3, index 3 is replaced and index 2 stays.
            out[mediaCodecIndex] = CustomMediaCodecAudioRenderer(
                context,
                codecAdapterFactory,
                mediaCodecSelector,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                audioSink = audioPolicy,
            )
        }

        // The filter runs over the whole list, so FFmpeg renderers that were present before this
        // call are configured too.
        val ffmpegRenderers = out.filterIsInstance<FfmpegAudioRenderer>()
        ffmpegRenderers.forEach { renderer ->
            renderer.setForceOpticalPassthrough(forceOpticalPassthrough)
            // With custom output on, the layout and count come from audioOutputChannels and
            // normalization follows normalizeDownmix. Otherwise a null layout, a count of 0 and
            // disabled normalization are passed explicitly on every build.
            if (customChannelOutput) {
                renderer.setAudioOutputChannels(
                    audioOutputChannels.channelLayout,
                    audioOutputChannels.channelCount,
                )
                renderer.setDownmixNormalizationEnabled(normalizeDownmix)
            } else {
                renderer.setAudioOutputChannels(null, 0)
                renderer.setDownmixNormalizationEnabled(false)
            }
        }
        // The callback runs on every build and receives null when no FFmpeg renderer was added.
        onFfmpegAudioRendererChanged.invoke(ffmpegRenderers.firstOrNull())
    }

    /**
     * Creates a [DefaultAudioSink], limited to 16-bit PCM when stereo output is forced or
     * advertising passthrough encodings when optical passthrough is forced, then wraps it in [AudioPolicy].
     */
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
    ): AudioSink {
        // takeIf returns null for a false flag, so the elvis chain tries forced stereo first, then
        // forced optical passthrough, then a plain builder. The stereo builder advertises only
        // 16-bit PCM at 8 channels and is created without a context.
        val sinkBuilder = forceStereoOutput.takeIf { it }
            ?.let {
                DefaultAudioSink.Builder()
                    .setAudioCapabilities(
                        AudioCapabilities(
                            intArrayOf(C.ENCODING_PCM_16BIT),
                            8,
                        )
                    )
            }
            ?: forceOpticalPassthrough.takeIf { it }
            ?.let {
                // Build capabilities that report at least 8ch support for optical passthrough.
                val baseCapabilities = AudioCapabilities.getCapabilities(context, AudioAttributes.DEFAULT, null)
                // Encodings the device supports from this first list are kept, in this list's
                // order.
                val encodings = mutableListOf<Int>()
                for (encoding in intArrayOf(
                    C.ENCODING_PCM_16BIT,
                    C.ENCODING_AC3,
                    C.ENCODING_AC4,
                    C.ENCODING_DTS,
                    C.ENCODING_E_AC3_JOC,
                    C.ENCODING_E_AC3,
                    C.ENCODING_DOLBY_TRUEHD,
                )) {
                    if (baseCapabilities.supportsEncoding(encoding)) encodings.add(encoding)
                }
                // Plain DTS is added when the device reports DTS-HD or DTS-UHD P2 but not DTS
                // itself.
                if ((baseCapabilities.supportsEncoding(C.ENCODING_DTS_HD) || baseCapabilities.supportsEncoding(C.ENCODING_DTS_UHD_P2)) &&
                    C.ENCODING_DTS !in encodings
                ) {
                    encodings.add(C.ENCODING_DTS)
                }
                // Always advertise the common passthrough encodings.
                for (encoding in intArrayOf(
                    C.ENCODING_AC3,
                    C.ENCODING_E_AC3,
                    C.ENCODING_E_AC3_JOC,
                    C.ENCODING_DTS,
                    C.ENCODING_DTS_HD,
                )) {
                    // These five encodings are appended whatever the device reports, and the
                    // membership check prevents duplicates. For example, a device with only PCM
                    // 16-bit and AC3 ends up with PCM 16-bit, AC3, E-AC3, E-AC3 JOC, DTS, DTS-HD.
                    if (encoding !in encodings) encodings.add(encoding)
                }
                // The device's channel count is raised to at least 8, so 2 becomes 8 and 10 stays
                // 10.
                DefaultAudioSink.Builder(context)
                    .setAudioCapabilities(
                        AudioCapabilities(
                            encodings.toIntArray(),
                            baseCapabilities.maxChannelCount.coerceAtLeast(8),
                        )
                    )
            } ?: DefaultAudioSink.Builder(context)

        // The same gainAudioProcessor instance is the only processor passed, and it is reused by
        // every sink this factory builds.
        val sink = sinkBuilder
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .setAudioProcessors(arrayOf(gainAudioProcessor))
            .build()

        // Float PCM permission and forced stereo travel into the policy alongside the built sink.
        return AudioPolicy(
            sink = sink,
            allowFloatPcm = allowFloatPcm,
            forceStereoOutput = forceStereoOutput,
        ).also { policy ->
            val initialSpeed = (playbackSpeedProvider.invoke() as Number).toFloat().takeIf { it > 0f } ?: 1f
            // The provider result is cast to Number, so any other type throws ClassCastException.
            // A non-positive speed falls back to 1, so 0 or -1.5 become 1f while 1.25 stays 1.25.
            policy.playbackSpeed = initialSpeed
            // The temporary speed is set from the policy's session speed and the same initial
            // speed.
            policy.setTemporaryPlaybackSpeed(policy.sessionPlaybackSpeed, initialSpeed)
            // The listener receives the policy only after its speed fields are set.
            onPlaybackSpeedAwareAudioSinkCreated.invoke(policy)
        }
    }

    /**
     * Wraps the text output for SDH stripping and cue adjustment, and wraps the produced
     * text renderers in [DelayedRenderer] instances driven by the subtitle and audio delay providers.
     */
    override fun buildTextRenderers(
        context: Context,
        output: TextOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>,
    ) {
        // Renderers get cueAdjusterOutput, whose target is sdhOutput, which wraps the original
        // output, so cue adjustment sits in front of SDH stripping.
        val sdhOutput = SubtitleOutputWrapper(output, shouldStripSdhProvider)
        val cueAdjusterOutput = SubtitleCueAdjuster(
            target = sdhOutput,
            cuePositionNormalizeProvider = shouldNormalizeCuePositionProvider,
            builtInSubtitleProvider = isBuiltInSubtitleProvider,
            sidecarAddonSubtitleProvider = isSidecarAddonSubtitleActiveProvider,
            videoBoundsFractionProvider = videoBoundsFractionProvider,
        )
        // Only renderers appended by super are wrapped. For example, with before 5 and two text
        // renderers added, indices 5 and 6 are replaced and the earlier ones are untouched.
        val before = out.size
        super.buildTextRenderers(context, cueAdjusterOutput, outputLooper, extensionRendererMode, out)
        for (i in before until out.size) {
            // Each wrapper receives both delay providers, and writing in place keeps the renderer
            // order.
            out[i] = DelayedRenderer(out[i], subtitleDelayUsProvider, audioDelayUsProvider)
        }
    }

    /**
     * When enabled, turns the "prefer extension" mode into "on", so extension video
     * renderers are placed after the built-in ones.
     */
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>,
    ) {
        // Only the PREFER mode combined with the flag is rewritten; OFF, ON, or any mode with the
        // flag off reaches super unchanged.
        val effectiveMode = if (reduceVideoOutputMode && extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
            EXTENSION_RENDERER_MODE_ON
        } else {
            extensionRendererMode
        }
        super.buildVideoRenderers(
            context,
            effectiveMode,
            mediaCodecSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            allowedVideoJoiningTimeMs,
            out,
        )
    }
}
