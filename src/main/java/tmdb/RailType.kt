package tmdb

/** A TMDB entity rail's source under the name LambdaDispatcher3 uses. */
typealias RailType = app.tmdb.ParsedState
