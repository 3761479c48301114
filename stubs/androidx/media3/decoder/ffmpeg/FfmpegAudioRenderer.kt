// Stand-in for the app's patched media3 FFmpeg audio renderer (androidx.media3.decoder.ffmpeg, not served by any
// registry), written for this project: it keeps the output settings its callers set; nothing is decoded here.
package androidx.media3.decoder.ffmpeg

open class FfmpegAudioRenderer {
    var opticalPassthrough = false
        private set
    var outputChannelMask: Int? = null
        private set
    var outputChannelCount = 0
        private set
    var downmixNormalization = false
        private set

    fun setForceOpticalPassthrough(enabled: Boolean) { opticalPassthrough = enabled }
    fun setAudioOutputChannels(channelMask: Int?, channelCount: Int) { outputChannelMask = channelMask; outputChannelCount = channelCount }
    fun setDownmixNormalizationEnabled(enabled: Boolean) { downmixNormalization = enabled }
}
