package app.playback

/**
 * Whether a Dolby Vision profile 7 stream can be converted to profile 8.1 while it plays, under
 * the name the player setup reads it by.
 */
typealias Dv81Probe = RealtimeConversionProbe
