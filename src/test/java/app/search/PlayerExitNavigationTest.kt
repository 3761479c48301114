/*
 * Opens a series detail, moves to its player for season 2 episode 5, then invokes CombineLambda
 * and checks where navigation lands and what it stores there.
 */
package app.search

import app.navigation.AppRoutes
import app.navigation.PlayerRouteBuilder
import app.navigation.awaitMain
import app.navigation.launchAt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Leaving the player with no next episode (CombineLambda's last kind) returns to the item's detail entry with the resume position. */
@RunWith(RobolectricTestRunner::class)
class PlayerExitNavigationTest {
    @Test
    fun leavingThePlayer_popsToTheSameItemsDetail_withItsSeasonAndEpisode() {
        val nav = launchAt(AppRoutes.detail("tt9", "series", null)).navController!! as l5.n0_2
        nav.navigate(PlayerRouteBuilder.buildPlayerRoute("tt9:2:5", "series", "Show", season = 2, episode = 5, contentId = "tt9"))
        awaitMain("stream route") { nav.currentDestination?.route?.startsWith("stream/") == true }

        // Built from the player's own back stack entry and the controller; all four arguments
        // passed to invoke are null.
        CombineLambda(nav.currentBackStackEntry, nav, 4).invoke(null, null, null, null)

        awaitMain("detail route") { nav.currentDestination?.route?.startsWith("detail/") == true }
        val handle = nav.currentBackStackEntry!!.savedStateHandle
        // The season and episode travel in the detail entry's saved state, not in its route
        // arguments.
        assertEquals(2, handle.get<Int>("returnFocusSeason"))
        assertEquals(5, handle.get<Int>("returnFocusEpisode"))
    }
}
