/*
 * Installs one stub addon whose meta for tt1 carries the release info "2019-2022", and turns off
 * auto-select in favour of the internal player. It then launches MainActivity and navigates to the
 * stream route without a year. The test waits for the stream row and then for the year 2019 taken
 * from the meta.
 */
package app.autoplay

import androidx.datastore.preferences.core.edit
import app.navigation.AppRoutes
import app.navigation.awaitMain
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The stream route's first-commit MetaUpdater: the title's meta fills the year the route did not pass. */
@RunWith(RobolectricTestRunner::class)
class StreamMetaRouteTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own stub.
     */
    private val server = AddonServerStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    @Test
    fun theMetaYearFillsTheHeaderOfARouteWithoutOne() {
        // Everything the screen reads is stored before the activity starts, so the screen sees it
        // on first load.
        runBlocking {
            val addons = component.provider131.get() as AddonRepositoryImpl
            val addon = server.addAddon("one", name = "One")
            addon.metas["tt1"] = AddonServerStub.Item("tt1", "movie", "Film", listOf("Drama"), releaseInfo = "2019-2022")
            addon.streams["tt1"] = mutableListOf("720p WEB" to "http://127.0.0.1:1/a.mkv")
            assertTrue(addons.installAddon(server.manifestUrl("one")) is NetworkResult.Success)
            val store = component.provider44.get() as PlayerSettingsDataStore
            // Auto-select is off, so the expected result is the stream list, which is where the
            // text checks look.
            store.dataStore.edit { it[store.autoSelectEnabledKey] = false; it[store.playerChoiceKey] = PlayerChoice.INTERNAL.name }
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = controller.get()
            awaitMain("start") { main.navController?.currentDestination != null }
            // The two null arguments leave the route without the year that the meta is expected to
            // supply.
            main.navController!!.navigate(AppRoutes.stream("tt1", "movie", "Film", null, null))
            // Waiting for the stream row first shows that the route loaded before the year check
            // runs.
            awaitMain("the stream", 20_000) { texts().any { "720p WEB" in it } }
            // "2019-2022" gives the year before the dash.
            awaitMain("the meta's year", 20_000) { texts().any { it == "2019" } }
        } finally {
            // Takes the activity through pause, stop and destroy even when a wait fails.
            controller.pause().stop().destroy()
        }
    }
}
