/*
 * Delegates every extractor call to an inner Matroska extractor, except init, which wraps the
 * player's output before the inner extractor sees it.
 */
package app.player

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.mkv.MatroskaExtractor
import androidx.media3.extractor.text.SubtitleParser
import app.config.ExtractorCallback

/** The Matroska extractor whose text tracks write through [SubtitleExtractorOutput]; [callback] wraps the output first. */
class TrackAwareExtractor(
    subtitleParserFactory: SubtitleParser.Factory,
    private val handler: ExtractorCallback,
    private val callback: ((ExtractorOutput) -> ExtractorOutput)? = null,
    private val inner: Extractor = MatroskaExtractor(subtitleParserFactory),
) : Extractor by inner {
    /**
     * SubtitleExtractorOutput is the outer layer around the callback's wrapper (or the plain
     * output when there is no callback), and it receives this extractor too.
     */
    override fun init(output: ExtractorOutput) =
        inner.init(SubtitleExtractorOutput(callback?.invoke(output) ?: output, handler, this))

    /**
     * Reports the inner extractor's underlying implementation, not this wrapper.
     */
    override fun getUnderlyingImplementation(): Extractor = inner.underlyingImplementation
}
