/*
 * Chooses which decoders the media player may use. It asks Media3's default selector first,
 * passing the secure and tunneling requirements through, and only when Dolby Vision content finds
 * no decoder does it return DecoderInfoFallback's list instead. Every other MIME type, and any
 * non-empty result, is returned unchanged.
 */
package app.player

import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.playback.DecoderInfoFallback

class DolbyVisionDecoderSelector : MediaCodecSelector {
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        val decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(
            mimeType,
            requiresSecureDecoder,
            requiresTunnelingDecoder
        )
        // The device reports no Dolby Vision decoder, so use the fallback list instead.
        if (mimeType == MimeTypes.VIDEO_DOLBY_VISION && decoders.isEmpty()) {
            return DecoderInfoFallback.fallbackDecoderInfos()
        }
        return decoders
    }
}
