package app.playback

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.TrackOutput

/**
 * The video track output the extractor wrapper puts around the real one. With [stripDvRpu] a Dolby
 * Vision track is handed on as its base layer: the track's format becomes plain HEVC (AVC for
 * dvav/dva1), so the HEVC decoder plays the HDR10 base layer and skips the RPU units (NAL type 62,
 * which HEVC decoders ignore) instead of a Dolby Vision decoder reading them. The profile 7 to 8.1
 * conversion of [config] is native (libdovi) and not part of this build, so the samples pass as
 * they are in either [nalFormat]; [stripHdr10Plus] is kept, but HDR10+ SEI units stay in them.
 */
class MediaType(
    private val inner: TrackOutput,
    val config: ExtractorConfig,
    val nalFormat: NalFormat,
    val stripDvRpu: Boolean,
    val stripHdr10Plus: Boolean,
) : TrackOutput by inner {
    override fun format(format: Format) = inner.format(if (stripDvRpu) baseLayerFormat(format) else format)

    companion object {
        /**
         * [format] as its base layer when it is Dolby Vision: "dvav"/"dva1" streams carry AVC,
         * the others (dvhe, dvh1) HEVC; any other format is returned as it is.
         */
        fun baseLayerFormat(format: Format): Format {
            if (format.sampleMimeType != MimeTypes.VIDEO_DOLBY_VISION) return format
            val codecs = format.codecs.orEmpty()
            val avc = codecs.startsWith("dvav") || codecs.startsWith("dva1")
            return format.buildUpon()
                .setSampleMimeType(if (avc) MimeTypes.VIDEO_H264 else MimeTypes.VIDEO_H265)
                .setCodecs(null)
                .build()
        }
    }
}
