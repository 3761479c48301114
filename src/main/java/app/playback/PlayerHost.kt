package app.playback

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

/**
 * The trailer player pool of the player screen's details panel (trailerPlayerPool). PlayerViewModel
 * prepares it when it is built and releases it only in onCleared; the pool holds one ExoPlayer
 * between the two, built on prepare and built again on a prepare after release.
 */
class PlayerHost(private val context: Context) {
    var player: ExoPlayer? = null
        private set

    /** The pool's player as a flow of one value (ActionSuspendLambda kind 1 reads it). */
    class Source(val values: kotlinx.coroutines.flow.Flow<ExoPlayer?>)
    val source: Source get() = Source(kotlinx.coroutines.flow.flowOf(player))

    fun prepare() {
        if (player == null) player = ExoPlayer.Builder(context).build()
    }

    fun release() {
        player?.release()
        player = null
    }

    fun pause() { player?.pause() }

    fun resume() { player?.play() }
}
