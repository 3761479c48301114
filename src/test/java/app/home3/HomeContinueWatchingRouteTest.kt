package app.home3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.textsOf
import app.navigation.launchAtHome
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import app.flow.WatchProgressRepository
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The home route's continue-watching row (the first-commit section item HomeSectionContent): a series watched to the end of an episode shows its next episode from the addon meta. */
@RunWith(RobolectricTestRunner::class)
class HomeContinueWatchingRouteTest {
    private lateinit var server: AddonServerStub
    private lateinit var addon: AddonServerStub.Addon
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        addon = server.addAddon("cine", id = "cine", name = "Cine")
        addon.catalogs +=
            AddonServerStub.Catalog("series", "shows", "Shows").also {
                it.items += AddonServerStub.Item("tt900", "series", "Show", videos = listOf(1 to 1, 1 to 2))
            }
        installOnClassicHome(server)
        runBlocking {
            (component.watchProgressRepositoryProvider.get() as WatchProgressRepository).upsert(
                WatchProgress("tt900", "series", "tt900", videoId = "tt900:1:1", season = 1, episode = 1, position = 100L, duration = 100L, lastWatched = 1_000L),
                null, false,
            )
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeRoute_showsTheNextEpisodeInTheContinueWatchingRow() {
        val activity = launchAtHome()
        // The first-commit card: the series' title, its "S1 E2" line and the episode title.
        awaitMain("next-up card") { "Continue watching" in texts() && "S1 E2" in texts() && "Episode 2" in texts() && "Show" in texts() }
        // The card carries the series' name from its meta, not the progress entry's id.
        assertTrue(texts().toString(), "tt900" !in texts())
    }

    /** Through the first-commit home content (app.navigation.ComposeLambda 0): OK on a card opens its streams to play where a source has them. */
    @Test
    fun okOnACard_playsItsNextEpisode() {
        val activity = launchAtHome()
        awaitMain("next-up card") { "Episode 2" in texts() }
        // The addon's streams count once the home's availability has loaded them; until then a click only toasts.
        awaitMain("stream route") {
            if (activity.navController?.currentDestination?.route?.startsWith("stream") != true) click("Episode 2")
            activity.navController?.currentDestination?.route?.startsWith("stream") == true
        }
        assertEquals("tt900:1:2", activity.navController?.currentBackStackEntry?.arguments?.getString("videoId"))
    }

    /** In the split order a next episode still to come leaves the row for the first-commit upcoming section (ContinueWatchingSectionContent). */
    @Test
    fun splitOrder_showsAnEpisodeStillToComeInTheUpcomingRow() {
        addon.metas["tt900"] = addon.catalogs[0].items[0].copy(released = mapOf((1 to 2) to "2999-01-01"))
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking { layout.dataStore.edit { it[layout.continueWatchingSortModeKey] = ContinueWatchingSortMode.SPLIT_UPCOMING.name } }
        launchAtHome()
        awaitMain("upcoming card") { "Upcoming" in texts() && "Episode 2" in texts() }
        assertTrue(texts().toString(), "Continue watching" !in texts())
    }

    @Test
    fun holdingOkOnACard_opensItsDialog_andRemoveTakesItOffTheRow() {
        launchAtHome()
        awaitMain("next-up card") { "Episode 2" in texts() }
        val card = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && "Episode 2" in textsOf(n) }
            .minByOrNull { textsOf(it).size } ?: error("no card in ${texts()}")
        assertTrue(FocusOwner.setFocus(card))
        // OK held: the key repeats before it is let go; the repeat is the long press.
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_000L, ACTION_DOWN, KEYCODE_DPAD_CENTER, 0)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_500L, ACTION_DOWN, KEYCODE_DPAD_CENTER, 1)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_600L, ACTION_UP, KEYCODE_DPAD_CENTER, 0)))
        awaitMain("dialog") { "What would you like to do?" in texts() && "Go to details" in texts() }
        click("Remove")
        awaitMain("row gone") { "Continue watching" !in texts() }
        assertTrue(texts().toString(), "What would you like to do?" !in texts())
    }
}
