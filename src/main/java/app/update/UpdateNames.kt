package app.update

/** The update channel under the name the channel filter's callers import; the same type. */
typealias UpdateChannel = update.UpdateChannel

/** A release paired with its parsed version, under the name the channel filter's callers import. */
typealias UpdateCandidate = update.ReleaseCandidate
