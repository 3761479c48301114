/*
 * Dispatches a STOP action carrying the given volume for the media ids, then, only if the owner is
 * still playing, a START action carrying the player's current volume.
 */
package app.player

import app.library.ActionDto
import app.library.DispatchRequest
import app.library.MediaIdsDto

internal class WatchStateLambda(
    private val owner: PlayerViewModel,
    private val player: MediaIdsDto,
    private val volume: Float,
) {
    suspend fun run() {
        val handler = owner.playbackSession.actionDispatcher
        handler.dispatch(ActionDto.STOP, DispatchRequest(player, volume.toDouble()))
        if (PlaybackTimeHelper.isPlaying(owner)) {
            handler.dispatch(
                ActionDto.START,
                DispatchRequest(player, PlayerStateReset.volumeOf(owner).toDouble())
            )
        }
    }
}
