/*
 * Records whether conversion is supported, why, and its self-test result.
 */
package app.playback

data class RealtimeConversionProbe(val supported: Boolean = false, val reason: String, val bridgeVersion: String? = null, val extractorHookReady: Boolean = false, val selfTest: ConversionSelfTest)
