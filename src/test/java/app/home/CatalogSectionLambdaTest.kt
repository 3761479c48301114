/*
 * Composes the option list of a catalog section inside a LazyColumn and presses OK on one row. The
 * test holds the selection state itself, finds the clickable node showing "Beta", gives it focus
 * and dispatches a DPAD-center key press to it. It then expects the selection to hold that
 * option's id.
 */
package app.home

import android.os.Looper
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ClickableElement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import app.navigation.textsOf
import app.ui3.RowActions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The option list of the first commit's CatalogSectionLambda (variant 1) in a lazy column: OK on a row selects its id. */
@RunWith(RobolectricTestRunner::class)
class CatalogSectionLambdaTest {
    @Test
    fun okOnAnOptionRowSelectsItsId() {
        // Pairs of id and label; the row is found by its label and the selection is checked by its
        // id.
        val options = listOf("a" to "Alpha", "b" to "Beta")
        @Suppress("UNCHECKED_CAST")
        val selected = g1.h_2.s("a") as g1.i1_2<Any?>
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val lambda = CatalogSectionLambda(
                options, RowActions(), b2.z_2(), options, options, rememberCoroutineScope(), app.lazylayout.f0_2(),
                selected, b2.z_2(), g1.p1_2(0), b2.z_2(),
            )
            LazyColumn { (this as g0.h_2).q(options.size, null, null, lambda) }
        }
        // Runs the pending main-thread work so the composition and the lazy layout have produced
        // their nodes before they are searched.
        shadowOf(Looper.getMainLooper()).idle()

        // Several nested nodes may be clickable and contain "Beta"; the one with the fewest texts
        // is the innermost, which is the single row.
        val row = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && "Beta" in textsOf(n) }
            .minBy { textsOf(it).size }
        FocusOwner.setFocus(row)
        // A press is a key-down then a key-up, 100 ms apart; both are sent straight to the focus
        // owner rather than through the activity.
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_000L, ACTION_DOWN, KEYCODE_DPAD_CENTER, 0)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_100L, ACTION_UP, KEYCODE_DPAD_CENTER, 0)))
        assertEquals("b", selected.value)
    }
}
