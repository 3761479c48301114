/*
 * Robolectric tests that start the app at home, play an episode of a series from an addon server
 * stub, and check what home and the detail page then show. Before each test one addon is installed
 * with a two-episode series catalog, and it is stopped after. The private play helper is the
 * shared path: it opens the player route, waits for a duration, pauses, seeks, stops playback and
 * waits for the progress repository to hold that position. It then clicks Back to the detail page.
 * Each test pops back to home and polls the visible texts.
 */
package app.home3

import androidx.lifecycle.ViewModelProvider
import app.navigation.AppRoutes
import app.navigation.PlayerRoute
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.player.PlayerServerSetup
import app.player.PlayerViewModel
import app.player.started
import app.player.wav
import app.flow.WatchProgressRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** What the player route saves for an episode is what home's continue-watching row and the detail page read. */
@RunWith(RobolectricTestRunner::class)
class PlayedProgressRouteTest : PlayerServerSetup() {
    private val addons = AddonServerStub()
    /**
     * A getter, so the repository is looked up through the application's component on each read.
     * The cast lets the play helper poll getProgressMap().
     */
    private val progress get() = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent)
        .watchProgressRepositoryProvider.get() as WatchProgressRepository

    @Before
    fun addons() {
        // One addon with one series catalog holding a single show whose videos are the pairs 1 to
        // 1 and 1 to 2. These give the S1 E1 and S1 E2 the tests look for.
        addons.addAddon("cine", id = "cine", name = "Cine").catalogs +=
            AddonServerStub.Catalog("series", "shows", "Shows").also {
                it.items += AddonServerStub.Item("tt900", "series", "Show", videos = listOf(1 to 1, 1 to 2))
            }
        // Runs after the catalog is filled. The second test sets its own layout after this.
        installOnClassicHome(addons)
    }

    @After
    fun stopAddons() = addons.stop()

    @Test
    fun anEpisodePlayedPartway_thenToItsEnd_showsOnHomeAndDetail() {
        val nav = launchAtHome().navController!!
        // The asserted "3m left" after a 120_000 ms seek fits a 300-second track: 300 s minus 120
        // s is 180 s.
        val url = server.put("/media/ep.wav", wav(300))
        // Binds nav and url, so each step passes only the target position.
        val play = { toMs: Long -> play(nav, url, toMs) }
        play(120_000L)
        // A partway stop leaves the episode resumable, so the detail page offers "Resume S1 E1".
        awaitMain("detail") { "Episode 1" in texts() && "Resume S1 E1" in texts() }
        nav.popBackStack()
        awaitMain("continue watching") { "Continue watching" in texts() && "S1 E1" in texts() && "3m left" in texts() }
        // 298_000 ms is 2 s before the end of the 300-second track, and the next check expects the
        // episode to count as watched.
        play(298_000L)
        // windowed(2) pairs adjacent texts, so "Watched" must directly follow "Episode 1" and not
        // belong to Episode 2.
        awaitMain("episode watched") { texts().windowed(2).any { it == listOf("Episode 1", "Watched") } }
        nav.popBackStack()
        // Once S1 E1 is finished, home's row moves on to the following episode and drops S1 E1.
        awaitMain("next up") { "S1 E2" in texts() && "S1 E1" !in texts() }
    }

    /** Plays the show's first episode to [toMs] and goes back from the player to the detail page. */
    private fun play(nav: androidx.navigation.NavHostController, url: String, toMs: Long) {
        // As the stream route's pick (StreamNavAction) opens the player for an episode.
        nav.navigate(PlayerRoute.create(url, "Show", contentId = "tt900", contentType = "series", contentName = "Show",
            videoId = "tt900:1:1", season = 1, episode = 1, episodeTitle = "Episode 1"))
        // Waits for the player route before its back stack entry is read.
        awaitMain("player") { nav.currentDestination?.route?.startsWith("player/") == true }
        // Scoped to the player's back stack entry, so this is the same view model the player
        // screen uses.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // A non-null duration means the media is loaded before it is paused and sought.
        awaitMain("playing") { vm.playbackSession.durationMs != null }
        // Pausing before the seek keeps the position at toMs until stopPlayback saves it.
        // Otherwise playback would move on and the exact-equality check below would not match.
        vm.player.pause()
        vm.player.seekTo(toMs)
        vm.stopPlayback()
        // Progress is keyed by the show's content id "tt900", not the video id "tt900:1:1".
        awaitMain("saved") { runBlocking { progress.getProgressMap()["tt900"]?.position } == toMs }
        // Back leaves the player for the show's detail page, and back again for home.
        click("Back")
        // The helper returns with the detail page current, so callers pop once more to reach home.
        awaitMain("detail") { nav.currentDestination?.route?.startsWith("detail/") == true }
    }

    @Test
    fun anEpisodePlayedPartway_showsOnTheModernHome_andOnTheGridHomeTheSettingSwitchesTo() {
        // Fetched directly here because this test changes the home layout preference.
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val layout = component.provider197.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
        // Set before launch, so home starts in the modern layout.
        runBlocking { layout.dataStore.edit { it[layout.homeLayoutKey] = "MODERN" } }
        val nav = launchAtHome().navController!!
        play(nav, server.put("/media/ep.wav", wav(300)), 120_000L)
        nav.popBackStack()
        awaitMain("modern home") { "Continue watching" in texts() && "S1 E1" in texts() && "3m left" in texts() }
        // Changed while home is showing, so the next check passes only once home redraws from the
        // new preference.
        runBlocking { layout.dataStore.edit { it[layout.homeLayoutKey] = "GRID" } }
        // The grid's catalog section is titled by the catalog ("Shows"); the modern row's is not.
        awaitMain("grid home") { "Shows" in texts() && "Continue watching" in texts() && "3m left" in texts() }
    }

    @Test
    fun anEpisodeMarkedWatchedOnTheDetailPage_bringsTheNextOneToHome() {
        val nav = launchAtHome().navController!!
        // Opens the detail page directly with the addon's base URL, with no playback first.
        nav.navigate(AppRoutes.detail("tt900", "series", addons.baseUrl("cine")))
        // Both episodes start unwatched, one "Unwatched" toggle each.
        awaitMain("episodes") { "Episode 2" in texts() && texts().count { it == "Unwatched" } == 2 }
        // The check that follows expects this click to mark Episode 1.
        click("Unwatched")
        awaitMain("episode watched") { texts().windowed(2).any { it == listOf("Episode 1", "Watched") } }
        nav.popBackStack()
        // No position was ever saved, yet marking S1 E1 watched is enough for home to offer S1 E2.
        awaitMain("next up") { "Continue watching" in texts() && "S1 E2" in texts() }
    }
}
