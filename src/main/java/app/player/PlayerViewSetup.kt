package app.player

import android.view.View
import androidx.media3.ui.PlayerView

/**
 * Sets the player view up from the screen's flags ([PlayerViewUpdater]): it is shown while
 * [visible] and keeps the screen awake while [playing], as keepScreenOnEffect does for the
 * container. No file reads a member of [state], so it is kept unused.
 */
object PlayerViewSetup {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun configure(view: PlayerView, playing: Boolean, visible: Boolean, state: PlaybackState) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
        view.keepScreenOn = playing
    }
}
