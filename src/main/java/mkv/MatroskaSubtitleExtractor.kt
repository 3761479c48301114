package mkv

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.mkv.MatroskaExtractor
import androidx.media3.extractor.text.SubtitleParser

/**
 * The Matroska extractor with its subtitles parsed by [subtitleParserFactory] while extracting; the
 * output it writes to first passes [subtitleOutputWrapper].
 */
class MatroskaSubtitleExtractor(
    subtitleParserFactory: SubtitleParser.Factory,
    private val subtitleOutputWrapper: (ExtractorOutput) -> ExtractorOutput,
    private val inner: Extractor = MatroskaExtractor(subtitleParserFactory),
) : Extractor by inner {
    val callback: (ExtractorOutput) -> ExtractorOutput get() = subtitleOutputWrapper

    override fun init(output: ExtractorOutput) = inner.init(subtitleOutputWrapper(output))

    override fun getUnderlyingImplementation(): Extractor = inner.underlyingImplementation
}
