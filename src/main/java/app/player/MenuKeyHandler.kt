/*
 * Decides whether a key event is consumed, in three variants chosen by kind. Each variant opens
 * the menu at once on a menu key-down; kinds 0 and 1 do so only when onMenuKey is set. Otherwise
 * the event goes to KeyPressTracker with SelectKeyPredicate4 and a MenuKeyAction that also opens
 * the menu. Last, a select, enter or menu key-up is swallowed while menuKeyHeld is set.
 * menuKeyHeld is set by a key-down or by the action, and cleared by the first consumed key-up, so
 * a handled press does not pass its release to other handlers.
 */
package app.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import app.input.KeyPressTracker
import app.ui.detail.SelectKeyPredicate4
import app.ui.detail.isSelectKey

/**
 * Key handler that opens a menu on the menu key; [kind] selects the variant.
 * [menuKeyHeld] remembers a handled press so its key-up is consumed as well.
 */
class MenuKeyHandler(
    private val onMenuKey: (() -> Unit)?,
    private val keyPressTracker: KeyPressTracker,
    private val menuKeyHeld: MutableState<Boolean>,
    private val kind: Int
) : (KeyEvent) -> Boolean {

    /**
     * Returns true to consume the event and false to let other handlers see it.
     */
    override fun invoke(event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                val keyEvent = event.nativeKeyEvent
                val onMenu = onMenuKey
                // The menu key-down is handled here directly. menuKeyHeld is set so the matching
                // key-up is consumed below.
                if (onMenu != null && keyEvent.action == AndroidKeyEvent.ACTION_DOWN &&
                    keyEvent.keyCode == AndroidKeyEvent.KEYCODE_MENU
                ) {
                    // The held state is set before onMenu runs, so the release is swallowed
                    // whatever onMenu does.
                    menuKeyHeld.value = true
                    onMenu()
                    return true
                }
                // With no onMenuKey this variant skips the tracker, and only the held key-up check
                // below can consume an event.
                if (onMenu != null) {
                    val action = MenuKeyAction(onMenu, menuKeyHeld, 1)
                    // The tracker gets a new action each event, tagged 1, and its answer decides
                    // the outcome before the held key-up check runs.
                    if (keyPressTracker.track(keyEvent, SelectKeyPredicate4(), action)) {
                        // After the tracker handles an event, a key-up ends the held state.
                        if (keyEvent.action == AndroidKeyEvent.ACTION_UP) {
                            menuKeyHeld.value = false
                        }
                        return true
                    }
                }
                // Key-ups of select, enter or menu are swallowed while a handled press is still
                // held, so they don't reach other handlers.
                if (keyEvent.action == AndroidKeyEvent.ACTION_UP && menuKeyHeld.value) {
                    val keyCode = keyEvent.keyCode
                    if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                        keyCode == AndroidKeyEvent.KEYCODE_ENTER ||
                        keyCode == AndroidKeyEvent.KEYCODE_NUMPAD_ENTER ||
                        keyCode == AndroidKeyEvent.KEYCODE_MENU
                    ) {
                        menuKeyHeld.value = false
                        return true
                    }
                }
                // Any other event, including a key-down that is not a menu key, passes through.
                return false
            }
            // Same flow as kind 0, with action tag 11.
            1 -> {
                val keyEvent = event.nativeKeyEvent
                val action = keyEvent.action
                val onMenu = onMenuKey
                if (action == AndroidKeyEvent.ACTION_DOWN && onMenu != null &&
                    keyEvent.keyCode == AndroidKeyEvent.KEYCODE_MENU
                ) {
                    menuKeyHeld.value = true
                    onMenu()
                    return true
                }
                if (onMenu != null) {
                    val menuAction = MenuKeyAction(onMenu, menuKeyHeld, 11)
                    if (keyPressTracker.track(keyEvent, SelectKeyPredicate4(), menuAction)) {
                        if (keyEvent.action == AndroidKeyEvent.ACTION_UP) {
                            menuKeyHeld.value = false
                        }
                        return true
                    }
                }
                if (keyEvent.action == AndroidKeyEvent.ACTION_UP && menuKeyHeld.value) {
                    val keyCode = keyEvent.keyCode
                    if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                        keyCode == AndroidKeyEvent.KEYCODE_ENTER ||
                        keyCode == AndroidKeyEvent.KEYCODE_NUMPAD_ENTER ||
                        keyCode == AndroidKeyEvent.KEYCODE_MENU
                    ) {
                        menuKeyHeld.value = false
                        return true
                    }
                }
                return false
            }
            else -> {
                // This variant handles the menu key-down whether or not onMenuKey is set.
                val keyEvent = event.nativeKeyEvent
                val action = keyEvent.action
                if (action == AndroidKeyEvent.ACTION_DOWN && keyEvent.keyCode == AndroidKeyEvent.KEYCODE_MENU) {
                    menuKeyHeld.value = true
                    // This variant requires onMenuKey to be non-null. Otherwise a menu key-down
                    // throws here.
                    onMenuKey!!.invoke()
                    return true
                }
                // Unlike kinds 0 and 1, this variant calls the tracker even when onMenuKey is
                // null; the action then only sets menuKeyHeld.
                val menuAction = MenuKeyAction(onMenuKey, menuKeyHeld, 17)
                // The fallback key-up test here uses isSelectKey in place of the fixed list of key
                // codes that kinds 0 and 1 check.
                return if (keyPressTracker.track(keyEvent, SelectKeyPredicate4(), menuAction)) {
                    if (keyEvent.action == AndroidKeyEvent.ACTION_UP) {
                        menuKeyHeld.value = false
                    }
                    true
                } else if (keyEvent.action == AndroidKeyEvent.ACTION_UP && menuKeyHeld.value &&
                    (isSelectKey(keyEvent.keyCode) || keyEvent.keyCode == AndroidKeyEvent.KEYCODE_MENU)
                ) {
                    menuKeyHeld.value = false
                    true
                } else {
                    false
                }
            }
        }
    }
}
