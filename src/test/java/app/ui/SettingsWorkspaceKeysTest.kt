/*
 * Builds a StackedListKeyHandler directly over plain mutable states and feeds it D-pad key-downs.
 * After each key it reads the states back to see where the key moved the selection, what it
 * cleared, and whether the handler reported the key as handled.
 */
package app.ui

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings workspace's stacked tabs (SettingsWorkspaceSurface): left/right move one section, kept at the ends; down opens the detail. */
@RunWith(RobolectricTestRunner::class)
class SettingsWorkspaceKeysTest {
    /**
     * Wraps an Android key-down of the given code into a Compose KeyEvent.
     */
    private fun down(code: Int) = KeyEvent(android.view.KeyEvent(ACTION_DOWN, code))

    @Test
    fun stackedTabsMoveOneSectionKeptAtTheEndsAndDownOpensTheDetail() {
        val selected = mutableStateOf(SettingsCategory.PROFILES)
        val target = mutableStateOf<SettingsDetailTarget?>(object : SettingsDetailTarget {})
        val open = mutableStateOf(false)
        val scroll = mutableStateOf<SettingsCategory?>(null)
        // SectionChangeAction and the handler share the same open state, and scroll receives the
        // section moved to.
        val keys = StackedListKeyHandler(SectionChangeAction(selected, target, open, 1), g1.q1_2(0), mutableStateOf(null), mutableStateOf(null), scroll, open)
        // Left at PROFILES still returns true, meaning the key is consumed, while the selection
        // stays on the first section.
        assertTrue(keys(down(KEYCODE_DPAD_LEFT)))
        assertEquals(SettingsCategory.PROFILES, selected.value)
        assertTrue(keys(down(KEYCODE_DPAD_RIGHT)))
        // Right moves one section to APPEARANCE, sets scroll to that section and clears the detail
        // target.
        assertEquals(SettingsCategory.APPEARANCE, selected.value)
        assertEquals(SettingsCategory.APPEARANCE, scroll.value)
        assertNull(target.value)
        // Down returns false, so the key is not consumed, yet it sets open to true.
        assertFalse(keys(down(KEYCODE_DPAD_DOWN)))
        assertTrue(open.value)
    }
}
