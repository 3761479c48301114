package app.ui

/** The ratings settings events' base (MoveRatingUpAction names it so): the metadata settings event. */
typealias AddonSyncLambda = ContinueWatchingSection
