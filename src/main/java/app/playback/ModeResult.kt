package app.playback

import android.view.Display

/** No switch was made; the display stays in [mode]. */
data class ModeResult(val mode: Display.Mode)
