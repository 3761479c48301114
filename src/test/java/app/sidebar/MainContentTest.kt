package app.sidebar

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AppearancePreferenceStore
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import startup.StartupScreen

/**
 * The first-commit root UI from MainActivity's start: MainContent chooses the startup screen, and the
 * sidebar scaffold around the navigation host takes the sidebar's destinations and the back key.
 */
@RunWith(RobolectricTestRunner::class)
class MainContentTest {
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    private fun storeChoices() {
        val component = component()
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @Test
    fun aFreshInstallReportsModeSelectionAndTheSplashGoes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("nav host") { activity.navController?.currentDestination?.route == "experience_mode_selection" }
        awaitMain("startup screen") { activity.rootState.startupTracker.current() == StartupScreen.ModeSelection }
        // Once the splash faded over a real screen the main UI counts as visible.
        awaitMain("splash gone") { activity.rootState.mainVisible.value }
    }

    @Test
    fun theSidebarOpensOnBackAndItsItemsSwitchTheRoute() {
        storeChoices()
        val activity = launchAtHome()
        val nav = activity.navController!!
        assertEquals(StartupScreen.Home, activity.rootState.startupTracker.current())

        // Home is a sidebar route: the first back opens the legacy drawer, whose items show their labels.
        activity.onBackPressedDispatcher.onBackPressed()
        val searchLabel = activity.getString(R.string.nav_search)
        awaitMain("drawer labels") { searchLabel in texts() && activity.getString(R.string.nav_library) in texts() }
        click(searchLabel)
        awaitMain("search route") { nav.currentDestination?.route == "search" }
        // Tab-style switching: home (the start) stays below, nothing else.
        assertTrue(nav.popBackStack())
        assertEquals("home", nav.currentDestination?.route)
    }

    @Test
    fun theModernSidebarOpensOnBackAndItsItemsSwitchTheRoute() {
        storeChoices()
        val layout = component().provider197.get() as LayoutPreferenceDataStore
        runBlocking { layout.dataStore.edit { it[layout.modernSidebarEnabledKey] = true } }
        val activity = launchAtHome()
        val nav = activity.navController!!

        // The modern sidebar (SidebarScaffold, through its compiled form): back on home opens its panel.
        activity.onBackPressedDispatcher.onBackPressed()
        val searchLabel = activity.getString(R.string.nav_search)
        awaitMain("sidebar labels") { searchLabel in texts() && activity.getString(R.string.nav_library) in texts() }
        click(searchLabel)
        awaitMain("search route") { nav.currentDestination?.route == "search" }
    }

    @Test
    fun aRouteAskedForFromOutsideOpensAndTheRequestIsTaken() {
        storeChoices()
        val activity = launchAtHome()
        activity.routeRequests.value = "settings"
        awaitMain("settings route") { activity.navController?.currentDestination?.route == "settings" }
        assertEquals(null, activity.routeRequests.value)
    }

    @Test
    fun leavingAsksForASecondBackFirst() {
        storeChoices()
        val activity = launchAtHome()
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("drawer open") { activity.getString(R.string.nav_search) in texts() }

        // With the drawer open, back asks to leave: the first time only a toast.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.confirm_exit_toast) }
        assertFalse(activity.isFinishing)
        // A second back within the window closes the app.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("finished") { activity.isFinishing }
    }

    @Test
    fun theSplashLayerKeepsTheActiveProfilesLookForItsSlot() {
        storeChoices()
        val appearance = component().provider204.get() as AppearancePreferenceStore
        runBlocking { appearance.dataStore.edit { it[appearance.appThemeKey] = "GOLD" } }
        val activity = launchAtHome()

        // The default profile (slot 1) is active once selection is passed: MainProviders stores its
        // colour and theme, so the next start's splash shows them before any profile is loaded.
        val splash = activity.getSharedPreferences("startup_splash", Context.MODE_PRIVATE)
        awaitMain("splash look stored") { splash.getString("theme_1", null) == "GOLD" }
        assertEquals("#1E88E5", splash.getString("color_1", null))
        // No membership, so no profile background: no background is kept for the slot.
        assertFalse(splash.contains("bg_url_1"))
    }
}
