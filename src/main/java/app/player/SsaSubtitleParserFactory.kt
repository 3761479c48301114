/*
 * Wraps AssSubtitleParserFactory so every format check, cue behavior query and parser creation
 * first passes the format through withSsaMimeType.
 */
package app.player

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.text.SubtitleParser
import app.ass.AssHandler
import app.ass.text.AssSubtitleParserFactory

class SsaSubtitleParserFactory(assHandler: AssHandler) : SubtitleParser.Factory {

    private val assFactory = AssSubtitleParserFactory(assHandler)

    override fun supportsFormat(format: Format): Boolean =
        assFactory.supportsFormat(format.withSsaMimeType())

    override fun getCueReplacementBehavior(format: Format): Int =
        assFactory.getCueReplacementBehavior(format.withSsaMimeType())

    override fun create(format: Format): SubtitleParser =
        assFactory.create(format.withSsaMimeType())

    // Formats that declare SSA only in their codecs also get it as sample MIME type.
    private fun Format.withSsaMimeType(): Format =
        if (codecs == MimeTypes.TEXT_SSA && sampleMimeType != MimeTypes.TEXT_SSA) {
            // Example: sampleMimeType null with codecs TEXT_SSA yields a copy whose sampleMimeType
            // is TEXT_SSA and whose other fields match.
            buildUpon().setSampleMimeType(MimeTypes.TEXT_SSA).build()
        } else {
            // Formats already typed as SSA, or whose codecs hold anything else, go through
            // unchanged.
            this
        }
}
