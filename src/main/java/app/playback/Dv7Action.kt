package app.playback

/**
 * What the display's HDR capabilities call for with a Dolby Vision profile 7 stream
 * (app.hdr.Dv7Evaluator's decision). The player maps it by ordinal: PLAY_NATIVE to no conversion,
 * CONVERT_TO_DV81 to the libdovi conversion, every later action to the HDR10 base layer.
 */
enum class Dv7Action {
    /** The device decodes profile 7 (dvhe.dtb) and the display shows Dolby Vision: the stream plays as it is. */
    PLAY_NATIVE,

    /** The display shows Dolby Vision but the device only decodes profile 8.1: convert while playing. */
    CONVERT_TO_DV81,

    /** The display cannot show the stream's Dolby Vision: play its HDR10 base layer. */
    HDR10_BASE_LAYER,
}
