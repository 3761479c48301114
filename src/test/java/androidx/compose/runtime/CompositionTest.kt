package androidx.compose.runtime

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.profile.KeyboardVisibilityEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** setContent runs the app's composables; remembered values, state reads and effects behave as in Compose. */
@RunWith(RobolectricTestRunner::class)
class CompositionTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun setContentRunsAComposableThatRecomposesOnStateChangeAndDisposesItsEffects() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val anchor = View(controller.get())
        val keyboardVisible = mutableStateOf(true)
        val counter = mutableStateOf(0)
        val remembered = ArrayList<Any>()
        val seen = ArrayList<Int>()
        var launched = 0

        controller.get().setContent {
            remembered.add(remember { Any() })
            seen.add(counter.value)
            KeyboardVisibilityEffect(anchor, keyboardVisible)
            LaunchedEffect(Unit) { launched++ }
        }
        idle()
        // The effect measured the window once when it entered: no keyboard is shown here.
        assertFalse(keyboardVisible.value)
        assertEquals(listOf(0), seen)
        assertEquals(1, launched)

        // A write to a state the content read runs the content again, with the remembered value kept.
        counter.value = 1
        idle()
        assertEquals(listOf(0, 1), seen)
        assertSame(remembered[0], remembered[1])
        assertEquals(1, launched)

        // While composed, layout passes update the state; after the activity is gone they don't.
        keyboardVisible.value = true
        anchor.viewTreeObserver.dispatchOnGlobalLayout()
        assertFalse(keyboardVisible.value)
        controller.pause().stop().destroy()
        keyboardVisible.value = true
        anchor.viewTreeObserver.dispatchOnGlobalLayout()
        assertTrue(keyboardVisible.value)
    }
}
