package data

/*
 * The live TV parental section's values under the names its compiled form reads (ContentLambda2
 * kinds 2 and 3): the settings (whose `lockAdultContent` locks adult-looking groups), the user
 * state (whose `lockedGroups` the "n locked" label counts), and a playlist row's entries (the
 * section's channel groups, matched by `id`).
 */
typealias ParentalSettings = app.livetv2.LiveTvSettings
typealias ParentalState = app.livetv2.LiveUserState
typealias PlaylistEntry = app.livetv2.ChannelGroup
