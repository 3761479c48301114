/*
 * Customizes only the audio sink of ExoPlayer's default renderers; every other renderer comes from
 * DefaultRenderersFactory unchanged.
 */
package app.domain.playback

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink

// Unless told to use the default sink, audio capabilities are fixed to the
// defaults instead of being probed from the device.
class CustomRenderersFactory(
    context: Context,
    private val useDefaultAudioSink: Boolean,
) : DefaultRenderersFactory(context) {
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
    ): AudioSink? = if (useDefaultAudioSink) {
        // Defers to the parent, which builds its own sink from the same flags.
        super.buildAudioSink(
            context,
            enableFloatOutput,
            enableAudioTrackPlaybackParams,
        )
    } else {
        // The float-output and playback-params flags are still passed through, so this path
        // differs from the parent only in using fixed audio capabilities.
        DefaultAudioSink.Builder(context)
            .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .build()
    }
}
