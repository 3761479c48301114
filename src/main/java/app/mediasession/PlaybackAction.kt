package app.mediasession

/** What the media session is told the player does now (the player listener maps the player's state to it). */
enum class PlaybackAction { PLAY, PAUSE, STOP }
