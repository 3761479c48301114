package app.playback2

/** The options of a related-titles call ([RelatedLambda]): [b], Trakt's `extended` info level it passes. */
class ContentType3(@JvmField val b: String)
