package app.player

import androidx.media3.ui.PlayerView

/** Binds a playback state to its player view: the view keeps it as its tag. */
object PlayerViewBinder {
    @JvmStatic
    fun bind(view: PlayerView, state: PlaybackState) {
        view.tag = state
    }

    /** Adds [listener] to the view's player; the result takes it off again. */
    @JvmStatic
    fun attach(view: PlayerView, listener: androidx.media3.common.Player.Listener): () -> Unit {
        val player = view.player
        player?.addListener(listener)
        return { player?.removeListener(listener) }
    }
}
