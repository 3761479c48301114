package app.playback

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.SubtitleParser

/**
 * The player's extractors ([base]'s) with the Dolby Vision handling of the session. With
 * [stripDvRpu] a Dolby Vision video track is handed on as its base layer: the track's format
 * becomes plain HEVC (AVC for dvav/dva1), so the HEVC decoder plays the HDR10 base layer and skips
 * the RPU units (NAL type 62, which HEVC decoders ignore) instead of a Dolby Vision decoder
 * reading them. The profile 7 to 8.1 conversion of [options] is native (libdovi) and not part of
 * this build; [stripHdr10Plus] is kept for the session but HDR10+ SEI units stay in the samples.
 */
class DoviExtractorsFactory(
    private val base: ExtractorsFactory,
    val options: DoviExtractorOptions,
    val stripDvRpu: Boolean,
    val stripHdr10Plus: Boolean,
) : ExtractorsFactory {

    override fun createExtractors(): Array<Extractor> = base.createExtractors().map(::wrap).toTypedArray()

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        base.createExtractors(uri, responseHeaders).map(::wrap).toTypedArray()

    // The media source factory sets up subtitle parsing on the factory it is given; it reaches the base's extractors.
    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        base.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }

    @Deprecated("Deprecated in media3")
    override fun experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled: Boolean): ExtractorsFactory {
        @Suppress("DEPRECATION")
        base.experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled)
        return this
    }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecFlags: Int): ExtractorsFactory {
        base.experimentalSetCodecsToParseWithinGopSampleDependencies(codecFlags)
        return this
    }

    private fun wrap(extractor: Extractor): Extractor = if (stripDvRpu) BaseLayerExtractor(extractor) else extractor

    private class BaseLayerExtractor(private val inner: Extractor) : Extractor by inner {
        override fun init(output: ExtractorOutput) = inner.init(BaseLayerOutput(output))

        override fun getUnderlyingImplementation(): Extractor = inner.underlyingImplementation
    }

    private class BaseLayerOutput(private val inner: ExtractorOutput) : ExtractorOutput by inner {
        override fun track(id: Int, type: Int): TrackOutput = BaseLayerTrackOutput(inner.track(id, type))
    }

    private class BaseLayerTrackOutput(private val inner: TrackOutput) : TrackOutput by inner {
        override fun format(format: Format) = inner.format(baseLayerFormat(format))
    }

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
