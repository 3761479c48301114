package app.playback

import androidx.media3.common.C
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput

/**
 * ExtractorOutput wrapper that wraps every video track emitted by the inner
 * extractor. Passes all other tracks through unchanged.
 */
class TrackOutputWrapper(
    private val delegate: ExtractorOutput,
    private val config: ExtractorConfig,
    private val nalFormat: NalFormat,
    private val optionOne: Boolean,
    private val optionTwo: Boolean,
) : ExtractorOutput {
    override fun endTracks() = delegate.endTracks()

    override fun seekMap(seekMap: SeekMap) = delegate.seekMap(seekMap)

    /**
     * The delegate's track is always created first; only video tracks are then wrapped in
     * MediaType, so other types reach the delegate unchanged.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        val trackOutput = delegate.track(id, type)
        return if (type == C.TRACK_TYPE_VIDEO) {
            MediaType(trackOutput, config, nalFormat, optionOne, optionTwo)
        } else {
            trackOutput
        }
    }
}
