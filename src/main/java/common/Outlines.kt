package common

/** The compiled library screen's composable helpers are the player's (unexpectedBranch). */
typealias Outlines = app.player.ComposeErrors
