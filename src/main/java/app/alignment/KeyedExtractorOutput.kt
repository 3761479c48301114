/*
 * Forwards each extractor callback to the delegate, except that text tracks come back wrapped in a
 * KeyedSubtitleTrackOutput tagged with sourceKey and the track id.
 */
package app.alignment

import androidx.media3.common.C
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput

class KeyedExtractorOutput(
    private val delegate: ExtractorOutput,
    private val sourceKey: String,
) : ExtractorOutput by delegate {


    override fun endTracks() {
        delegate.endTracks()
    }

    override fun seekMap(seekMap: SeekMap) {
        delegate.seekMap(seekMap)
    }

    /**
     * Keeps one wrapper per track id, so asking for the same text track twice returns the same
     * wrapper.
     */
    private val mediaTypesByTrackId = mutableMapOf<Int, KeyedSubtitleTrackOutput>()

    override fun track(id: Int, type: Int): TrackOutput {
        val source = delegate.track(id, type)
        if (type != C.TRACK_TYPE_TEXT) return source
        return mediaTypesByTrackId.getOrPut(id) {
            KeyedSubtitleTrackOutput(source, sourceKey, id)
        }
    }
}
