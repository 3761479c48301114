package androidx.compose.runtime

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import app.player.OffsetLabelLambda
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A compiled-form first-commit composable (explicit composer, g1.k0_2 groups, x5 Text) under setContent. */
@RunWith(RobolectricTestRunner::class)
class CompiledFormCompositionTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(): List<String> = UiNodes.allNodes().flatMap { node ->
        node.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "text" }.map { it.args[0].toString() }
    }.toList()

    @Test
    fun subtitleOffsetLabelShowsTheOffsetAndIsComposedAgainWhenTheStateItCameFromChanges() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val offsetMs = mutableStateOf(1500)
        var passes = 0
        activity.setContent {
            passes++
            OffsetLabelLambda(offsetMs.value, 0).invoke(currentComposer, 0)
        }
        idle()
        assertEquals(listOf("+1.500s"), texts())

        // Writing the state the content read runs it again; the label's node shows the new text, once.
        offsetMs.value = -250
        idle()
        assertEquals(2, passes)
        assertEquals(listOf("-0.250s"), texts())

        // The other branch formats whole milliseconds.
        activity.setContent { OffsetLabelLambda(0, 1).invoke(currentComposer, 0) }
        idle()
        assertEquals(listOf("0ms"), texts())
    }
}
