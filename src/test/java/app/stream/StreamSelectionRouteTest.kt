/*
 * Robolectric tests that start MainActivity, navigate to the stream route for title tt1 and drive
 * its Compose UI through the shared click, texts and awaitMain helpers. Each test seeds an
 * AddonServerStub with addons and their streams, installs them through the addon repository taken
 * from the app's component, and stores player settings before the activity is built, so the route
 * loads from that state. The first test checks the addon filter chips and that a pick opens the
 * player route with the picked URL. The second checks paging past 100 rows, and the third checks
 * the back key.
 */
package app.stream

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.autoplay.AutoNextController
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The stream route's first-commit stream panel (app.autoplay AnimatedSectionContent in StreamListContent): the addons that answered filter it, and a pick plays the row shown. */
@RunWith(RobolectricTestRunner::class)
class StreamSelectionRouteTest {
    private val server = AddonServerStub()
    /**
     * This is a getter, so each access reads the application Robolectric provides for the running
     * test.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    @Test
    fun theAddonFilterNarrowsTheStreamListAndAllShowsEveryStream() {
        runBlocking {
            val addons = component.provider131.get() as AddonRepositoryImpl
            server.addAddon("one", name = "One").streams["tt1"] = mutableListOf("720p WEB" to "http://127.0.0.1:1/a.mkv")
            server.addAddon("two", name = "Two").streams["tt1"] = mutableListOf("2160p DV" to "http://127.0.0.1:1/c.mkv")
            server.addAddon("three", name = "Three") // answers no streams: no filter of its own
            for (key in listOf("one", "two", "three")) assertTrue(addons.installAddon(server.manifestUrl(key)) is NetworkResult.Success)
            val store = component.provider44.get() as PlayerSettingsDataStore
            // Auto-select is off and the internal player is chosen, so the list stays up for the
            // test to pick from and a pick is expected to open the in-app player route.
            store.dataStore.edit { it[store.autoSelectEnabledKey] = false; it[store.playerChoiceKey] = PlayerChoice.INTERNAL.name }
        }
        // setup() takes the activity through create, start and resume. The finally block pauses,
        // stops and destroys it even when an await times out.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = controller.get()
            awaitMain("start") { main.navController?.currentDestination != null }
            main.navController!!.navigate(AppRoutes.stream("tt1", "movie", "Film", null, null))
            // Matches by substring, not by whole text.
            val shown = { what: String -> texts().any { what in it } }
            // Both addons answer, so both rows must show before any filter is chosen.
            awaitMain("both addons' streams", 20_000) { shown("720p WEB") && shown("2160p DV") }
            click("Two")
            awaitMain("only Two's stream", 20_000) { !shown("720p WEB") && shown("2160p DV") }
            click("All")
            awaitMain("every stream again", 20_000) { shown("720p WEB") && shown("2160p DV") }
            assertTrue("Three" !in texts())
            // With the filter on, the pick (the first commit's pick handler) plays the row shown.
            click("Two")
            awaitMain("only Two's stream again", 20_000) { !shown("720p WEB") }
            // Clicks the row by its full visible text, found through the substring.
            click(texts().first { "2160p DV" in it })
            val nav = main.navController!!
            awaitMain("player route", 20_000) { nav.currentDestination?.route?.startsWith("player/") == true }
            // The player route's streamUrl argument must be c.mkv, the URL the 2160p DV row came
            // with on addon two.
            assertEquals("http://127.0.0.1:1/c.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun showMoreBringsTheRowsPast100() {
        runBlocking {
            val addons = component.provider131.get() as AddonRepositoryImpl
            // There are 110 streams per addon, ten more than the 100 rows the list is expected to
            // show at first.
            server.addAddon("one", name = "One").streams["tt1"] = (1..110).map { "Cut $it" to "http://127.0.0.1:1/$it.mkv" }.toMutableList()
            server.addAddon("two", name = "Two").streams["tt1"] = (1..110).map { "Alt $it" to "http://127.0.0.1:1/alt$it.mkv" }.toMutableList()
            for (key in listOf("one", "two")) assertTrue(addons.installAddon(server.manifestUrl(key)) is NetworkResult.Success)
            val store = component.provider44.get() as PlayerSettingsDataStore
            store.dataStore.edit { it[store.autoSelectEnabledKey] = false; it[store.playerChoiceKey] = PlayerChoice.INTERNAL.name }
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = controller.get()
            awaitMain("start") { main.navController?.currentDestination != null }
            main.navController!!.navigate(AppRoutes.stream("tt1", "movie", "Film", null, null))
            val nav = main.navController!!
            // Waits for a row ending in " 1", as Cut 1 or Alt 1 would, which means the list has
            // been drawn.
            awaitMain("the list", 20_000) { texts().any { it.endsWith(" 1") } }
            // Reads the AutoNextController held by the stream route's back stack entry, so its
            // state can be checked directly.
            val vm = ViewModelProvider(nav.currentBackStackEntry!!)[AutoNextController::class.java]
            awaitMain("both answers", 20_000) { vm.uiState.value.availableAddons.size == 2 }
            // With two addons of 110 rows each, the combined list is capped at 100.
            assertEquals(100, vm.uiState.value.filteredStreams.size)
            // The list draws the view model's page of the addon chosen (the one that answered last);
            // "Show more" pages it through the first commit's case 2.
            val last = vm.uiState.value.availableAddons.last()
            click(last)
            awaitMain("its page", 20_000) { vm.uiState.value.filteredStreams.all { it.addonName == last } }
            click("Show more")
            // Done when the page holds all 110 of that addon's rows and the Show more row is gone,
            // since no rows remain past them.
            awaitMain("rows past 100", 20_000) { vm.uiState.value.filteredStreams.size == 110 && texts().none { it == "Show more" } }
            assertTrue(vm.uiState.value.filteredStreams.all { it.addonName == last })
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theBackKeyLeavesTheRouteForThePreviousOne() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = controller.get()
            awaitMain("start") { main.navController?.currentDestination != null }
            val nav = main.navController!!
            // The route before navigating, which back must return to.
            val before = nav.currentDestination?.route
            nav.navigate(AppRoutes.stream("tt1", "movie", "Film", null, null))
            awaitMain("stream route") { "Film" in texts() }
            // Back leaves as the route's Back button does (the app closed before).
            main.onBackPressedDispatcher.onBackPressed()
            awaitMain("previous route") { nav.currentDestination?.route == before }
            // The activity not finishing shows that navigation consumed the back press rather than
            // the activity.
            assertTrue(!main.isFinishing)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
