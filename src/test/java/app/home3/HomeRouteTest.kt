/*
 * Launches the classic home against a stub addon that serves a movie catalog and a series catalog.
 * It checks that the movie row appears with both its titles, and that clicking the series opens
 * its detail page. The series Saga is given videos as season-to-episode pairs, 1 to 1 and 2 to 2.
 */
package app.home3

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.addon.AddonServerStub

/** The home route loads the installed addon's catalog through HomeViewModel and shows it as a row of its items. */
@RunWith(RobolectricTestRunner::class)
class HomeRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server).catalogs += AddonServerStub.Catalog("series", "shows", "Shows").also {
            it.items += AddonServerStub.Item("tt800", "series", "Saga", videos = listOf(1 to 1, 2 to 2))
        }
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeRoute_showsTheAddonsCatalogRow() {
        val activity = launchAtHome()
        // The header is matched by prefix because it can carry type and addon suffixes after the
        // catalog name.
        awaitMain("catalog row") { texts().any { it.startsWith("Top Movies") } && "Abyss" in texts() }
        val shown = texts()
        // The shown texts serve as the failure message, so a missing Brazil prints what was on
        // screen.
        assertTrue(shown.toString(), "Brazil" in shown)
    }

    @Test
    fun aSeriesTitle_opensTheDetailPageWithItsSeasonsAndEpisodes() {
        val activity = launchAtHome()
        awaitMain("series row") { "Saga" in texts() }
        click("Saga")
        // Season 2 and Episode 1 come from Saga's two videos given in setUp.
        awaitMain("detail page") { "Season 2" in texts() && "Episode 1" in texts() && "Random episode" in texts() }
        assertTrue(activity.navController!!.currentDestination!!.route!!.startsWith("detail/"))
    }
}
