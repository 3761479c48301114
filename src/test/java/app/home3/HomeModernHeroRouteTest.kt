/*
 * Serves two addons, each with one movie catalog, installs both on the classic home and sets the
 * home layout to "MODERN" before each test. The first test checks that each row heading joins the
 * catalog name, "Movies" and the addon name with " - ". It also checks that focusing a card fills
 * the hero with that title's details, and that the hero changes when D-pad right moves focus. The
 * second test turns off two row-heading switches in the layout settings, goes back and expects
 * headings made of catalog names alone.
 */
package app.home3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import app.navigation.toggleIs
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/**
 * The modern home heads each catalog row with its catalog name, type and addon name, as the layout settings
 * name them on rows; its hero shows the focused title.
 */
@RunWith(RobolectricTestRunner::class)
class HomeModernHeroRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("quay", id = "quay", name = "Quay Films").catalogs += AddonServerStub.Catalog("movie", "picks", "Quay Picks").also {
            // Only this item has a genre, year and rating, which the hero's "IMDb 7.4" and "2019 ·
            // Drama" lines are built from.
            it.items += AddonServerStub.Item("tt1", "movie", "Harbor Lights", listOf("Drama"), description = "Boats at night.", releaseInfo = "2019", imdbRating = "7.4")
            it.items += AddonServerStub.Item("tt2", "movie", "Salt Road", description = "A long walk.")
        }
        server.addAddon("gull", id = "gull", name = "Gull TV").catalogs += AddonServerStub.Catalog("movie", "isles", "Isles").also {
            it.items += AddonServerStub.Item("tt3", "movie", "Gull Island")
        }
        // Both addon ids are passed, so both catalogs become home rows.
        installOnClassicHome(server, "quay", "gull")
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking { layout.dataStore.edit { it[layout.homeLayoutKey] = "MODERN" } }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Matches a clickable node whose only text is the title, which is the card itself rather than
     * a container holding other titles too; first throws if there is none.
     */
    private fun card(title: String) =
        UiNodes.allNodes().first { n -> n.modifier.elements.any { it is ClickableElement } && textsOf(n) == listOf(title) }

    @Test
    fun catalogRowsShowTheirTitles_andTheHeroFollowsTheFocusedCard() {
        launchAtHome()
        awaitMain("rows") { "Quay Picks - Movies - Quay Films" in texts() && "Isles - Movies - Gull TV" in texts() && "Salt Road" in texts() }
        assertTrue(FocusOwner.setFocus(card("Harbor Lights")))
        // The expected lines combine "IMDb " with imdbRating, and releaseInfo with the genre
        // joined by " · ".
        awaitMain("hero") { texts().containsAll(listOf("Boats at night.", "IMDb 7.4", "2019 · Drama")) }
        // Only a key-down is sent, which is enough to move focus from "Harbor Lights" to the next
        // card, "Salt Road".
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(ACTION_DOWN, KEYCODE_DPAD_RIGHT)))
        // The hero shows only the focused card, so the earlier description must disappear.
        awaitMain("next card's hero") { "A long walk." in texts() && "Boats at night." !in texts() }
    }

    @Test
    fun rowsSwitchedOffInTheLayoutSettingsAreHeadedByTheirCatalogsAlone() {
        val activity = launchAt("layout_settings")
        // Both switches have to start on, so the clicks below turn them off rather than on.
        awaitMain("row switches") { toggleIs("Addon name on rows", true) && toggleIs("Type suffix on rows", true) }
        click("Addon name on rows")
        awaitMain("addon name off") { toggleIs("Addon name on rows", false) }
        click("Type suffix on rows")
        awaitMain("type suffix off") { toggleIs("Type suffix on rows", false) }
        // Back leaves the settings screen, and the rows are then expected on home.
        activity.onBackPressedDispatcher.onBackPressed()
        // texts() membership is an exact match, so finding "Quay Picks" on its own shows the
        // heading has no type or addon suffix.
        awaitMain("rows headed by their catalogs") { "Quay Picks" in texts() && "Isles" in texts() && "Salt Road" in texts() }
    }
}
