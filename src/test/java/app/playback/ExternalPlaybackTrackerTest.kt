/*
 * Exercises ExternalPlaybackTracker, which hands a stream to an outside player app and saves the
 * position that comes back into WatchProgressRepository. Positions reach it in three ways. One is
 * activity-result extras, which Contract.parseResult parses before they are passed to
 * onPlayerResult. Another is polling the player's HTTP API at the address the tests write in
 * pointZidooAt. The third is that same polling, run while MainActivity is in the background. play
 * comes first in every test because it opens activeSession, and a reported result, even a null
 * one, closes it.
 */
package app.playback

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import app.flow.WatchProgressRepository
import app.sidebar.ServiceComponent
import app.navigation.awaitMain
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.zidoo.ZidooPlayerStub

@RunWith(RobolectricTestRunner::class)
class ExternalPlaybackTrackerTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    /**
     * Fetched from the component; each test takes it once and keeps using that instance, because
     * activeSession and the launcher flags live on it.
     */
    private fun tracker() = component().provider56.get() as ExternalPlaybackTracker
    private fun progress() = component().watchProgressRepositoryProvider.get() as WatchProgressRepository

    private val movie = ExternalPlaybackSession(contentId = "tt42", contentType = "movie", title = "Film", videoId = "tt42")
    /**
     * Set only by the tests that start a stub, so stopStub has nothing to stop in the others.
     */
    private var zidoo: ZidooPlayerStub? = null

    @After
    fun stopStub() {
        zidoo?.stop()
    }

    private fun pointZidooAt(baseUrl: String) {
        // commit() writes synchronously, so the next poll or seek reads the new address.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("zidoo", baseUrl).commit()
    }

    @Test
    fun positionReturnedByTheExternalPlayerIsSaved() = runBlocking {
        val tracker = tracker()
        // play returns true once the player was started; the 5_000 ms resume position travels in
        // the intent as an Int extra, which is why it is read back with getIntExtra.
        assertTrue(tracker.play(movie, "http://127.0.0.1:1/film.mkv", "Film", null, resumePositionMs = 5_000L))
        // The hand-off intent carries the stream and the resume position.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("http://127.0.0.1:1/film.mkv", sent.dataString)
        assertEquals(5_000, sent.getIntExtra("position", -1))

        // parseResult turns these Int extras into positionMs 1_234_000 and durationMs 6_000_000,
        // which are saved as Long values under tt42.
        val reply = Intent().putExtra("position", 1_234_000).putExtra("duration", 6_000_000).putExtra("end_by", "user")
        tracker.onPlayerResult(ExternalPlaybackTracker.Contract.parseResult(Activity.RESULT_OK, reply))

        val saved = progress().getProgressMap()["tt42"]!!
        assertEquals(1_234_000L, saved.position)
        assertEquals(6_000_000L, saved.duration)
        assertNull(tracker.activeSession)
    }

    @Test
    fun resultParsing_readsEitherPlayersExtras_andNothingWithoutThem() {
        // The other extras scheme uses Long extras named extra_position and extra_duration; with
        // no end_by extra in the reply, endedByUser stays false.
        val vlc = ExternalPlaybackTracker.Contract.parseResult(
            Activity.RESULT_OK, Intent().putExtra("extra_position", 90_000L).putExtra("extra_duration", 180_000L),
        )!!
        assertEquals(90_000L, vlc.positionMs)
        assertEquals(180_000L, vlc.durationMs)
        assertFalse(vlc.endedByUser)
        // Both a cancelled result and a missing intent give null, the value onPlayerResult gets in
        // noReportedPosition_savesNothing.
        assertNull(ExternalPlaybackTracker.Contract.parseResult(Activity.RESULT_CANCELED, Intent()))
        assertNull(ExternalPlaybackTracker.Contract.parseResult(Activity.RESULT_OK, null))
    }

    @Test
    fun noReportedPosition_savesNothing() = runBlocking {
        val tracker = tracker()
        val other = movie.copy(contentId = "tt43", videoId = "tt43")
        tracker.play(other, "http://127.0.0.1:1/a.mkv", "A", null)
        // A null result still ends the session, but nothing is saved for tt43.
        tracker.onPlayerResult(null)
        assertNull(progress().getProgressMap()["tt43"])
        assertNull(tracker.activeSession)
    }

    @Test
    fun positionFromTheZidooApiIsSaved_andSeekReachesIt() = runBlocking {
        val stub = ZidooPlayerStub().also { zidoo = it }
        stub.start()
        pointZidooAt(stub.baseUrl)
        val tracker = tracker()
        tracker.play(movie.copy(contentId = "tt44", videoId = "tt44"), "http://127.0.0.1:1/b.mkv", "B", null)

        // Nothing playing on the player yet: no position to save.
        assertFalse(tracker.pollZidoo())
        // The stub's fields are read on each poll, so setting them here changes what the next
        // pollZidoo sees; it returns true only after it has saved a position.
        stub.playing = true
        stub.positionMs = 2_500_000L
        stub.durationMs = 7_200_000L
        assertTrue(tracker.pollZidoo())
        assertEquals(2_500_000L, progress().getProgressMap()["tt44"]!!.position)

        // The seek request goes to the address from the setting too.
        assertTrue(SeekToRequest(3_000_000L).run())
        // The stub takes the seek target as its new position, which is how the request is
        // verified.
        assertEquals(3_000_000L, stub.positionMs)
    }

    @Test
    fun withoutTheZidooSetting_theApiIsNotAsked() = runBlocking {
        // With no address stored, both pollZidoo and SeekToRequest.run return false.
        pointZidooAt("")
        val tracker = tracker()
        tracker.play(movie, "http://127.0.0.1:1/c.mkv", "C", null)
        assertFalse(tracker.pollZidoo())
        assertFalse(SeekToRequest(1_000L).run())
    }

    @Test
    fun aLauncherThatFailsFallsBackToStartingThePlayerDirectly() {
        val tracker = tracker()
        // This launcher throws on launch, as an unregistered one would; play still returns true by
        // starting the player directly, and it turns useActivityLauncher off.
        tracker.activityLauncher = object : ActivityResultLauncher<ExternalPlayerInput>() {
            override val contract: ActivityResultContract<ExternalPlayerInput, *> get() = ExternalPlaybackTracker.Contract
            override fun launch(input: ExternalPlayerInput, options: ActivityOptionsCompat?) = throw IllegalStateException("unregistered")
            override fun unregister() {}
        }
        try {
            assertTrue(tracker.play(movie, "http://127.0.0.1:1/d.mkv", "D", null))
            // No result will come back, so none is awaited; the player got the stream anyway.
            assertFalse(tracker.useActivityLauncher)
            assertFalse(tracker.awaitingPlayerResult)
            assertEquals("http://127.0.0.1:1/d.mkv", shadowOf(app).nextStartedActivity.dataString)
        } finally {
            // Cleared in finally so the throwing launcher is not left on the tracker once the test
            // ends.
            tracker.activityLauncher = null
        }
    }

    @Test
    fun theExternalPlayerResumesWhereTheTitleWasLeft() = runBlocking {
        val tracker = tracker()
        tracker.play(movie.copy(contentId = "tt45", videoId = "tt45"), "http://127.0.0.1:1/e.mkv", "E", null)
        // A reply of 600_000 ms of 6_000_000 ms gives tt45 a saved position with no season or
        // episode.
        tracker.onPlayerResult(ExternalPlayerResult(600_000L, 6_000_000L, false))
        val key = EpisodeKey(0, "tt45", "movie", null, null)
        // run yields the position to start at: the saved 600_000 here, 0 when the first flag is
        // true, and the second argument when it is 42.
        assertEquals(600_000L, DelayedTrackerCall(false, 0L, tracker, key).run())
        // Starting over, or a position the caller gives, wins over the saved one.
        assertEquals(0L, DelayedTrackerCall(true, 0L, tracker, key).run())
        assertEquals(42L, DelayedTrackerCall(false, 42L, tracker, key).run())
        // Nothing saved for another title, or for another episode of it.
        assertEquals(0L, DelayedTrackerCall(false, 0L, tracker, key.copy(contentId = "tt46")).run())
        assertEquals(0L, DelayedTrackerCall(false, 0L, tracker, key.copy(season = 1, episode = 2)).run())
    }

    @Test
    fun whileTheAppIsAwayTheZidooPlayersPositionIsSaved() {
        val stub = ZidooPlayerStub().also { zidoo = it }
        stub.start()
        pointZidooAt(stub.baseUrl)
        // setup() takes MainActivity to resumed, so pause().stop() below is a real move into the
        // background, which is when the player's API is polled.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val tracker = tracker()
            // A player that reports nothing back: no launcher.
            tracker.activityLauncher = null
            assertTrue(tracker.play(movie.copy(contentId = "tt47", videoId = "tt47"), "http://127.0.0.1:1/f.mkv", "F", null))
            stub.playing = true
            stub.positionMs = 1_800_000L
            stub.durationMs = 3_600_000L
            controller.pause().stop()
            // The read happens after stop, so this waits on the main looper until 1_800_000 ms is
            // saved for tt47.
            awaitMain("position read") { runBlocking { progress().getProgressMap()["tt47"]?.position } == 1_800_000L }
            // Back in the app, the session ends.
            controller.start()
            assertNull(tracker.activeSession)
        } finally {
            // Stopped and destroyed even when an assertion fails, so the activity does not outlive
            // the test.
            controller.stop().destroy()
        }
    }
}
