/*
 * Key-event predicate that returns true to consume an event and false to pass it on. A long press
 * of a listed key other than "live_tv", made while controls are hidden and not suppressed, shows
 * the controls once and marks an open as pending. Later events of the matched kind are swallowed
 * until a key-up clears the long-press flag. While controls are visible, unsuppressed and
 * interactive, key-downs for a fixed set of key codes are consumed.
 */
package app.sidebar

import g1.d3_2
import g1.i1_2
import o2.a_2
import o2.b_2
import o2.d_2

private class KeyEventFilter(
    private val enabled: Boolean,
    private val longPressKeys: Set<String>,
    private val currentKey: String,
    private val isLongPress: i1_2<Boolean>,
    private val visible: i1_2<Boolean>,
    private val suppressControls: i1_2<Boolean>,
    private val pendingOpen: i1_2<Boolean>,
    private val controlsInteractionEnabled: d3_2<Boolean>,
) : Function1<b_2, Boolean> {
    override fun invoke(event: b_2): Boolean {
        val keyEvent = event.a
        if (a_2.a(d_2.b(keyEvent), a_2.a)) {
            // Event type: 2 = key down, 1 = key up
            val action = d_2.c(keyEvent)
            if (action == 2 && enabled) {
                if (!visible.value && !suppressControls.value) {
                    // "live_tv" is excluded here even when it appears in longPressKeys.
                    if (longPressKeys.contains(currentKey) && currentKey != "live_tv" && keyEvent.isLongPress) {
                        // Only the first long-press repeat sets the flags; later repeats are still
                        // consumed.
                        if (!isLongPress.value) {
                            isLongPress.value = true
                            visible.value = true
                            suppressControls.value = false
                            pendingOpen.value = true
                        }
                        return true
                    }
                }
            }
            // Holds every event of the matched kind while the long press lasts, so the release
            // cannot reach other handlers.
            if (isLongPress.value) {
                if (d_2.c(keyEvent) == 1) {
                    isLongPress.value = false
                }
                return true
            }
        }
        // Any hidden, suppressed or non-interactive state passes the event on.
        if (!visible.value || suppressControls.value || !controlsInteractionEnabled.value) return false
        if (d_2.c(keyEvent) != 2) return false
        val key = d_2.a(keyEvent.keyCode)
        return a_2.a(key, a_2.d) || a_2.a(key, a_2.e) || a_2.a(key, a_2.f) || a_2.a(key, a_2.g) || a_2.a(key, a_2.h) || a_2.a(key, a_2.r)
    }

}
