/*
 * Renders ContinueWatchingCardContent in a bare activity with fixed positional arguments and
 * checks which texts it draws. Without watch progress, every label is shown, "Resume" included.
 * With progress and the pill flag set, "Resume" is gone. show builds the activity, sets the
 * content and waits on the main looper for the title, so each test reads texts() only after the
 * card has been composed.
 */
package app.ui4

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.navigation.awaitMain
import app.navigation.texts
import app.state.CardIndicatorState
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.WatchProgress
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The first-commit card body (image with the title overlaid): the status badge gives way to the progress pill. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingCardContentTest {

    private fun show(progress: WatchProgress?, useProgressPill: Boolean) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The request has no data, so the test needs no network or file for the card's image.
        val request = ImageRequest.Builder(activity).data(null).build()
        activity.setContent {
            Column {
                // The arguments are positional: "Show", "S1 E2", "Episode 2" and "Resume" are the
                // labels the assertions look for, progress is the watch state under test, and the
                // last argument is useProgressPill.
                ContinueWatchingCardContent(
                    false, request, null, false, ColorPainter(Color.Gray), 200.dp, 112.dp,
                    RoundedCornerShape(8.dp), CardDepthStyle(), "Show", TextStyle(), "S1 E2", "Episode 2",
                    "Resume", Color.Blue, progress, CardIndicatorState { false }, 0.5f, "tt900",
                    false, mutableStateOf(false), mutableStateOf(null), RoundedCornerShape(8.dp), false, null,
                    Color.Black, useProgressPill
                )
            }
        }
        // Without this wait, texts() could be read before the first composition and find nothing.
        awaitMain("card") { "Show" in texts() }
    }

    @Test
    fun withoutProgress_theStatusBadgeShowsOverTheImage() {
        show(progress = null, useProgressPill = true)
        assertTrue(texts().containsAll(listOf("S1 E2", "Show", "Episode 2", "Resume")))
    }

    @Test
    fun withProgressShownAsAPill_theStatusBadgeIsHidden() {
        // Position 50 of duration 100 is half watched, so there is progress for the pill to show.
        show(WatchProgress("tt900", "series", "tt900", videoId = "tt900:1:1", season = 1, episode = 1, position = 50L, duration = 100L, lastWatched = 1_000L), useProgressPill = true)
        assertFalse("Resume" in texts())
    }
}
