package app.player

import androidx.datastore.preferences.core.edit
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The end of playback on the player route through the first-commit PlaybackPromptHandler: with
 * next-episode autoplay off and nothing to play on, the player stops and leaves through the route
 * table's leaving callback (SearchNavAction) for the title's detail page.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackPromptTest : PlayerServerSetup() {
    @Test
    fun aMovieThatEndsWithAutoplayOffLeavesForItsDetailPage() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val store = (app.b() as ServiceComponent).provider44.get() as PlayerSettingsDataStore
        runBlocking { store.dataStore.edit { it[store.nextEpisodeAutoplayKey] = false } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!

        nav.navigate(AppRoutes.player(server.put("/media/short.wav", wav(2)), "Short", "tt9", "movie"))
        // The clip plays out at once; the player then gives way to the title's detail page.
        awaitMain("the title's detail page after the end") { nav.currentBackStackEntry?.arguments?.getString("itemId") == "tt9" }
        assertTrue((server.requests["/media/short.wav"] ?: 0) >= 1)
        assertEquals(false, nav.currentBackStack.value.any { it.destination.route?.startsWith("player/") == true })
    }
}
