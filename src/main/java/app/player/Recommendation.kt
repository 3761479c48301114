package app.player

/** The recommendation the post-play card shows (ComposeLambdaDispatcher variant 0): its image, else its poster. */
class Recommendation(val imageUrl: String?, val posterUrl: String?)
