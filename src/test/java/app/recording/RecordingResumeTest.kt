package app.recording

import androidx.lifecycle.SavedStateHandle
import app.player.playerSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A recording played on the player route keeps its position where the recordings list and the player's resume read it. */
@RunWith(RobolectricTestRunner::class)
class RecordingResumeTest {
    @Test
    fun theProgressTickerKeepsARecordingsPositionUnderItsResumeKey() {
        // As SettingsNavAction opens the player route for a recording.
        val session = playerSession(SavedStateHandle(mapOf("contentId" to "rec:42", "contentType" to "recording", "title" to "News")))
        session.progressListener!!.invoke(120_000L, 600_000L)
        assertEquals(120_000L to 600_000L, RecordingUi.loadResumePosition(RuntimeEnvironment.getApplication(), "rec:42"))
    }
}
