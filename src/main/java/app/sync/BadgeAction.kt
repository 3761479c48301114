package app.sync

/** The sync client's state between syncs. */
class BadgeAction
