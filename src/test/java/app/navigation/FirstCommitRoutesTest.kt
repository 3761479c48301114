/*
 * Checks where Back leads from the stream and player routes, and which arguments the recording and
 * cloud playback actions put on the player route. setUp stores ADVANCED mode and the CLASSIC
 * layout so launchAtHome opens at home. Each test navigates with built routes or calls an action
 * object holding the nav controller. It then waits with awaitMain on the current destination and
 * screen text, and presses the on-screen Back with click.
 */
package app.navigation

import androidx.datastore.preferences.core.edit
import app.settings.SettingsNavAction
import app.sidebar.NavigationActions
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem
import pellefen.mapping.CloudPlaybackRequest
import pellefen.mapping.ProviderItemKind2

/** The routes composed by the first commit's route content (NavRouteBuilder) leave where its actions say. */
@RunWith(RobolectricTestRunner::class)
class FirstCommitRoutesTest {
    @Before
    fun setUp() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @Test
    fun streamBackReturnsToTheDetailPageFocusedOnTheEpisode_orHomeWhenAskedTo_andPlayerBackOpensTheTitlesDetail() {
        val nav = launchAtHome().navController!!
        // A series detail page with no addon base URL. Its entry is kept so the test can check the
        // state handed back to it.
        nav.navigate(AppRoutes.detail("tt9", "series", null))
        awaitMain("detail") { nav.currentDestination?.route?.startsWith("detail/") == true }
        val detail = nav.currentBackStackEntry!!
        // Season 2, episode 5 of the series, opened on top of the detail page.
        nav.navigate(AppRoutes.stream("tt9:2:5", "series", "Show", 2, 5))
        awaitMain("stream") { nav.currentDestination?.route?.startsWith("stream/") == true && "Back" in texts() }
        click("Back")
        // An identity check: the same detail entry must come back, not a new detail page.
        awaitMain("detail again") { nav.currentBackStackEntry === detail }
        // Back writes the episode into the detail entry's saved state so the page can focus on it.
        assertEquals(2, detail.savedStateHandle.get<Int>("returnFocusSeason"))
        assertEquals(5, detail.savedStateHandle.get<Int>("returnFocusEpisode"))

        // A stream opened from home goes back home past the pages above it.
        nav.navigate(PlayerRouteBuilder.buildPlayerRoute("tt9:2:6", "series", "Show", returnToHomeOnBack = true))
        awaitMain("stream from home") { nav.currentDestination?.route?.startsWith("stream/") == true && "Back" in texts() }
        click("Back")
        awaitMain("home") { nav.currentDestination?.route == "home" }

        // The player left with no detail page below it opens the title's detail page in its place.
        nav.navigate(AppRoutes.player("http://127.0.0.1:1/a.mp4", "Show", "tt9", "series"))
        awaitMain("player") { nav.currentDestination?.route?.startsWith("player/") == true && "Back" in texts() }
        click("Back")
        // The new top entry is recognised by tt9 in its itemId argument.
        awaitMain("detail of the title") { nav.currentBackStackEntry?.arguments?.getString("itemId") == "tt9" }
        assertTrue(nav.currentBackStack.value.none { it.destination.route?.startsWith("player/") == true })
    }

    @Test
    fun aRecordingPlaysAsARecordingAndItsBackPops_andACloudFilePlaysAsAnEpisodeOfItsItem() {
        val nav = launchAtHome().navController!!
        // rec:7 becomes the contentId, with contentType recording and startFromBeginning true on
        // the route.
        SettingsNavAction(nav, 1).invoke("http://127.0.0.1:1/r.ts", "News", null, 0L, "rec:7")
        awaitMain("recording player") { nav.currentDestination?.route?.startsWith("player/") == true && "Back" in texts() }
        val recording = nav.currentBackStackEntry!!.arguments!!
        // Every argument is read as a string, so true is compared as the string true.
        assertEquals(listOf("recording", "rec:7", "true"), listOf("contentType", "contentId", "startFromBeginning").map { recording.getString(it) })
        click("Back")
        awaitMain("home after the recording") { nav.currentDestination?.route == "home" }

        // The route's season 1 and episode 3 below match the S01E03 in this file name, not the 2
        // passed in the request, and videoSize matches the 734 given here.
        val file = CardData("f1", "Show.S01E03.mkv", 734L, null, true, null)
        val item = CatalogItem("acc", "Cloud", "i1", ProviderItemKind2.Torrent, "Show", null, null, null, listOf(file), providerLogo = "http://127.0.0.1:1/logo.png")
        // fileHash reaches the route as videoHash, and the item's providerLogo reaches it as
        // addonLogo.
        NavigationActions(nav, 2).invoke(CloudPlaybackRequest(item, file, null, 2, "http://127.0.0.1:1/f1.mkv", null, fileHash = "8e245d9679d31e12"))
        awaitMain("cloud player") { nav.currentDestination?.route?.startsWith("player/") == true }
        val cloud = nav.currentBackStackEntry!!.arguments!!
        // videoId joins the item id and the file id as i1:f1, and contentName is the item's Cloud
        // label.
        assertEquals(
            listOf("http://127.0.0.1:1/f1.mkv", "Show.S01E03.mkv", "cloud", "Cloud", "i1:f1", "1", "3", "734", "8e245d9679d31e12", "http://127.0.0.1:1/logo.png"),
            listOf("streamUrl", "title", "contentType", "contentName", "videoId", "season", "episode", "videoSize", "videoHash", "addonLogo").map { cloud.getString(it) },
        )
    }
}
