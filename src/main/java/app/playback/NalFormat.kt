package app.playback

/**
 * How a container carries a video sample's NAL units: MP4 samples as length-prefixed units, MPEG-TS
 * as an Annex B byte stream with start codes.
 */
enum class NalFormat {
    LENGTH_DELIMITED,
    ANNEX_B,
}
