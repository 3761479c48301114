/*
 * Wraps another media3 Extractor and forwards sniff, read, seek and release to it unchanged. The
 * one change is in init, where the real ExtractorOutput is wrapped in a TrackOutputWrapper built
 * from the config, NAL format and the two flags. Any tracks the delegate creates then go through
 * that wrapper.
 */
package app.playback

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder

/**
 * Extractor that delegates to [delegate] and hands it a [TrackOutputWrapper]
 * built from the config and NAL format around the real output.
 */
class DelegatingExtractor(
    private val delegate: Extractor,
    private val config: ExtractorConfig,
    private val nalFormat: NalFormat,
    private val filterNalUnits: Boolean,
    private val strictMode: Boolean,
) : Extractor {
    /**
     * Returns the delegate's own underlying implementation, so callers that unwrap extractors
     * reach the real one rather than this wrapper.
     */
    override fun getUnderlyingImplementation(): Extractor = delegate.underlyingImplementation
    override fun init(output: ExtractorOutput) {
        delegate.init(TrackOutputWrapper(output, config, nalFormat, filterNalUnits, strictMode))
    }
    override fun sniff(input: ExtractorInput): Boolean = delegate.sniff(input)
    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int =
        delegate.read(input, seekPosition)
    override fun seek(position: Long, timeUs: Long) = delegate.seek(position, timeUs)
    override fun release() = delegate.release()
}
