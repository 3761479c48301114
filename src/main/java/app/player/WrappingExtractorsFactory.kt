/*
 * Builds the delegate's extractors and swaps each Matroska or Matroska subtitle extractor for a
 * TrackAwareExtractor that uses the same parser factory and callback.
 */
package app.player

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.mkv.MatroskaExtractor
import app.config.ExtractorCallback
import mkv.MatroskaSubtitleExtractor

// Replaces Matroska and subtitle extractors from the delegate with track-aware ones.
internal class WrappingExtractorsFactory(
    private val delegateFactory: ExtractorsFactory,
    private val sourceConfig: SsaSubtitleParserFactory,
    private val listener: ExtractorCallback
) : ExtractorsFactory {

    override fun createExtractors(): Array<Extractor> {
        val extractors = delegateFactory.createExtractors()
        for (i in extractors.indices) {
            // Checks the underlying implementation, so an extractor wrapped by the delegate still
            // matches.
            val ext = extractors[i].getUnderlyingImplementation()
            if (ext is MatroskaExtractor) {
                extractors[i] = TrackAwareExtractor(sourceConfig, listener)
            }
            if (ext is MatroskaSubtitleExtractor) {
                // A subtitle extractor's own callback is handed on as a third argument, so its
                // output still reaches the same target.
                extractors[i] = TrackAwareExtractor(sourceConfig, listener, ext.callback)
            }
        }
        // The delegate's array is edited in place, so its length and extractor order stay as the
        // delegate produced them.
        return extractors
    }
}
