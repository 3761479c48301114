package app.playback

import android.view.Display

/**
 * What the display offers: whether the refresh rate ([afrSupported]) and the resolution
 * ([resSupported]) can be switched, its [modes] with the current one's id, and whether the API
 * reports modes at all. Held by the settings' expandable display row (app.ui.SettingsComposableWrapper).
 */
data class DisplayState(
    val afrSupported: Boolean,
    val resSupported: Boolean,
    val modes: List<Display.Mode>,
    val currentModeId: Int,
    val apiSupported: Boolean,
) {
    companion object {
        /** What a window with no display reports. */
        val UNSUPPORTED = DisplayState(false, false, emptyList(), -1, false)
    }
}
