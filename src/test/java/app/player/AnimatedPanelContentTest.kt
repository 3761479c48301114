/*
 * Composes AnimatedPanelContent inside an always-visible AnimatedVisibility on a bare
 * ComponentActivity, then checks its focus, its Back-key handling and its recomposition. compose
 * builds the activity, sets the content, and idles the main looper so that composition and focus
 * requests finish before any assertion runs. back sends a Back key through FocusOwner and returns
 * whether something consumed it. The content lambda records the title it read on each run, so the
 * seen list shows every recomposition.
 */
package app.player

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player's side panel (AnimatedPanelContent) composed under setContent: focus, Back and recomposition. */
@RunWith(RobolectricTestRunner::class)
class AnimatedPanelContentTest {
    /**
     * Robolectric queues main-thread work; idling runs any pending composition and state updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns true only when the focused panel consumed the key event.
     */
    private fun back(action: Int) =
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK)))

    private fun compose(dismissible: Boolean, onDismiss: () -> Unit, title: androidx.compose.runtime.MutableState<String>, seen: MutableList<String>) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // visible = true supplies the AnimatedVisibility scope that the panel lambda is
            // invoked on through invoke(this).
            AnimatedVisibility(visible = true) {
                AnimatedPanelContent(
                    fadeIn = true, expand = true, expandHorizontally = false, onDismissChange = onDismiss,
                    dismissible = dismissible, contentScale = Color.Black, transformOrigin = PaddingValues(0.dp),
                    containerColor = null, content = { seen.add(title.value) },
                ).invoke(this)
            }
        }
        idle()
    }

    @Test
    fun expandedPanelTakesFocusClosesOnBackKeyUpAndRecomposesItsContent() {
        var dismissed = 0
        val title = mutableStateOf("Audio")
        val seen = ArrayList<String>()
        compose(dismissible = true, onDismiss = { dismissed++ }, title = title, seen = seen)
        assertEquals(listOf("Audio"), seen)
        // The panel requested focus when it was composed, which is why back() reaches it.
        assertTrue(FocusOwner.focused != null)

        // Back closes the panel on key up only; the key down is left to others.
        assertFalse(back(android.view.KeyEvent.ACTION_DOWN))
        assertEquals(0, dismissed)
        // Key up is consumed and calls onDismiss exactly once.
        assertTrue(back(android.view.KeyEvent.ACTION_UP))
        assertEquals(1, dismissed)

        // A state the content reads re-runs it.
        title.value = "Subtitles"
        // Without idling, the recomposition for the new title would not have run yet.
        idle()
        assertEquals(listOf("Audio", "Subtitles"), seen)
    }

    @Test
    fun panelThatMayNotBeDismissedLetsBackThrough() {
        var dismissed = 0
        compose(dismissible = false, onDismiss = { dismissed++ }, title = mutableStateOf("Audio"), seen = ArrayList())
        // With dismissible false the key is not consumed, so Back can reach other handlers, and
        // onDismiss is never called.
        assertFalse(back(android.view.KeyEvent.ACTION_UP))
        assertEquals(0, dismissed)
    }
}
