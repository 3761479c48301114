package app.profile

import android.view.KeyEvent
import androidx.compose.ui.graphics.Color
import app.playback3.AnimationSpecs
import app.playback3.AutoHideController
import android.graphics.Color as AndroidColor

// Snaps to rest, then animates through a decaying series of offsets.
suspend fun AutoHideController.runShake() {
    snapTo(0f)
    // The final 0f leaves the element back at rest after the last swing.
    listOf(-22f, 18f, -14f, 10f, -6f, 0f).forEach { offset ->
        animateTo(offset, AnimationSpecs.tween(42, 6, null))
    }
}

fun isConfirmKeyCode(keyCode: Int): Boolean {
    return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
}

// Falls back to a fixed colour when the string cannot be parsed.
fun parseColor(raw: String): Color {
    // Unknown or malformed strings make parseColor throw; runCatching turns that into the opaque
    // default.
    return runCatching { Color(AndroidColor.parseColor(raw)) }.getOrDefault(Color(0xFF1E88E5))
}
