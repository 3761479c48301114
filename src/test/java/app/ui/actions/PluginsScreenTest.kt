/*
 * Renders PluginsScreen in a bare ComponentActivity built by Robolectric, with a PluginViewModel
 * over the component's PluginManager and PluginDataStore. Each test publishes repositories on
 * PluginRepoServer and adds them through the view model. It then reads and taps the composed texts
 * through the awaitMain, texts and click helpers. The tests cover an added repository's card and
 * its success message clearing after three seconds, and per-repository scraper count badges that
 * switch only their own scrapers.
 */
package app.ui.actions

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.PluginDataStore
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.PluginRepoServer

/** The plugins route's screen shows the repositories and the outcome of the view model's changes. */
@RunWith(RobolectricTestRunner::class)
class PluginsScreenTest {
    private val server = PluginRepoServer().start() as PluginRepoServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    /**
     * Shadows the imported helper with fixed values: a 20-second timeout and 20 ms steps.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun anAddedRepositoryAppearsOnTheScreen_andItsMessageClearsAfterThreeSeconds() {
        server.publish("main", "Main scrapers", listOf(PluginRepoServer.Scraper("alpha", "Alpha")))
        val viewModel = PluginViewModel(component.provider90.get() as PluginManager, component.provider89.get() as PluginDataStore)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // onBackPress does nothing, since no test navigates away.
        activity.setContent { PluginsScreen(viewModel = viewModel, onBackPress = {}) }
        // Composes the first frame before any action, so the card must appear through
        // recomposition.
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onAction(AddRepository(server.manifestUrl("main")))
        awaitMain("repository card") { texts().any { "Main scrapers" in it } }
        // Waits for the success message once the card is present.
        awaitMain("message shown") { texts().any { "Repository added" in it } }
        // Advances 3.1 seconds of looper time, just past three seconds, so the clearing delay can
        // elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100))
        awaitMain("message cleared") { viewModel.uiState.value.successMessage == null }
        // The clearing leaves no error behind.
        assertNull(viewModel.uiState.value.errorMessage)
    }

    @Test
    fun aRepositoryBadgeCountsAndSwitchesOnlyItsOwnScrapers() {
        server.publish("main", "Main scrapers", listOf(PluginRepoServer.Scraper("alpha", "Alpha"), PluginRepoServer.Scraper("beta", "Beta")))
        server.publish("two", "Second", listOf(PluginRepoServer.Scraper("gamma", "Gamma")))
        val viewModel = PluginViewModel(component.provider90.get() as PluginManager, component.provider89.get() as PluginDataStore)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PluginsScreen(viewModel = viewModel, onBackPress = {}) }
        viewModel.onAction(AddRepository(server.manifestUrl("main")))
        // Waits until the first repository is fully loaded before adding the second.
        awaitMain("first repository") { viewModel.uiState.value.repositories.size == 1 && !viewModel.uiState.value.isLoading }
        viewModel.onAction(AddRepository(server.manifestUrl("two")))
        // Each badge shows enabled over total scrapers for its own repository: 2/2 for the main
        // repository and 1/1 for the second.
        awaitMain("badges") { "2/2" in texts() && "1/1" in texts() }

        // Off, then on again: before, the second card counted all three scrapers and could only switch them off.
        click("1/1")
        // Tapping the second repository's badge switches off only gamma.
        awaitMain("gamma off") { "0/1" in texts() }
        click("0/1")
        awaitMain("gamma on") { "1/1" in texts() }
        // After off and on again, all three scrapers are enabled, so the main repository's two
        // were never touched.
        assertEquals(listOf(true, true, true), viewModel.uiState.value.scrapers.map { it.enabled })
    }
}
