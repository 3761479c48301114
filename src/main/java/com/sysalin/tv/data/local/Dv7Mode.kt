package com.sysalin.tv.data.local

/**
 * What the player does with a Dolby Vision profile 7 stream (the player setting "Dolby Vision 7
 * conversion"; the settings store keeps the name). AUTO lets the display's HDR capabilities decide
 * (app.hdr.Dv7Evaluator); HDR10_BASE_LAYER plays only the HDR10 base layer; DV81_LIBDOVI converts
 * the stream to profile 8.1 while it plays (libdovi); STRIP_DV removes the Dolby Vision RPU; OFF
 * leaves the stream as it is. The order is the one the player's reason table reads by ordinal.
 */
enum class Dv7Mode {
    AUTO,
    HDR10_BASE_LAYER,
    DV81_LIBDOVI,
    STRIP_DV,
    OFF,
    ;

    companion object
}
