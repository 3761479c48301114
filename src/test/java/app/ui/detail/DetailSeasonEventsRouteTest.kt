/*
 * Exercises the detail route for series tt7. Its addon entry has episodes S1E1, S1E2 and S2E1,
 * plus the special S0E1. The tests cover season tabs, the next-episode button, watched marks and
 * per-episode rating chips. The chip test points the IMDb and series-graph endpoints at a local
 * ratings server. The sign-in tests save a local backend's configuration, optionally sign in
 * before launch, and then compare marks with the backend's watched items or the local watched
 * store. watchedEpisodes reads completed progress rows, where the season tests expect marks to
 * land.
 */
package app.ui.detail

import android.content.Context
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.playback2.ProgressRepositoryImpl
import app.sidebar.ServiceComponent
import app.sync.MutexProvider
import auth.AuthManager
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer
import stubserver.addon.AddonServerStub
import stubserver.ratings.RatingsServerStub

/**
 * The detail route's season tabs and watched marks, sent as the first commit's detail events (to the
 * account's watched items when signed in), and the episodes' rating chips.
 */
@RunWith(RobolectricTestRunner::class)
class DetailSeasonEventsRouteTest {
    private val addons = AddonServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        addons.addAddon("first", name = "First").metas["tt7"] =
            AddonServerStub.Item("tt7", "series", "Show", videos = listOf(1 to 1, 1 to 2, 2 to 1, 0 to 1))
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("first")) }
    }

    @After
    fun tearDown() = addons.stop()

    @Test
    fun episodesShowTheirRatingChips_andAnEpisodeWithoutARatingShowsNone() {
        val ratings = RatingsServerStub()
        ratings.start()
        // 8.94 is expected to display as "8.9", and 7.0 as "7.0", so chips show one decimal place.
        ratings.imdbRatings["tt7"] = mutableMapOf((1 to 1) to 8.94, (1 to 2) to 7.0)
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(ImdbTapframeApi.KEY_BASE_URL, ratings.imdbBaseUrl)
            .putString(SeriesGraphApi.KEY_BASE_URL, ratings.seriesGraphBaseUrl).commit()
        // finally stops the ratings server even when an await times out.
        try {
            launchAt(AppRoutes.detail("tt7", "series", addons.baseUrl("first")), timeoutMs = 20_000, stepMs = 20)
            awaitMain("rating chips") { "8.9" in texts() && "7.0" in texts() }
            click("Season 2")
            // Season 2 holds only S2E1, so "Episode 2" leaving the texts shows that the tab
            // switched.
            awaitMain("season 2") { "Episode 2" !in texts() }
            // S2E1 has no rating, so neither season 1 chip may remain.
            assertEquals(emptyList<String>(), texts().filter { it == "8.9" || it == "7.0" })
        } finally {
            ratings.stop()
        }
    }

    @Test
    fun theNextEpisodeLeavesSpecialsOut_andFollowsASeasonMarkedWatched() {
        val activity = launchAt(AppRoutes.detail("tt7", "series", addons.baseUrl("first")), timeoutMs = 20_000, stepMs = 20)
        awaitMain("first episode offered") { "Play S1 E1" in texts() }
        click(activity.getString(R.string.home_poster_dialog_mark_watched))
        // Once season 1 is marked watched, the next episode skips the special S0E1 and goes
        // straight to S2E1.
        awaitMain("next season offered") { "Play S2 E1" in texts() }
    }

    /**
     * Same shadowing of the imported awaitMain as in the other route tests.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /**
     * Only completed tt7 rows count, reduced to (season, episode) pairs, so partial progress is
     * not treated as watched.
     */
    private fun watchedEpisodes() = runBlocking { (component.watchProgressRepositoryProvider.get() as ProgressRepositoryImpl).getAll() }
        .filter { it.contentId == "tt7" && it.isCompleted() }.map { it.season to it.episode }.toSet()

    @Test
    fun seasonTabsShowTheirEpisodes_andSeasonsAndEpisodesAreMarkedWatched() {
        val activity = launchAt(AppRoutes.detail("tt7", "series", addons.baseUrl("first")), timeoutMs = 20_000, stepMs = 20)
        val watched = activity.getString(R.string.library_watched_watched)
        val unwatched = activity.getString(R.string.library_watched_unwatched)
        awaitMain("season 1") { "Episode 2" in texts() }
        // Specials last, under their own name.
        assertEquals(listOf("Season 1", "Season 2", activity.getString(R.string.episodes_specials)),
            texts().filter { it.startsWith("Season ") || it == activity.getString(R.string.episodes_specials) })

        click("Season 2")
        awaitMain("season 2") { "Episode 2" !in texts() && "Episode 1" in texts() }
        click(activity.getString(R.string.episodes_mark_previous_seasons_watched))
        // From season 2, marking previous seasons saves both season 1 episodes and nothing from
        // season 2.
        awaitMain("season 1 saved") { watchedEpisodes() == setOf(1 to 1, 1 to 2) }

        click("Season 1")
        // Two watched labels, one each for S1E1 and S1E2.
        awaitMain("season 1 watched") { "Episode 2" in texts() && texts().count { it == watched } == 2 }
        // Season 1 has no previous season to mark.
        assertEquals(0, texts().count { it == activity.getString(R.string.episodes_mark_previous_seasons_watched) })

        click(activity.getString(R.string.home_poster_dialog_mark_unwatched))
        awaitMain("season 1 unwatched") { texts().count { it == unwatched } == 2 }
        // Unmarking the season clears the progress rows as well as the labels.
        assertEquals(emptySet<Pair<Int?, Int?>>(), watchedEpisodes())

        // One episode's mark switches on its own.
        click(unwatched)
        awaitMain("episode 1 watched") { texts().count { it == watched } == 1 }
        assertEquals(setOf(1 to 1), watchedEpisodes())
    }

    /** Signed in (or not) against the backend stand-in, the detail page of tt7 showing season 1's two unwatched episodes; the user's id. */
    private fun openDetail(backend: BackendServer, signIn: Boolean): String {
        // The new user's id is returned so callers can query that user's watched items on the
        // backend.
        val userId = backend.addUser("viewer@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(backend.baseUrl, backend.baseUrl, backend.publishableKey))
        // getOrThrow fails the test at once if sign-in fails, rather than letting a later await
        // time out.
        if (signIn) runBlocking { (component.provider69.get() as AuthManager).signIn("viewer@example.org", "pw") }.getOrThrow()
        launchAt(AppRoutes.detail("tt7", "series", addons.baseUrl("first")), timeoutMs = 20_000, stepMs = 20)
        // Two unwatched labels mean season 1's episodes are rendered and unmarked.
        awaitMain("season 1") { texts().count { it == app.getString(R.string.library_watched_unwatched) } == 2 }
        return userId
    }

    @Test
    fun signedInAnEpisodeMarkReachesTheAccount_andItsUnmarkRemovesItThere() {
        val backend = BackendServer().start() as BackendServer
        try {
            val userId = openDetail(backend, signIn = true)
            // Each remote row becomes (content id, season, episode). Season or episode is null
            // when the field is missing or not an int.
            fun remote() = backend.watchedItemsOf(userId, 1).map {
                Triple(it["content_id"]!!.jsonPrimitive.content, it["season"]?.jsonPrimitive?.intOrNull, it["episode"]?.jsonPrimitive?.intOrNull)
            }
            click(app.getString(R.string.library_watched_unwatched))
            // Exactly one row is expected: the mark reaches the account as tt7 season 1 episode 1.
            awaitMain("mark pushed") { remote() == listOf(Triple("tt7", 1, 1)) }
            awaitMain("episode 1 watched") { texts().count { it == app.getString(R.string.library_watched_watched) } == 1 }
            click(app.getString(R.string.library_watched_watched))
            // Unmarking deletes the row remotely; it does not just leave it unchanged.
            awaitMain("unmark deleted") { remote().isEmpty() }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun signedOutAnEpisodeMarkAndUnmarkStayLocal() {
        val backend = BackendServer().start() as BackendServer
        try {
            openDetail(backend, signIn = false)
            val watched = app.getString(R.string.library_watched_watched)
            // Reads the local watched store once through first(), as (season, episode) pairs.
            fun local() = runBlocking { (component.provider73.get() as MutexProvider).watchedItems(1).first() }.map { it.season to it.episode }
            click(app.getString(R.string.library_watched_unwatched))
            awaitMain("marked here") { local() == listOf(1 to 1) && texts().count { it == watched } == 1 }
            click(watched)
            awaitMain("unmarked here") { local().isEmpty() && texts().count { it == watched } == 0 }
            // Read while holding the backend's lock. No RPC whose name contains "watched" may have
            // been called while signed out.
            assertEquals(emptyMap<String, Int>(), synchronized(backend) { backend.rpcCalls.filterKeys { "watched" in it } })
        } finally {
            backend.stop()
        }
    }
}
