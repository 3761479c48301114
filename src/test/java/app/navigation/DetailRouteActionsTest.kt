/*
 * Runs the detail page's Play action and a hand-off from the player to a detail page inside
 * MainActivity. setUp starts an addon stub with one catalog item tt1 and one 1080p stream,
 * installs its manifest into the addon repository, and stores ADVANCED mode and the CLASSIC layout
 * so the app opens at home. tearDown stops the stub. The test steers the nav controller with
 * routes built by AppRoutes, PlayerRoute and DetailDestination. It waits with awaitMain, reads
 * screen text with texts() and presses items with click().
 */
package app.navigation

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import app.ui.detail.DetailViewModel
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The detail page's navigation actions: Play opens the streams (ContentNavigator), and leaving the player replaces its entry. */
@RunWith(RobolectricTestRunner::class)
class DetailRouteActionsTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        val finder = server.addAddon("finder", name = "Finder")
        // The stream list for tt1 holds one stream labelled 1080p.
        finder.streams["tt1"] = mutableListOf("1080p" to "http://127.0.0.1:9/abyss.mkv")
        finder.catalogs += AddonServerStub.Catalog("movie", "find", "Find").also {
            it.items += AddonServerStub.Item("tt1", "movie", "Abyss", description = "Deep water")
        }
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("finder"))
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun playOpensTheStreamsComingBackToTheDetailPage_andLeavingThePlayerReplacesItsEntry() {
        val nav = launchAtHome().navController!!
        // The addon base URL goes into the route so the detail page loads its meta from this stub.
        nav.navigate(AppRoutes.detail("tt1", "movie", server.baseUrl("finder")))
        // Waits for three conditions together: the detail route, loaded meta in the entry's
        // DetailViewModel, and the description on screen. Only then is the Play button there to
        // click.
        awaitMain("detail meta") {
            val entry = nav.currentBackStackEntry!!
            entry.destination.route?.startsWith("detail/") == true &&
                ViewModelProvider(entry)[DetailViewModel::class.java].uiState.value.meta != null && "Deep water" in texts()
        }
        click("Play")
        awaitMain("stream route") { nav.currentDestination?.route?.startsWith("stream/") == true }
        val stream = nav.currentBackStackEntry!!.arguments!!
        assertEquals("tt1", stream.getString("videoId"))
        assertEquals("Abyss", stream.getString("title"))
        // The first commit's detail play navigation (ContentNavigator) names the title and comes back to the page for series only.
        assertEquals("tt1", stream.getString("contentId"))
        // For a movie, both flags arrive as the string false.
        assertEquals("false", stream.getString("returnToDetailOnBack"))
        assertEquals("false", stream.getString("manualSelection"))

        // From the player, the next title's detail page takes the player's place (RouteLambda 13).
        nav.navigate(PlayerRoute.create(streamUrl = "http://127.0.0.1:9/abyss.mkv", title = "Abyss", contentId = "tt1", contentType = "movie"))
        awaitMain("player") { nav.currentDestination?.route?.startsWith("player/") == true }
        // RouteLambda(13) configures the navigation options. The check below shows that it removes
        // the player entry from the back stack.
        nav.navigate(DetailDestination.createRoute("tt1", "movie")) { RouteLambda(13)(this) }
        awaitMain("detail again") { nav.currentDestination?.route?.startsWith("detail/") == true }
        // No player route may remain anywhere on the back stack, not only at the top.
        assertFalse(nav.currentBackStack.value.any { it.destination.route?.startsWith("player/") == true })
    }
}
