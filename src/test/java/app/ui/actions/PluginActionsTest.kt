/*
 * Tests PluginViewModel, built directly from the component's PluginManager and PluginDataStore,
 * with PluginRepoServer serving repository manifests. One test adds a two-scraper repository and
 * then toggles scrapers per repository and one by one. It also stores two plugin settings and
 * removes the repository through the card action. The other test checks that actions naming
 * unknown repositories produce no messages.
 */
package app.ui.actions

import android.os.Looper
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.PluginDataStore
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.PluginRepoServer

/** The plugins screen's actions (cards, toggles) through its view model over the graph's plugin manager and store. */
@RunWith(RobolectricTestRunner::class)
class PluginActionsTest {
    /**
     * These fields are built at instance creation, once per test, so each test has a new server
     * and view model.
     */
    private val server = PluginRepoServer().start() as PluginRepoServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val store = component.provider89.get() as PluginDataStore
    /**
     * The view model reads the same store that the settings assertions below query.
     */
    private val viewModel = PluginViewModel(component.provider90.get() as PluginManager, store)

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to 10 seconds of wall time, advancing the main looper 50 ms per round. On
     * timeout it throws an AssertionError that includes the view model's state.
     */
    private fun awaitTrue(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what, state ${viewModel.uiState.value}")
    }

    @Test
    fun cardActionsToggleScrapersAndRemoveTheRepository() {
        server.publish("main", "Main scrapers", listOf(PluginRepoServer.Scraper("alpha", "Alpha"), PluginRepoServer.Scraper("beta", "Beta")))
        viewModel.onAction(AddRepository(server.manifestUrl("main")))
        // Waits for both scrapers and for loading to end, so the repository list is final.
        awaitTrue("repository added") { viewModel.uiState.value.scrapers.size == 2 && !viewModel.uiState.value.isLoading }
        val repository = viewModel.uiState.value.repositories.single()

        // Turns off every scraper of that repository by its id.
        viewModel.onAction(ToggleAllScrapersForRepo(repository.id, false))
        awaitTrue("all off") { viewModel.uiState.value.scrapers.none { it.enabled } }
        viewModel.onAction(ToggleScraper("beta", true))
        // Only beta is back on; alpha stays off.
        awaitTrue("beta on") { viewModel.uiState.value.scrapers.filter { it.enabled }.map { it.id } == listOf("beta") }

        viewModel.onAction(SetGroupStreamsByRepository(true))
        viewModel.onAction(SetPluginsEnabled(false))
        // Checked on the store's flows rather than on uiState, reading each first value inside
        // runBlocking.
        awaitTrue("settings stored") {
            runBlocking { store.groupStreamsByRepository.first() && !store.pluginsEnabled.first() }
        }

        // The card's remove button (any kind but 0) removes the repository with its scrapers.
        ToggleRepository(viewModel, repository, 1).invoke()
        // Removal clears the repository and its scrapers and ends the loading.
        awaitTrue("removed") { viewModel.uiState.value.let { it.repositories.isEmpty() && it.scrapers.isEmpty() && !it.isLoading } }
        // The success message includes the repository's name.
        assertEquals("Main scrapers removed", viewModel.uiState.value.successMessage)
    }

    @Test
    fun actionsForUnknownRepositoriesChangeNothing() {
        viewModel.onAction(RemoveRepository("missing"))
        viewModel.onAction(RefreshRepository("missing"))
        // A fixed 200 ms of looper time instead of a wait, since nothing is expected to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Neither message is set: the unknown id triggers no success and no error.
        assertTrue(viewModel.uiState.value.successMessage == null && viewModel.uiState.value.errorMessage == null)
    }
}
