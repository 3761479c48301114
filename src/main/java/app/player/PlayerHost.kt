package app.player

/**
 * The player screen's files name the route's view model PlayerHost (PlayerControls' moreMenu,
 * EventMapper's eventSink, host.viewModel in PlayerTaskLambda): it is [PlayerViewModel], the
 * host of the playback session. (app.playback.PlayerHost is the trailer pool, another thing.)
 */
typealias PlayerHost = PlayerViewModel
