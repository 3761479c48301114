package app.player

import androidx.media3.common.Player

/*
 * What SourceSyncCoroutine (case 1, taking the player out of the paused state) reads of the route's
 * view model and its player.
 */

/** Playback is active while the player has a stream that has not ended (neither idle nor ended). */
fun isPlaybackActive(viewModel: PlayerViewModel): Boolean {
    val state = viewModel.player.playbackState
    return state != Player.STATE_IDLE && state != Player.STATE_ENDED
}

/** The player is buffering (its playback state). */
fun Player.isBuffering(): Boolean = playbackState == Player.STATE_BUFFERING

/** The player tells no seek of its own: a seek shows as buffering, so this is false. */
fun Player.isSeeking(): Boolean = false

/** Pauses the player, or plays when [paused] is false. */
fun Player.setPaused(paused: Boolean) {
    playWhenReady = !paused
}
