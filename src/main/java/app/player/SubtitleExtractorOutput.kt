/*
 * Passes extractor output through to a delegate ExtractorOutput, changing only how tracks are
 * created; endTracks and seekMap forward unchanged.
 */
package app.player

import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import app.config.ExtractorCallback

class SubtitleExtractorOutput(
    val delegate: ExtractorOutput,
    val assHandler: ExtractorCallback,
    val extractor: TrackAwareExtractor
) : ExtractorOutput {
    override fun track(i: Int, type: Int): TrackOutput {
        // Text tracks get wrapped; all others go straight to the delegate
        if (type == 3) {
            // Type 3 is the Media3 text track type; the delegate's TrackOutput is wrapped in a
            // CatalogSource that also gets assHandler and the extractor.
            return CatalogSource(delegate.track(i, type), assHandler, extractor)
        }
        return delegate.track(i, type)
    }

    override fun endTracks() {
        delegate.endTracks()
    }

    override fun seekMap(seekMap: SeekMap) {
        delegate.seekMap(seekMap)
    }
}
