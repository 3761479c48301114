package app.settings

import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.ui.ConfigServerViewModel
import com.sysalin.tv.domain.model.HomeLayout
import app.navigation.click
import app.navigation.clickIcon
import app.navigation.launchAt
import app.navigation.texts
import kotlinx.coroutines.flow.first
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The layout settings route shows one first-commit layout card (HomeLayoutCardContent) per home
 * layout; clicking a card stores that layout.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutCardsRouteTest {
    @Test
    fun clickingALayoutCardStoresThatLayout() {
        val activity = launchAt("layout_settings")
        awaitMain("layout cards") { texts().containsAll(listOf("Classic", "Grid", "Modern")) }

        val layouts = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[ConfigServerViewModel::class.java]
        click("Grid")
        awaitMain("grid stored") { layouts.uiState.value.selectedLayout == HomeLayout.GRID }
        click("Classic")
        awaitMain("classic stored") { layouts.uiState.value.selectedLayout == HomeLayout.CLASSIC }
    }

    /** A section switch's click is the first-commit ToggleEventFactory (mode 19): the flag is stored and comes back. */
    @Test
    fun aLayoutSectionSwitchStoresItsFlag() {
        val activity = launchAt("layout_settings")
        awaitMain("layout sections") { texts().containsAll(listOf("Hero section", "Poster width", "Modern sidebar")) }

        val layouts = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[ConfigServerViewModel::class.java]
        check(!layouts.uiState.value.modernSidebarEnabled)
        click("Modern sidebar")
        awaitMain("modern sidebar stored") { layouts.uiState.value.modernSidebarEnabled }
    }

    /** The poster width stepper starts at the width home and library read (126) and stores its step where they read it. */
    @Test
    fun thePosterWidthIsStoredWhereHomeReadsIt() {
        val activity = launchAt("layout_settings")
        awaitMain("stored width shown") { "126 dp" in texts() }
        clickIcon("Poster width", "Filled.Add")
        val store = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[ConfigServerViewModel::class.java].layoutPreferences
        awaitMain("width stored") { kotlinx.coroutines.runBlocking { store.firstPreferenceFlow.first() } == 136 }
        awaitMain("width shown") { "136 dp" in texts() }
    }

    /** A long press on the stepper's + steps the poster width up, as its click does. */
    @Test
    fun longPressingPlusStepsThePosterWidthUp() {
        launchAt("layout_settings")
        awaitMain("stored width shown") { "126 dp" in texts() }
        clickIcon("Poster width", "Filled.Add", long = true)
        awaitMain("width shown") { "136 dp" in texts() }
    }
}
