package app.player

import android.content.Context
import android.os.Handler
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ForwardingRenderer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.text.TextOutput

/** Hands cues on with hearing-impaired notes ("[door creaks]", "(laughs)") removed while the strip-SDH flag is on. */
class SubtitleOutputWrapper(private val target: TextOutput, private val stripSdh: () -> Any?) : TextOutput {
    private val sdh = Regex("""\[[^\]]*]|\([^)]*\)""")

    override fun onCues(cueGroup: CueGroup) {
        if (stripSdh() != true) return target.onCues(cueGroup)
        val cues = cueGroup.cues.mapNotNull { cue ->
            val text = cue.text?.toString() ?: return@mapNotNull cue
            val stripped = text.replace(sdh, "").lines().filter { it.isNotBlank() }.joinToString("\n").trim()
            if (stripped.isEmpty()) null else cue.buildUpon().setText(stripped).build()
        }
        target.onCues(CueGroup(cues, cueGroup.presentationTimeUs))
    }
}

/** Built-in subtitles keep their own positions unless told to normalize; then lines go to the default bottom place. */
class SubtitleCueAdjuster(
    private val target: TextOutput,
    private val cuePositionNormalizeProvider: () -> Any?,
    private val builtInSubtitleProvider: () -> Any?,
    private val sidecarAddonSubtitleProvider: () -> Any?,
    private val videoBoundsFractionProvider: () -> Any?,
) : TextOutput {
    override fun onCues(cueGroup: CueGroup) {
        val normalize = cuePositionNormalizeProvider() == true &&
            (builtInSubtitleProvider() == true || sidecarAddonSubtitleProvider() == true)
        if (!normalize) return target.onCues(cueGroup)
        val cues = cueGroup.cues.map { it.buildUpon().setLine(Cue.DIMEN_UNSET, Cue.TYPE_UNSET).setPosition(Cue.DIMEN_UNSET).build() }
        target.onCues(CueGroup(cues, cueGroup.presentationTimeUs))
    }
}

/** A text renderer that renders its cues later by the subtitle delay (the audio delay shifts them back). */
class DelayedRenderer(renderer: Renderer, private val subtitleDelayUs: () -> Long, private val audioDelayUs: () -> Long) :
    ForwardingRenderer(renderer) {
    override fun render(positionUs: Long, elapsedRealtimeUs: Long) =
        super.render(positionUs - subtitleDelayUs() + audioDelayUs(), elapsedRealtimeUs)
}

/** The platform audio decoders writing to the player's [AudioPolicy] sink. */
class CustomMediaCodecAudioRenderer(
    context: Context,
    codecAdapterFactory: MediaCodecAdapter.Factory,
    mediaCodecSelector: MediaCodecSelector,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: AudioRendererEventListener,
    audioSink: AudioSink,
) : MediaCodecAudioRenderer(context, codecAdapterFactory, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, audioSink)
