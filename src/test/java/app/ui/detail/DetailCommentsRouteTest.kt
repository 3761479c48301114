/*
 * Drives the detail route end to end against local addon and Trakt servers. setUp installs an
 * addon that serves the movie tt5 and the two-episode series tt7, then points the app's Trakt
 * settings at the Trakt server. Each test seeds comments before launching the route, so the first
 * page the route requests already holds them. Tests then poll the rendered texts through a
 * 20-second awaitMain and click controls by their visible label.
 */
package app.ui.detail

import android.content.Context
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TraktApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub
import stubserver.trakt.TraktServerStub

/** The detail route's Trakt comments: most liked first, a page at a time, on the title or on one episode. */
@RunWith(RobolectricTestRunner::class)
class DetailCommentsRouteTest {
    private val addons = AddonServerStub()
    private val trakt = TraktServerStub()
    /**
     * Read on each access from Robolectric's application, so setUp and the tests all reach the
     * same component and preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        addons.addAddon("first", name = "First").metas.apply {
            put("tt5", AddonServerStub.Item("tt5", "movie", "Film"))
            // Season 1, episodes 1 and 2. These give the route its per-episode comment buttons
            // that the second test clicks.
            put("tt7", AddonServerStub.Item("tt7", "series", "Show", videos = listOf(1 to 1, 1 to 2)))
        }
        trakt.start()
        trakt.clients["client-1"] = "secret-1"
        // commit writes synchronously, so the Trakt base URL and client id are stored before the
        // addon install and the route launch read them.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TraktApi.KEY_BASE_URL, trakt.baseUrl).putString(TraktApi.KEY_CLIENT_ID, "client-1").commit()
        // The addon is installed before any launch, so the detail route can resolve
        // addons.baseUrl("first") to an installed addon.
        runBlocking { ((app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("first")) }
    }

    @After
    fun tearDown() {
        addons.stop()
        // Wrapped because the episode test has already stopped the Trakt server by the time
        // teardown runs.
        runCatching { trakt.stop() }
    }

    /**
     * Shadows the imported awaitMain with this class's timeout and poll step, so calls pass only a
     * label and a condition.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun aTitlesCommentsShowMostLikedFirst_andMoreCommentsLoadsTheNextPage() {
        // Likes equal n, so fan149 is the most liked. A page of 100 most liked holds likes 149
        // down to 50, and the second page holds 49 down to 0.
        for (n in 0 until 150) trakt.addComment("movies/tt5", "fan$n", "comment $n", likes = n)
        launchAt(AppRoutes.detail("tt5", "movie", addons.baseUrl("first")), timeoutMs = 20_000, stepMs = 20)
        awaitMain("first page") { "fan149: comment 149" in texts() }
        // A page holds the 100 most liked.
        assertTrue("fan50: comment 50" in texts())
        assertFalse("fan49: comment 49" in texts())

        click("More comments")
        awaitMain("second page") { "fan0: comment 0" in texts() }
        // With all 150 comments loaded after two pages of 100 and 50, the button is gone.
        assertFalse("More comments" in texts())
        // fan149 counted once shows that the second page is appended without repeating the first.
        assertTrue(texts().count { it.startsWith("fan149:") } == 1)
    }

    @Test
    fun anEpisodesCommentsReplaceTheShows_andAFailedLoadShowsTheError() {
        // A title-level comment with default likes. It must vanish once the episode's comments
        // replace it.
        trakt.addComment("shows/tt7", "viewer", "great show")
        trakt.addComment("shows/tt7/seasons/1/episodes/2", "critic", "best episode", likes = 3)
        trakt.addComment("shows/tt7/seasons/1/episodes/2", "leaker", "the twist", spoiler = true, review = true, rating = 9)
        val activity = launchAt(AppRoutes.detail("tt7", "series", addons.baseUrl("first")), timeoutMs = 20_000, stepMs = 20)
        awaitMain("show comments") { "viewer: great show" in texts() }

        click("Comments on episode 2")
        awaitMain("episode comments") { "critic: best episode" in texts() }
        assertFalse("viewer: great show" in texts())
        // The likes label is formatted from the string "3", matching likes = 3 on the critic's
        // comment.
        assertTrue(activity.getString(R.string.detail_comments_likes, "3") in texts())
        // A spoiler is hidden until chosen; a review shows its badge and the author's rating.
        assertFalse("leaker: the twist" in texts())
        assertTrue(activity.getString(R.string.detail_comments_badge_review) in texts() && activity.getString(R.string.detail_comments_badge_rating, 9) in texts())
        // The hidden spoiler appears as a "leaker: Spoiler" entry, and clicking it reveals the
        // text.
        click("leaker: Spoiler")
        awaitMain("spoiler shown") { "leaker: the twist" in texts() }

        // Trakt gone: the title's comments still show from the pages already loaded, while an
        // episode not loaded yet shows the error.
        trakt.stop()
        click("Comments on the title")
        // The title's comments were fetched earlier, so they show again without the server.
        awaitMain("cached title comments") { "viewer: great show" in texts() }
        click("Comments on episode 1")
        awaitMain("error") { activity.getString(R.string.detail_comments_error) in texts() }
        // The error replaces the list rather than sitting beside the title's old comments.
        assertFalse("viewer: great show" in texts())
    }
}
