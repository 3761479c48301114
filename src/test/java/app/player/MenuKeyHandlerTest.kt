package app.player

import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import app.input.KeyPressTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The first commit's menu key handler (MenuKeyHandler; no first-commit screen builds it yet): the menu key, or OK held
 * down, opens the menu once, and the key-up of that press is consumed; a short OK press passes on.
 */
@RunWith(RobolectricTestRunner::class)
class MenuKeyHandlerTest {
    private fun down(code: Int, repeats: Int = 0) = androidx.compose.ui.input.key.KeyEvent(KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, code, repeats))
    private fun up(code: Int) = androidx.compose.ui.input.key.KeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))

    @Test
    fun heldOkOpensTheMenuOnce_andItsKeyUpIsConsumed_whileAShortPressPassesOn() {
        var opened = 0
        val handler = MenuKeyHandler({ opened++ }, KeyPressTracker(), mutableStateOf(false), 0)

        // A short press: nothing opens, both halves pass on to the focused item.
        assertFalse(handler(down(KeyEvent.KEYCODE_DPAD_CENTER)))
        assertFalse(handler(up(KeyEvent.KEYCODE_DPAD_CENTER)))
        assertEquals(0, opened)

        // Held: the repeats open the menu once, and the release is consumed.
        assertFalse(handler(down(KeyEvent.KEYCODE_DPAD_CENTER)))
        assertTrue(handler(down(KeyEvent.KEYCODE_DPAD_CENTER, repeats = 1)))
        assertTrue(handler(down(KeyEvent.KEYCODE_DPAD_CENTER, repeats = 2)))
        assertTrue(handler(up(KeyEvent.KEYCODE_DPAD_CENTER)))
        assertEquals(1, opened)

        // The menu key opens it at once; its key-up is consumed too.
        assertTrue(handler(down(KeyEvent.KEYCODE_MENU)))
        assertTrue(handler(up(KeyEvent.KEYCODE_MENU)))
        assertEquals(2, opened)
    }
}
