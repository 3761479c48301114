package app.playback

import androidx.media3.extractor.ExtractorOutput

/**
 * The Matroska extractor's output wrapper: its video tracks go through [MediaType], as Matroska
 * stores them, length-prefixed.
 */
class ClickHandler(
    private val config: ExtractorConfig,
    private val stripDvRpu: Boolean,
    private val stripHdr10Plus: Boolean,
) : (ExtractorOutput) -> ExtractorOutput {
    override fun invoke(output: ExtractorOutput): ExtractorOutput =
        TrackOutputWrapper(output, config, NalFormat.LENGTH_DELIMITED, stripDvRpu, stripHdr10Plus)
}
