package app.playback

/**
 * The outcome of the Dolby Vision conversion's self test (a known sample converted and checked
 * before a stream is converted): "not-run" when no test ran.
 */
data class ConversionSelfTest(val status: String)
