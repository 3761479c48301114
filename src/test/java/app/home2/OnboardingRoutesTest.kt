/*
 * Walks the first-run routes from a fresh MainActivity, which starts on the experience mode
 * selection screen. Advanced leads to the layout selection screen, where a card only changes the
 * pick and Continue stores it and lands on home. Essential goes straight to home and stores the
 * modern layout over any layout saved before. Screens are found by route name and by the app's
 * string resources, so the checks follow the current locale's texts.
 */
package app.home2

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A fresh install opens at the experience mode screen; its cards and the layout screen's Continue lead to home. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRoutesTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val experience get() = component.provider198.get() as ExperienceModeDataStore
    private val layout get() = component.provider197.get() as LayoutPreferenceDataStore

    /**
     * Waits for both the route and its title text, so a test clicks only after the screen has
     * drawn.
     */
    private fun startAtExperienceModeScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("experience mode screen") {
            activity.navController?.currentDestination?.route == "experience_mode_selection" &&
                app.getString(R.string.experience_mode_choose_title) in texts()
        }
        return activity
    }

    @Test
    fun advanced_opensLayoutSelection_andContinueStoresThePickedLayoutAndLandsOnHome() {
        val nav = startAtExperienceModeScreen().navController!!
        click(app.getString(R.string.experience_mode_advanced))
        awaitMain("layout selection") {
            nav.currentDestination?.route == "layout_selection" && app.getString(R.string.layout_selection_welcome) in texts()
        }
        // The mode is already stored when the layout screen appears, before any layout is chosen.
        assertEquals(ExperienceMode.ADVANCED, runBlocking { experience.modeFlow.first() })

        // A card only changes the screen's pick; Continue stores it and goes home.
        click(app.getString(R.string.layout_grid))
        click(app.getString(R.string.layout_selection_continue))
        awaitMain("home") { nav.currentDestination?.route == "home" }
        // The stored layout is polled as well, since it may be written after the route has already
        // changed.
        awaitMain("stored layout") { runBlocking { layout.homeLayout.first() } == HomeLayout.GRID }
    }

    @Test
    fun essential_goesStraightHome_withTheModernLayout() {
        val nav = startAtExperienceModeScreen().navController!!
        // A layout stored before the pick is replaced: Essential forces the modern one.
        runBlocking { layout.dataStore.edit { it[layout.homeLayoutKey] = HomeLayout.GRID.name } }
        click(app.getString(R.string.experience_mode_essential))
        awaitMain("home") { nav.currentDestination?.route == "home" }
        assertEquals(ExperienceMode.ESSENTIAL, runBlocking { experience.modeFlow.first() })
        assertEquals(HomeLayout.MODERN, runBlocking { layout.homeLayout.first() })
    }
}
