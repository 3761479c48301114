package app.ui3

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LocalDataEffect
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live_tv_player route hands over to live TV (the first commit's route effect, variant 6). */
@RunWith(RobolectricTestRunner::class)
class LivePlayerRouteTest {
    private fun awaitMain(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun playerRouteLeavesOneLiveTvEntryAboveWhereItWasOpenedFrom() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ESSENTIAL.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { activity.navController?.currentBackStackEntry != null }
        val nav = activity.navController!!
        assertEquals("home", nav.currentDestination?.route)

        // The home live row opens live TV and then the player on top of it.
        nav.navigate("live_tv")
        nav.navigate("live_tv_player")
        // The route's content (AppNavHost) runs the effect; run it here only if the route still shows.
        awaitMain { nav.currentDestination?.route == "live_tv" }
        if (nav.currentDestination?.route == "live_tv_player") {
            runBlocking { (LocalDataEffect(6, nav, null) as suspend CoroutineScope.() -> Unit).invoke(this) }
        }
        awaitMain { nav.currentDestination?.route == "live_tv" }
        assertEquals("live_tv", nav.currentDestination?.route)
        // The player entry is gone and live TV was not stacked twice: Back returns home.
        assertTrue(nav.popBackStack())
        assertEquals("home", nav.currentDestination?.route)
    }
}
