package app.overlay

import app.playback.PlaybackController

/** The player overlay's open panel. */
enum class OverlayPanel { NONE }

/** The player overlay's model: the playback controller it drives. */
class PlayerOverlayModel(val controller: PlaybackController)

typealias RequestFocusTask = app.hosts.RequestFocusCoroutine
