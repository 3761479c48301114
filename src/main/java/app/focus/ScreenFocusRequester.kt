package app.focus

/** The player screen's focus requester (PlayerTaskLambda kind 2 asks it for focus): the toolkit's FocusRequester. */
typealias ScreenFocusRequester = androidx.compose.ui.focus.FocusRequester
