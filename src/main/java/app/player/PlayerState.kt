package app.player

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** What the player screen has open over the video: [panel], the side panel shown (null when none). */
class PlayerState {
    var panel: String? by mutableStateOf(null)

    /** Whether a panel is open over the video: Back closes it before it leaves the player. */
    val isOverlayOpen: Boolean get() = panel != null
}
