/*
 * Checks what ExternalPlaybackTracker saves and dispatches once the outside player reports a
 * position. handOff builds a tracker by hand with a DispatchHandler that holds only a Recorder. It
 * plays the session and feeds a parsed player reply to onPlayerResult, so every dispatch ends up
 * in Recorder.sent in call order. The tests then compare saved progress with what was recorded. A
 * movie goes out as START then STOP, a series session needs the episode in its video id, and a
 * local: content id sends nothing.
 */
package app.playback

import android.content.Intent
import app.flow.WatchProgressRepository
import app.library.ActionDto
import app.library.DispatchHandler
import app.library.DispatchRequest
import app.library.ProviderStep
import app.library.SourceKey
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the external player hand-off saves and scrobbles when the player reports a position. */
@RunWith(RobolectricTestRunner::class)
class ProgressSaverTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun progress() = (app.b() as ServiceComponent).watchProgressRepositoryProvider.get() as WatchProgressRepository

    /** A tracking service that keeps every scrobble it is sent. */
    private class Recorder : ProviderStep {
        /**
         * Pairs are kept in the order dispatch is called, which the START-then-STOP assertion
         * depends on.
         */
        val sent = ArrayList<Pair<ActionDto, DispatchRequest>>()
        override suspend fun dispatch(actiondto: ActionDto, dispatchrequest: DispatchRequest): Any? {
            sent += actiondto to dispatchrequest
            return actiondto.value
        }
        override fun getSourceKey(): SourceKey = SourceKey.TRAKT
    }

    private fun handOff(session: ExternalPlaybackSession, positionMs: Int, durationMs: Int): Recorder = runBlocking {
        val recorder = Recorder()
        // Built directly rather than taken from the component so that its DispatchHandler holds
        // only this recorder, while progress still goes to the component's repository.
        val tracker = ExternalPlaybackTracker(app, progress(), DispatchHandler(listOf(recorder)))
        assertTrue(tracker.play(session, "http://127.0.0.1:1/film.mkv", session.title, null))
        // These are Int extras, the same reply shape that ExternalPlaybackTrackerTest parses.
        val reply = Intent().putExtra("position", positionMs).putExtra("duration", durationMs)
        tracker.onPlayerResult(ExternalPlaybackTracker.Contract.parseResult(android.app.Activity.RESULT_OK, reply))
        recorder
    }

    @Test
    fun aMovieIsSavedAndScrobbledStartThenStop() {
        val recorder = handOff(ExternalPlaybackSession("tt42", "movie", "Film", background = "http://img/b.jpg", videoId = "tt42"), 1_500_000, 6_000_000)
        val saved = runBlocking { progress().getProgressMap()["tt42"]!! }
        assertEquals(1_500_000L, saved.position)
        assertEquals("http://img/b.jpg", saved.backdrop)
        assertEquals(listOf(ActionDto.START, ActionDto.STOP), recorder.sent.map { it.first })
        // START goes out with progress 0, and STOP carries the reported share as a percentage:
        // 1_500_000 / 6_000_000 = 25.0.
        assertEquals(0.0, recorder.sent[0].second.progress, 0.0)
        assertEquals(25.0, recorder.sent[1].second.progress, 0.001)
        // The content id tt42 is sent in ids.imdbId.
        assertEquals("tt42", recorder.sent[1].second.ids.imdbId)
    }

    @Test
    fun anEpisodeWithoutItsNumberIsSavedButNotScrobbled() {
        val show = ExternalPlaybackSession("tt7", "series", "Show", videoId = "tt7")
        val recorder = handOff(show, 60_000, 3_000_000)
        assertEquals(60_000L, runBlocking { progress().getProgressMap()["tt7"]!!.position })
        // The progress is saved, but nothing is dispatched, because the video id tt7 carries no
        // season or episode.
        assertTrue(recorder.sent.isEmpty())
        // With the episode in its video id, the same hand-off is scrobbled for that episode.
        val episode = handOff(show.copy(videoId = "tt7:2:5"), 60_000, 3_000_000)
        // From the video id tt7:2:5, the last field, 5, is sent as the episode number.
        assertEquals(5, episode.sent.last().second.ids.episodeNumber)
    }

    @Test
    fun aTitleWithoutKnownIdsIsNotScrobbled() {
        val recorder = handOff(ExternalPlaybackSession("local:abc", "movie", "Home video", videoId = "local:abc"), 10_000, 20_000)
        // Nothing reaches the recorder for the local:abc content id.
        assertTrue(recorder.sent.isEmpty())
    }
}
