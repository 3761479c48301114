package app.playback

/** The extractor wrapper's name for the session's Dolby Vision options (one type, two names). */
typealias ExtractorConfig = DoviExtractorOptions
