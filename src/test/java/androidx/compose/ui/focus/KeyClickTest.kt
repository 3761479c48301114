/*
 * Launches MainActivity under Robolectric, waits for the experience mode screen, and focuses the
 * innermost clickable node showing the essential mode text. It then dispatches DPAD_CENTER events
 * to the activity and reads the nav controller's route. A lone key up must leave the route on
 * experience_mode_selection, while a down followed by an up must reach home without finishing the
 * activity.
 */
package androidx.compose.ui.focus

import android.os.Looper
import android.view.KeyEvent
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.textsOf
import app.navigation.texts
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Keys the activity receives reach the focused first-commit card: OK (down, then up) clicks it, as on a TV remote. */
@RunWith(RobolectricTestRunner::class)
class KeyClickTest {
    @Test
    fun okOnTheFocusedCard_clicksIt_butAKeyUpWithoutItsPressDoesNot() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val essential = activity.getString(R.string.experience_mode_essential)
        awaitMain("experience mode screen") { essential in texts() }
        // Every ancestor of the card also contains its text, so the node with the fewest texts is
        // taken as the card itself.
        val card = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && essential in textsOf(n) }
            .minByOrNull { textsOf(it).size }!!
        FocusOwner.setFocus(card)
        val nav = activity.navController!!

        // A key up alone (its press went elsewhere) is not a click.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // Runs whatever the lone key up posted to the main looper before the route is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("experience_mode_selection", nav.currentDestination?.route)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // The press alone does not navigate; the route changes only after the matching up.
        assertEquals("experience_mode_selection", nav.currentDestination?.route)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        awaitMain("home") { nav.currentDestination?.route == "home" }
        assertFalse(activity.isFinishing)
    }
}
