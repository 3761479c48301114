package app.playback

/**
 * The player's extractors with the Dolby Vision handling of the session: the first commit's
 * [ExtractorsFactoryWrapper] under the name the player setup gives it (one type, two names).
 */
typealias DoviExtractorsFactory = ExtractorsFactoryWrapper
