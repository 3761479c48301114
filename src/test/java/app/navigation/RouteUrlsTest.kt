/*
 * Builds a ComposeNavHostController graph with a home route, the detail pattern and the see-all
 * pattern. It then navigates with URLs from DetailDestination and BrowseRouteUrls and reads the
 * arguments of the current back-stack entry to check that each value comes back as it was built.
 * Each test makes a fresh controller, because the graph has to be set before any navigate call.
 * detailUrlWithDefaults is checked as a plain string, with no navigation.
 */
package app.navigation

import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavHostController
import androidx.navigation.compose.NavGraphBuilder
import androidx.navigation.compose.addComposable
import androidx.navigation.navArgument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Routes built by DetailDestination and BrowseRouteUrls open their destinations with the values they were built from. */
@RunWith(RobolectricTestRunner::class)
class RouteUrlsTest {
    /**
     * Must match the destination pattern that DetailDestination's URLs are matched against. The
     * first assertion in the detail test compares the current destination's route to this string.
     */
    private val detail =
        "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}"
    private val seeAll = "catalog_see_all/{catalogId}/{addonId}/{type}?fromSearch={fromSearch}"

    private fun controller() = ComposeNavHostController(RuntimeEnvironment.getApplication()).apply {
        graph = NavGraphBuilder("home", null).apply {
            addComposable("home", emptyList(), Unit)
            // Only these four query arguments are declared as nullable strings.
            // returnToHomeOnBack, playOnLoad and manualSelection stay undeclared, and the tests
            // read them back with getString.
            addComposable(detail, listOf("addonBaseUrl", "returnFocusSeason", "returnFocusEpisode", "heroBackdropUrl").map { name ->
                navArgument(name) { type = NavType.StringType; nullable = true; defaultValue = null }
            }, Unit)
            // fromSearch is declared as a BoolType that defaults to false, so getBoolean can read
            // it. catalogId, addonId and type are undeclared path arguments and are read as
            // strings.
            addComposable(seeAll, listOf(navArgument("fromSearch") { type = NavType.BoolType; defaultValue = false }), Unit)
        }.build()
    }

    @Test
    fun detailRouteKeepsIdsWithSlashesSpacesAndPlusSigns() {
        val nav = controller()
        // The id holds a slash, a space and a plus sign, and the addon URL holds a space. The
        // route only matches, and gives back the same id, if detailUrl encodes these characters.
        nav.navigate(
            DetailDestination.detailUrl("tt1/2 a+b", "movie", "http://127.0.0.1:9/a b", 2, null, true, null, false, true)
        )
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(detail, nav.currentDestination!!.route)
        assertEquals("tt1/2 a+b", args.getString("itemId"))
        assertEquals("movie", args.getString("itemType"))
        assertEquals("http://127.0.0.1:9/a b", args.getString("addonBaseUrl"))
        // The Int season 2 comes back as the string "2", because the argument is declared as
        // StringType.
        assertEquals("2", args.getString("returnFocusSeason"))
        // A null episode and backdrop are written as empty values.
        assertEquals("", args.getString("returnFocusEpisode"))
        assertEquals("", args.getString("heroBackdropUrl"))
        assertEquals("true", args.getString("returnToHomeOnBack"))
        assertEquals("true", args.getString("manualSelection"))
        // Going back returns to the start destination.
        assertTrue(nav.popBackStack())
        assertEquals("home", nav.currentDestination!!.route)
        assertFalse(nav.popBackStack())
    }

    @Test
    fun detailUrlDefaultsDropTheMaskedArguments() {
        // 504 keeps only addonBaseUrl of the optional values.
        val route = DetailDestination.detailUrlWithDefaults("id", "series", "http://x", 3, 4, true, "http://img", true, true, 504)
        // Shows the encoding that is expected: the colon and slashes in addonBaseUrl become %3A
        // and %2F, dropped values are left empty and dropped flags are written as false.
        assertEquals(
            "detail/id/series?addonBaseUrl=http%3A%2F%2Fx&returnFocusSeason=&returnFocusEpisode=&returnToHomeOnBack=false&heroBackdropUrl=&playOnLoad=false&manualSelection=false",
            route,
        )
    }

    @Test
    fun seeAllRouteCarriesTheSearchFlag() {
        val nav = controller()
        nav.navigate(BrowseRouteUrls.catalogSeeAllUrl("top/rated", "com.addon", "movie", true))
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("top/rated", args.getString("catalogId"))
        assertEquals("com.addon", args.getString("addonId"))
        assertTrue(args.getBoolean("fromSearch"))
        nav.navigate(BrowseRouteUrls.catalogSeeAllUrl("x", "y", "series", false))
        assertFalse(nav.currentBackStackEntry!!.arguments!!.getBoolean("fromSearch"))
        // An absent, undeclared key reads as null rather than throwing.
        assertNull(nav.currentBackStackEntry!!.arguments!!.getString("missing"))
        assertEquals(3, nav.backQueue.size)
    }
}
