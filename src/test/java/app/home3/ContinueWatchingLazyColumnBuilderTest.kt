/*
 * Renders the continue-watching column builder in a Robolectric activity with one row holding one
 * entry named "Alpha". It then finds that entry's card, focuses it and presses and releases D-pad
 * center, expecting the value passed to the click callback to be the entry's title object. Data
 * goes from the HomeCatalogRowItem through CatalogRows into the builder, which emits its items
 * into a LazyColumn. Of all the callbacks, only the seventh argument records anything. The main
 * looper has to be idled before the node tree is searched, or the card's nodes are not there yet.
 */
package app.home3

import android.os.Looper
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ClickableElement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import app.init.CatalogRows
import app.init.MapHolder
import app.navigation.textsOf
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first commit's continue-watching lazy column builder with its item content: OK on a card hands its title to the poster click. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingLazyColumnBuilderTest {
    @Test
    fun okOnACardHandsItsTitleToThePosterClick() {
        // A bare Any has only identity equality, so the assertion can pass only if this exact
        // object reaches the callback.
        val title = Any()
        val row = HomeCatalogRowItem("continue_watching", ItemList(listOf(HomeRowEntry("a", HeroContent("a", "Alpha", null), title))))
        var clicked: Any? = null
        // No-op callback reused for every one-argument slot that the test does not observe.
        val f1: (Any?) -> Unit = {}
        val s = g1.h_2.s(null)
        val m = MapHolder(emptyMap<Any, Any>())
        // Anonymous implementation whose a returns 0f for any offset, size and container size.
        val spec = object : a0.e_2 { override fun a(offset: Float, size: Float, containerSize: Float) = 0f }
        // setup() takes the activity through create, start and resume, so setContent has a live
        // window to attach the composition to.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val builder = ContinueWatchingLazyColumnBuilder(
                CatalogRows(listOf(row)), null, f1, s, s, s, { item: Any? -> clicked = item }, f1, f1, f1, emptyMap(), s, f1, s,
                f1, { _: Any?, _: Any?, _: Any? -> }, f1, g1.p1_2(0), emptyMap(), HomeScreenFocusState(), emptyMap(), s, spec,
                m, m, m, s, s, s, {}, false, true, true, 1f, true, true, false, FocusedPosterTrailerPlaybackTarget.HERO_MEDIA,
                s, {}, {}, 0f, 0f, 0f, 0f, 0f, 0f, true, true, ContinueWatchingCardStyle.entries.first(), 1f, f1, f1,
                { _: Any?, _: Any? -> }, f1, f1, s, { _: Any?, _: Any?, _: Any? -> }, { _: Any?, _: Any? -> },
                { _: Any?, _: Any?, _: Any? -> }, {}, f1, s,
            )
            LazyColumn { builder(this) }
        }
        // Composition and layout run as main-looper work; idling the looper runs them so UiNodes
        // sees the card.
        shadowOf(Looper.getMainLooper()).idle()

        // Several nested nodes can be clickable and contain "Alpha"; the one with the fewest texts
        // is the innermost, which is the card itself, and minBy throws if none match.
        val card = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && "Alpha" in textsOf(n) }
            .minBy { textsOf(it).size }
        FocusOwner.setFocus(card)
        // One down with repeat count 0, then an up 100 ms later with the same down time, makes a
        // short press rather than a held key.
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_000L, ACTION_DOWN, KEYCODE_DPAD_CENTER, 0)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_100L, ACTION_UP, KEYCODE_DPAD_CENTER, 0)))
        assertEquals(title, clicked)
    }
}
