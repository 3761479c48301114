package app.playback2

/** The options of a related-titles call ([RelatedLambda]): [extended], Trakt's `extended` info level it passes. */
class RelatedQueryOptions(@JvmField val extended: String)
