package app.alignment

import android.net.Uri
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

/**
 * The player's extractors for the stream at [url] while auto-sync is on: the delegate's
 * extractors, each in the first-commit [SeekCachingExtractor] keyed by the URL, so the embedded
 * subtitle samples the player reads are kept per stream ([NoSubtitleTracks]).
 */
class UrlAwareExtractorsFactory(
    private val delegate: ExtractorsFactory,
    val url: String,
) : ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> = keyed(delegate.createExtractors())

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        keyed(delegate.createExtractors(uri, responseHeaders))

    private fun keyed(extractors: Array<Extractor>): Array<Extractor> =
        Array(extractors.size) { SeekCachingExtractor(extractors[it], url) }
}
