/*
 * Tests WatchNextManager, taken from the application's component, as it writes Watch Next rows
 * into a content provider registered under TvContract's authority. rows() reads the rows back as
 * key, playback position and season. setUp registers the provider, turns the leanback feature on
 * and clears BusyGate, and tearDown clears BusyGate again. The tests cover one row per content id
 * and deletion, holding only the latest progress while busy and publishing it later, trimming to
 * MAX_PROGRAMS by lastWatched, and writing nothing without leanback. They also check that a row's
 * intent URI opens MainActivity on the stream route for its episode.
 */
package watchnext

import android.content.Intent
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import android.media.tv.TvContract
import app.livetv.BusyGate
import app.sidebar.ServiceComponent
import com.android.providers.tv.WatchNextProviderStandIn
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatchNextManagerTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric currently
     * runs.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        // The resolver only reaches this provider for TvContract URIs once it is created under
        // TvContract.AUTHORITY, and both the manager's writes and rows() depend on that.
        Robolectric.buildContentProvider(WatchNextProviderStandIn::class.java).create(TvContract.AUTHORITY)
        // Leanback is on by default, and only the last test turns it off to check that nothing is
        // written.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // BusyGate.busy lives outside any test instance, so a true value left by one test would
        // hold back the next test's writes; it is reset here and in tearDown.
        BusyGate.busy.value = false
    }

    @After
    fun tearDown() {
        BusyGate.busy.value = false
    }

    private fun manager() = (app.b() as ServiceComponent).provider100.get() as WatchNextManager

    /**
     * A season marks the content as "series", otherwise "movie". Duration is fixed at 100 000 ms
     * and lastWatched defaults to 1 000.
     */
    private fun progress(id: String, position: Long, lastWatched: Long = 1_000L, season: Int? = null, episode: Int? = null) =
        WatchProgress(
            contentId = id, contentType = if (season != null) "series" else "movie", name = "Title $id",
            backdrop = "https://img.example/$id.jpg", videoId = id, season = season, episode = episode,
            position = position, duration = 100_000L, lastWatched = lastWatched
        )

    /** (key, position, season) of every row in the provider. */
    private fun rows(): List<Triple<String, Long, String?>> {
        // No projection, selection or sort, so every row and column comes back in the provider's
        // order.
        val c = app.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, null, null, null, null)!!
        val out = ArrayList<Triple<String, Long, String?>>()
        c.use {
            while (it.moveToNext()) {
                // The season uses getColumnIndex, which gives -1 instead of throwing when the
                // column is absent; a missing column or a movie's unset season both come out as
                // null.
                out.add(
                    Triple(
                        it.getString(it.getColumnIndexOrThrow(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID)),
                        it.getLong(it.getColumnIndexOrThrow(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS)),
                        it.getColumnIndex(TvContract.WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER).takeIf { i -> i >= 0 }?.let { i -> it.getString(i) }
                    )
                )
            }
        }
        return out
    }

    @Test
    fun publishingFromTheGraphKeepsOneRowPerContentAndRemoveDeletesIt() = runBlocking {
        val manager = manager()
        manager.publishProgress(progress("tt1", 5_000L))
        manager.publishProgress(progress("tt2", 1_000L, season = 1, episode = 2))
        // A later episode of the same show replaces its row instead of adding one.
        manager.publishProgress(progress("tt2", 9_000L, season = 1, episode = 3))
        // tt1 is a movie at 5 000 with no season. The second publish for tt2 replaced the first,
        // leaving position 9 000 and season "1" read as a string. Sorting avoids depending on the
        // provider's row order.
        assertEquals(listOf(Triple("tt1", 5_000L, null), Triple("tt2", 9_000L, "1")), rows().sortedBy { it.first })

        manager.removeProgram("tt1")
        assertEquals(listOf("tt2"), rows().map { it.first })
        // Removing an id that has no row changes nothing.
        manager.removeProgram("missing")
        assertEquals(1, rows().size)
    }

    @Test
    fun whileBusyOnlyTheLatestProgressIsKeptAndPublishedWhenIdle() = runBlocking {
        val manager = manager()
        BusyGate.busy.value = true
        manager.publishProgress(progress("tt1", 1_000L))
        // While busy, nothing reaches the provider, and this call replaces tt1 as the pending
        // progress.
        manager.publishProgress(progress("tt3", 2_000L))
        assertTrue(rows().isEmpty())
        assertEquals("tt3", manager.pendingProgress?.contentId)

        BusyGate.busy.value = false
        // Called after busy is cleared: it writes the held tt3 and then clears pendingProgress.
        manager.publishPending()
        assertEquals(listOf("tt3"), rows().map { it.first })
        assertNull(manager.pendingProgress)
    }

    @Test
    fun removingTheKeyOfThePendingProgressDropsIt() = runBlocking {
        val manager = manager()
        BusyGate.busy.value = true
        manager.publishProgress(progress("tt1", 1_000L))
        // Removing a different key leaves the pending tt1 in place; only removing its own key
        // drops it.
        manager.removeProgram("tt2")
        assertEquals("tt1", manager.pendingProgress?.contentId)
        manager.removeProgram("tt1")
        assertNull(manager.pendingProgress)
    }

    @Test
    fun publishAllKeepsTheMostRecentlyWatchedUpToTheLimit() = runBlocking {
        val manager = manager()
        // Builds MAX_PROGRAMS + 5 entries whose lastWatched is index × 1 000, so tt1 (1 000)
        // through tt5 (5 000) are the least recently watched.
        val list = (1..WatchNextManager.MAX_PROGRAMS + 5).map { progress("tt$it", 1_000L, lastWatched = it * 1_000L) }
        manager.publishAll(list)
        val keys = rows().map { it.first }.toSet()
        assertEquals(WatchNextManager.MAX_PROGRAMS, keys.size)
        // The five least recently watched were trimmed.
        assertTrue((1..5).none { "tt$it" in keys })
    }

    @Test
    fun withoutTheLeanbackFeatureNothingIsWritten() = runBlocking {
        // Overrides setUp's value for this test only; neither publishProgress nor publishAll may
        // then write a row.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, false)
        val manager = manager()
        manager.publishProgress(progress("tt1", 1_000L))
        manager.publishAll(listOf(progress("tt2", 1_000L)))
        assertTrue(rows().isEmpty())
    }

    @Test
    fun aPickedRowOpensTheStreamsOfItsEpisode() {
        val component = app.b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            // The experience mode and home layout are stored before the row is published and the
            // activity starts; the test expects the stream route under these settings.
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
            manager().publishProgress(progress("tt2", 9_000L, season = 1, episode = 3))
        }
        val c = app.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, null, null, null, null)!!
        // Only one row exists, so the first row holds the intent URI that the launcher would
        // start.
        val uri = c.use { it.moveToFirst(); it.getString(it.getColumnIndexOrThrow(TvContract.WatchNextPrograms.COLUMN_INTENT_URI)) }
        // The launcher starts the app with the row's intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)).setup().get()
        // awaitMain waits until navigation has reached a route starting with "stream/".
        awaitMain("stream route") { activity.navController?.currentDestination?.route?.startsWith("stream/") == true }
        val args = activity.navController!!.currentBackStackEntry!!.arguments!!
        // The route arguments come back as strings: the episode's videoId, the "Title tt2" name,
        // season "1" and episode "3".
        assertEquals(listOf("tt2", "Title tt2", "1", "3"), listOf("videoId", "title", "season", "episode").map { args.getString(it) })
    }
}
