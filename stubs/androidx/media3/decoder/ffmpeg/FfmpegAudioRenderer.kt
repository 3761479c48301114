// Stand-in for the app's patched media3 FFmpeg audio renderer (androidx.media3.decoder.ffmpeg, not served by any
// registry), written for this project. DefaultRenderersFactory builds it by reflection with (handler, listener, sink);
// here it is a renderer that takes no samples (nothing is decoded) and keeps the output settings its callers set.
package androidx.media3.decoder.ffmpeg

import android.os.Handler
import androidx.media3.exoplayer.NoSampleRenderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink

open class FfmpegAudioRenderer @JvmOverloads constructor(
    handler: Handler? = null,
    listener: AudioRendererEventListener? = null,
    sink: AudioSink? = null,
) : NoSampleRenderer() {
    var opticalPassthrough = false
        private set
    var outputChannelMask: Int? = null
        private set
    var outputChannelCount = 0
        private set
    var downmixNormalization = false
        private set

    override fun getName() = "FfmpegAudioRenderer"
    override fun render(positionUs: Long, elapsedRealtimeUs: Long) {}

    fun setForceOpticalPassthrough(enabled: Boolean) { opticalPassthrough = enabled }
    fun setAudioOutputChannels(channelMask: Int?, channelCount: Int) { outputChannelMask = channelMask; outputChannelCount = channelCount }
    fun setDownmixNormalizationEnabled(enabled: Boolean) { downmixNormalization = enabled }
}
