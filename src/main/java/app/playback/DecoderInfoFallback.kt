package app.playback

import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

/**
 * The decoders a Dolby Vision stream plays with when the device lists none for Dolby Vision
 * ([app.player.DolbyVisionDecoderSelector]): the HEVC decoders, which play the HDR10/SDR base layer
 * of the HEVC-based profiles (5, 7, 8) without the Dolby Vision metadata.
 */
object DecoderInfoFallback {
    @JvmStatic
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    fun fallbackDecoderInfos(): List<MediaCodecInfo> =
        MediaCodecUtil.getDecoderInfos(MimeTypes.VIDEO_H265, false, false)
}
