package app.alignment

import android.net.Uri
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

/**
 * The player's extractors for the stream at [url] while auto-sync is on: the delegate's
 * extractors; the URL is what the auto-sync reference of this playback is keyed by.
 */
class UrlAwareExtractorsFactory(
    private val delegate: ExtractorsFactory,
    val url: String,
) : ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> = delegate.createExtractors()

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        delegate.createExtractors(uri, responseHeaders)
}
