package app.player

import androidx.media3.ui.PlayerView

/** Binds a playback state to its player view: the view keeps it as its tag. */
object PlayerViewBinder {
    @JvmStatic
    fun bind(view: PlayerView, state: PlaybackState) {
        view.tag = state
    }
}
