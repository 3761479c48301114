/*
 * Runs one of three suspend actions chosen by kind against untyped target, state and handler
 * values, returning Unit for the first two and a Result for any other kind.
 */
package app.player

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import app.playback2.AccountRepository
import app.playback3.AutoHideController

class SuspendAction2(val kind: Int, val flag: Boolean, val target: Any, val state: Any, val handler: Any?) {
    suspend fun invoke(): Any {
        return when (kind) {
            0 -> {
                // With flag true, target is set to true; otherwise, if target reads false, state
                // is cleared and the auto-hide controller animates to 0.
                if (!flag) {
                    val isPlaying = (target as MutableState<Any?>).value as Boolean
                    if (!isPlaying) {
                        (state as MutableState<Any?>).value = false
                        (handler as AutoHideController).animateTo(0f)
                    }
                } else {
                    (target as MutableState<Any?>).value = true
                }
                Unit
            }
            1 -> {
                // A stored press ends as Release when flag is true, else Cancel, then is cleared
                // so it is not emitted twice; a null source skips the emit but still clears.
                val lastKey = (state as MutableState<Any?>).value as PressInteraction.Press?
                if (lastKey != null) {
                    val pluginManager = handler as MutableInteractionSource?
                    val change = if (flag) PressInteraction.Release(lastKey) else PressInteraction.Cancel(lastKey)
                    pluginManager?.emit(change)
                    (state as MutableState<Any?>).value = null
                }
                Unit
            }
            // Failures are returned as a Result instead of being thrown.
            else -> runCatching { AccountRepository.setEnabled(target as AccountRepository, flag) }
        }
    }
}
