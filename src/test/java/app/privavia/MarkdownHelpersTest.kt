/*
 * Renders markdown helpers in a Robolectric ComponentActivity and checks what they produce: the
 * order in which the block-quote callback reaches nodes of a small tree, isStrongEmphasis over
 * delimiter lists, and the synced badge following CueSyncState.
 */
package app.privavia

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.TextStyle
import app.alignment.CueSyncState
import app.navigation.texts
import app.player.ComposableCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first commit's markdown helpers of app.privavia.AppHelpers: block quotes, strong emphasis, the synced badge. */
@RunWith(RobolectricTestRunner::class)
class MarkdownHelpersTest {
    /**
     * Each node spans one character from start and gets the given children appended; start is the
     * number the expected lists refer to.
     */
    private fun node(type: kd.y_2, start: Int, vararg children: td.a_2) = td.a_2(type, start, start + 1).apply { this.children += children }

    private fun compose(content: (g1.n_2) -> Unit) {
        // currentComposer is cast so the helpers can be handed the composer as an explicit
        // argument; idling the main looper lets the first composition finish before any assertion.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { content(currentComposer as g1.n_2) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun blockQuoteDrawsItsTextThenTheNestedQuoteAndUnknownNodesThroughTheirChildren() {
        val seen = ArrayList<Int>()
        val paragraph: (Any?, Any?, Any?) -> Unit = { model, _, _ -> seen += (model as i8.e_2).b.b }
        val none: (Any?, Any?, Any?) -> Unit = { _, _, _ -> seen += -1 }
        // Twenty callbacks, of which only the fifth records; every other one adds -1, so any node
        // drawn through them would show up as -1.
        val components = i8.d_2(none, none, none, none, paragraph, none, none, none, none, none, none, none, none,
            none, none, none, none, none, none, none)
        val pad = e0.n1_2(0f, 0f, 0f, 0f)
        // An outer quote at 0 holding a nested quote at 10 with a child at 11, a child at 1, and a
        // node of an unrecognised type at 2 with a child at 3.
        val quote = node(sd.a_2.e, 0, node(sd.a_2.e, 10, node(sd.a_2.y, 11)), node(sd.a_2.y, 1), node(kd.y_2("other"), 2, node(sd.a_2.y, 3)))
        compose { composer ->
            CompositionLocalProvider(
                h8.b_2.d provides n8.c_2(), h8.b_2.e provides n8.g_2(), h8.b_2.k provides components,
                h8.b_2.f provides n8.f_2(0f, 0f, 0f, 0f, 0f, pad, pad, pad, pad), h8.b_2.g provides n8.d_2(1f, 0f, 0f, 0f, 0f, 0f),
            ) { ComposableCallback(0, 15, "> a", quote, TextStyle()).invoke(composer, 0) }
        }
        // Though the nested quote is the first child, its 11 comes after 1 and 3, and no -1 means
        // the unrecognised node was drawn only through its child.
        assertEquals(listOf(1, 3, 11), seen)
    }

    @Test
    fun strongEmphasisNeedsAnAdjacentOuterPairOfTheSameMarker() {
        // "**a**": delimiters at 0 and 1 close at 4 and 3 (indexes 3 and 2).
        val strong = arrayListOf(he.a_2(0, '*', 3), he.a_2(1, '*', 2), he.a_2(3, '*', -1), he.a_2(4, '*', -1))
        // The pair at 1 and 2 sits directly inside the same-marker pair at 0 and 3, so it is
        // strong.
        assertTrue(AppHelpers.isStrongEmphasis(strong, 1, 2))
        // The outer pair has no pair around it, so it is not.
        assertFalse(AppHelpers.isStrongEmphasis(strong, 0, 3))
        val mixed = arrayListOf(he.a_2(0, '_', 3), he.a_2(1, '*', 2), he.a_2(3, '*', -1), he.a_2(4, '_', -1))
        // The enclosing pair uses '_' while the inner uses '*', so adjacency alone is not enough.
        assertFalse(AppHelpers.isStrongEmphasis(mixed, 1, 2))
    }

    @Test
    fun syncedBadgeShowsOnceTheAutoSyncRecordsItsSubtitle() {
        // Clearing the shared state first keeps a value left by another test from showing the
        // badge early.
        CueSyncState.mutableState.value = null
        compose { AppHelpers.AutoSyncedBadge("a.srt", true, it, 0) }
        assertFalse("Synced" in texts())
        // Recording the same file name the badge was given makes it appear once the looper idles.
        CueSyncState.mutableState.value = "a.srt"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Synced" in texts())
    }
}
