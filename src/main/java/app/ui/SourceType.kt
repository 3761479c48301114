package app.ui

/** A plugin source's type ("movie", "series" ...), as SourceTypeBadge takes it. */
typealias SourceType = String
