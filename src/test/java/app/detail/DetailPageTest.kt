/*
 * Checks the series detail page against a stub addon that serves a two-season show. The tests
 * cover the season tabs filtering the episode list, the shuffle dialog naming a random episode,
 * and that episode's play button opening the stream route for exactly that episode. They also
 * check that an episode click opens its stream route, and that per-show shuffle settings saved in
 * the active profile's store reach the dialog each time the page opens. The last test covers the
 * dialog's text when a show has a single episode.
 */
package app.detail

import androidx.datastore.preferences.core.edit
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.ShuffleStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/**
 * The detail route's first-commit page (CacheTrimmer.Content): season tabs pick the episodes shown, and shuffle shows a
 * random episode in the first-commit shuffle dialog (ShuffleDialogContent), whose play button plays it; an episode click plays it.
 */
@RunWith(RobolectricTestRunner::class)
class DetailPageTest {
    /**
     * Only the addon stub is used here; setUp installs its "first" addon and stores the advanced
     * mode and the classic layout before any test launches the app.
     */
    private val addons = AddonServerStub()

    @Before
    fun setUp() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        // The videos are (season, episode) pairs, so season 1 holds episodes 1 and 2, and season 2
        // holds episode 3.
        addons.addAddon("first", name = "First").metas["tt700"] =
            AddonServerStub.Item("tt700", "series", "Two Seasons", videos = listOf(1 to 1, 1 to 2, 2 to 3))
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            (component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("first"))
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @After
    fun tearDown() = addons.stop()

    @Test
    fun aSeasonTabShowsItsEpisodes_andTheShuffleDialogPlaysTheEpisodeItShows() {
        val nav = launchAtHome().navController!!
        nav.navigate(AppRoutes.detail("tt700", "series", addons.baseUrl("first")))
        // The page opens on season 1: the "Season 2" tab is present and episode 1 is listed, while
        // episode 3 is not.
        awaitMain("season one") { "Season 2" in texts() && "Episode 1" in texts() }
        assertTrue("Episode 3" !in texts())
        click("Season 2")
        // Episode 1 must disappear, which proves the tab replaces the list rather than adding to
        // it.
        awaitMain("season two") { "Episode 3" in texts() && "Episode 1" !in texts() }
        click("Random episode")
        awaitMain("shuffle dialog") { "Play episode" in texts() && "Shuffle again" in texts() }
        // Finds the dialog's "S<season> E<episode>" text and captures both numbers; groupValues[1]
        // is the season and [2] the episode.
        val shown = Regex("S(\\d+) E(\\d+)").find(texts().first { it.matches(Regex("S\\d+ E\\d+")) })!!.groupValues
        click("Play episode")
        awaitMain("stream route") { nav.currentDestination?.route?.startsWith("stream/") == true }
        val args = nav.currentBackStackEntry!!.arguments!!
        // The stream route's video id is "<contentId>:<season>:<episode>", so a dialog showing "S2
        // E3" must play "tt700:2:3".
        assertEquals("tt700:${shown[1]}:${shown[2]}", args.getString("videoId"))
        assertEquals("Two Seasons", args.getString("title"))
    }

    /** The episode click runs the first-commit VideoPlaybackHandler over the home's stream availability. */
    @Test
    fun anEpisodeClickOpensThatEpisodesStreamRoute() {
        val nav = launchAtHome().navController!!
        nav.navigate(AppRoutes.detail("tt700", "series", addons.baseUrl("first")))
        // The click sits inside the wait loop and is repeated until the route changes, so a click
        // made before the row is ready is retried rather than lost.
        awaitMain("stream route") {
            if ("Episode 2" in texts() && nav.currentDestination?.route?.startsWith("stream/") != true) click("Episode 2")
            nav.currentDestination?.route?.startsWith("stream/") == true
        }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("tt700:1:2", args.getString("videoId"))
        assertEquals("Two Seasons", args.getString("title"))
        // The episode argument is read as a string, "2" for the second episode of season 1.
        assertEquals("2", args.getString("episode"))
    }

    @Test
    fun aShowsOwnShuffleSettingsReachItsShuffleDialog_eachTimeItsPageOpens() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        runBlocking {
            // The settings are written to the store of whichever profile is active, the same one
            // the page reads.
            val profile = (component.provider64.get() as ProfileManager).activeProfileId.value
            (component.provider66.get() as PreferenceStore).getDataStore(profile, ShuffleStore.STORE_NAME)
                .edit { it[ShuffleStore.BY_CONTENT_KEY] = "{\"series:tt700\":{\"enabled\":true,\"includeWatched\":true}}" }
        }
        val nav = launchAtHome().navController!!
        // Two rounds, each navigating to a new detail entry. The first wait requires the
        // shuffle-dialog text to be absent, so each round proves the page reads the stored
        // settings again when it opens.
        repeat(2) {
            nav.navigate(AppRoutes.detail("tt700", "series", addons.baseUrl("first")))
            awaitMain("episodes") { "Episode 1" in texts() && "Including watched episodes" !in texts() }
            click("Random episode")
            awaitMain("shuffle dialog") { "Including watched episodes" in texts() }
        }
    }

    @Test
    fun theShuffleDialogOfAOneEpisodeShowSaysItIsTheOnlyEpisode() {
        // A second addon is added and installed within this test, so the single-episode show is
        // served only here.
        addons.addAddon("second", name = "Second").metas["tt701"] =
            AddonServerStub.Item("tt701", "series", "One Episode", videos = listOf(1 to 1))
        runBlocking {
            val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
            (component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("second"))
        }
        val nav = launchAtHome().navController!!
        nav.navigate(AppRoutes.detail("tt701", "series", addons.baseUrl("second")))
        awaitMain("episode") { "Episode 1" in texts() }
        click("Random episode")
        awaitMain("shuffle dialog") { "Play episode" in texts() && "S1 E1" in texts() }
        // With one video there is nothing else to pick, so the dialog explains this and offers no
        // "Shuffle again" button.
        assertTrue("This is the only episode" in texts())
        assertTrue("Shuffle again" !in texts())
    }
}
