package app.player

/**
 * The view the player is shown in (keepScreenOnEffect keeps it awake). The player screen is
 * composed straight into the activity, so its view is the activity's own (LocalView, the decor
 * view): keeping that view on keeps the window's screen on.
 */
typealias PlayerContainerView = android.view.View
