package app.livetv

/** A channel's TMDB type hints: film, TV and person signals (the film one asks for a movie or year match). */
data class MatchOptions(val requestedYear: Boolean, val preferSeries: Boolean, val preferPerson: Boolean)

/** TmdbMatcher names the hints CardBackground; it is the same type. */
typealias CardBackground = MatchOptions
