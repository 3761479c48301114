package app.playback

/** The conversion self test's outcome, under the name the player setup reads it by. */
typealias SelfTestResult = ConversionSelfTest
