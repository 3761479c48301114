/*
 * Checks how the app picks its first screen. startDestinationFor is tested directly as a plain
 * function. Then MainActivity is built with Robolectric and the main looper is run until its nav
 * controller has a back-stack entry. Stored choices are written to the mode and layout DataStores
 * before the activity is built, because the activity reads them at start. The last test also
 * navigates to a route with path and query arguments, checks the entry's view model, and pops back
 * to home.
 */
package app.navigation

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: MainActivity reads the stored choices and opens the navigation host at the start destination they give. */
@RunWith(RobolectricTestRunner::class)
class AppNavHostTest {

    /**
     * The casts assume the Robolectric application and its component type. The tests read the
     * graph's providers from this component.
     */
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    /** Runs the main looper until [done] holds (the stores are read off the main thread). */
    private fun awaitMain(done: () -> Boolean) {
        // At most 200 rounds of 20 ms, about four seconds. On timeout it returns quietly, so the
        // assertion that follows reports the failure.
        repeat(200) {
            // Idling runs the work posted to the main thread, which lets results of the background
            // store reads arrive.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun startedActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // navController stays null until the stored choices are read and the nav host is set up,
        // so the wait covers both.
        awaitMain { activity.navController?.currentBackStackEntry != null }
        return activity
    }

    @Test
    fun startDestinationFollowsTheStoredChoices() {
        // No mode and no layout leads to mode selection. A mode without a layout leads to layout
        // selection.
        assertEquals("experience_mode_selection", startDestinationFor(null, false))
        assertEquals("layout_selection", startDestinationFor(ExperienceMode.ESSENTIAL, false))
        // A chosen layout without a stored mode counts as ADVANCED.
        assertEquals("home", startDestinationFor(null, true))
        assertEquals("home", startDestinationFor(ExperienceMode.ADVANCED, true))
    }

    @Test
    fun aFreshInstallStartsAtExperienceModeSelection() {
        val activity = startedActivity()
        assertEquals("experience_mode_selection", activity.navController!!.currentDestination?.route)
    }

    @Test
    fun storedModeAndLayoutStartAtHomeAndRoutesOpenWithTheirArguments() {
        val component = component()
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            // Written before the activity is built, so its start reads ESSENTIAL and CLASSIC and
            // opens home.
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ESSENTIAL.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
        val activity = startedActivity()
        val nav = activity.navController!!
        assertEquals("home", nav.currentDestination?.route)

        // Some%20One is percent-encoded in the path, and preferCrew is passed in the query string.
        nav.navigate("cast_detail/42/Some%20One?preferCrew=true")
        awaitMain { nav.currentDestination?.route?.startsWith("cast_detail") == true }
        val entry = nav.currentBackStackEntry!!
        assertEquals("42", entry.arguments?.getString("personId"))
        // The route's entry gives its screen's view models from the graph (HiltViewModelFactory).
        val vm = ViewModelProvider(entry)[app.ui.library.PosterOptionsViewModel::class.java]
        assertNotNull(vm.controller)
        // Popping the cast entry returns to home, which stayed beneath it on the back stack.
        assertTrue(nav.popBackStack())
        assertEquals("home", nav.currentDestination?.route)
    }
}
