/*
 * Exercises the graph's PluginManager against a local PluginRepoServer. Results are read back from
 * the PluginDataStore that the same graph provides, so each write by the manager shows up in that
 * store's flows. publish() places a named manifest on the server, and manifestUrl() gives its
 * address. The second class drives PluginViewModel and polls its uiState on the main looper until
 * the wanted state appears.
 */
package com.sysalin.tv.core.plugin

import app.progress.readyProfileManager
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.data.local.PluginDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import androidx.datastore.preferences.core.edit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.PluginRepoServer

/** Plugin repositories added, refreshed and removed through the graph's plugin manager, from a repository stand-in. */
@RunWith(RobolectricTestRunner::class)
class PluginManagerTest {
    /**
     * The server is started in the field initializer, once per test instance, and stop() shuts it
     * down after each test.
     */
    private val server = PluginRepoServer().start() as PluginRepoServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val manager = component.provider90.get() as PluginManager
    private val store = component.provider89.get() as PluginDataStore

    @After
    fun stop() = server.stop()

    @Test
    fun aRepositoryIsAddedRefreshedAndRemovedWithItsScrapers() = runBlocking {
        // alpha lists no types and beta lists only movie. Both are expected to be enabled right
        // after the add.
        server.publish("main", "Main scrapers", listOf(PluginRepoServer.Scraper("alpha", "Alpha"), PluginRepoServer.Scraper("beta", "Beta", types = listOf("movie"))))
        val repository = manager.addRepository(server.manifestUrl("main")).getOrThrow()
        assertEquals("Main scrapers", repository.name)
        assertEquals(2, repository.scraperCount)
        assertEquals(listOf("alpha", "beta"), store.enabledScrapers.first().map { it.id })
        // Every stored scraper carries the id of the repository it came from.
        assertTrue(store.scrapers.first().all { it.repositoryId == repository.id })

        // The same URL can't be added twice.
        assertTrue(manager.addRepository(server.manifestUrl("main")).isFailure)

        manager.setScraperEnabled("beta", false)
        assertEquals(listOf("beta"), store.disabledScrapers.first().map { it.id })

        // On refresh a scraper the repository still lists keeps its state; new ones come in, dropped ones go.
        server.publish("main", "Main scrapers", listOf(PluginRepoServer.Scraper("beta", "Beta", "2.0.0"), PluginRepoServer.Scraper("gamma", "Gamma")))
        manager.refreshRepository(repository.id).getOrThrow()
        val scrapers = store.scrapers.first()
        assertEquals(listOf("beta", "gamma"), scrapers.map { it.id })
        // beta keeps the disabled state it had before the refresh, while its version follows the
        // new manifest.
        assertEquals(false, scrapers.first { it.id == "beta" }.enabled)
        assertEquals("2.0.0", scrapers.first { it.id == "beta" }.version)

        // Turns on every scraper of the repository in one call, including the disabled beta.
        manager.setRepositoryScrapersEnabled(repository.id, true)
        assertEquals(listOf("beta", "gamma"), store.enabledScrapers.first().map { it.id })

        // Removing the repository removes its scrapers from the store as well.
        manager.removeRepository(repository.id)
        assertTrue(store.repositories.first().isEmpty())
        assertTrue(store.scrapers.first().isEmpty())
    }

    @Test
    fun unreadableRepositoriesAreRefusedAndNothingIsStored() = runBlocking {
        // "missing" was never published, and "not a url" is not an address. Both adds fail, and
        // the server's manifestRequests count is expected to stay at 0.
        assertTrue(manager.addRepository(server.manifestUrl("missing")).isFailure)
        assertTrue(manager.addRepository("not a url").isFailure)
        assertTrue(store.repositories.first().isEmpty())
        assertEquals(0, server.manifestRequests)
    }

    @Test
    fun aProfileUsingThePrimaryPluginsSeesProfileOnesRepositories() = runBlocking {
        server.publish("shared", "Shared", listOf(PluginRepoServer.Scraper("s1", "One")))
        // The repository is added while the primary profile is still active.
        manager.addRepository(server.manifestUrl("shared")).getOrThrow()

        val profiles = readyProfileManager(component)
        // createProfile returns a nullable profile, and the !! ends the test if creation fails.
        val child = profiles.createProfile("Child", "#000000", "")!!
        val own = profiles.createProfile("Own", "#000000", "")!!
        profiles.updateProfile(child.copy(usesPrimaryPlugins = true))
        val profileStore = component.provider65.get() as ChannelOrderStore

        // The active profile is switched by writing its id straight into the ChannelOrderStore's
        // data store.
        profileStore.dataStore.edit { it[profileStore.activeProfileKey] = child.id }
        // withTimeout limits each first { } wait, which would otherwise suspend until a matching
        // value is emitted. The profile list and the active id must settle before the scrapers are
        // read.
        withTimeout(5_000) { profiles.profiles.first { list -> list.any { it.id == child.id && it.usesPrimaryPlugins } } }
        withTimeout(5_000) { profiles.activeProfileId.first { it == child.id } }
        // The child uses the primary plugins, so it sees the scraper of the shared repository.
        assertEquals(listOf("s1"), withTimeout(5_000) { store.scrapers.first { it.isNotEmpty() } }.map { it.id })

        profileStore.dataStore.edit { it[profileStore.activeProfileKey] = own.id }
        withTimeout(5_000) { profiles.activeProfileId.first { it == own.id } }
        // The own profile does not use the primary plugins, so its scraper list comes out empty.
        assertTrue(withTimeout(5_000) { store.scrapers.first { it.isEmpty() } }.isEmpty())
    }
}

/** The plugins screen's view model shows each repository change's outcome. */
@RunWith(RobolectricTestRunner::class)
class PluginViewModelTest {
    private val server = PluginRepoServer().start() as PluginRepoServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val viewModel = app.ui.actions.PluginViewModel(component.provider90.get() as PluginManager, component.provider89.get() as PluginDataStore)

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to 10 s. Each round advances the main looper by 50 ms so that the view model's
     * main-thread work runs, then checks the state, then sleeps 20 ms of real time for the network
     * work. If the state is never reached, it throws with the last state seen.
     */
    private fun await(done: (app.ui.actions.PluginUiState) -> Boolean): app.ui.actions.PluginUiState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("state not reached: " + viewModel.uiState.value)
    }

    @Test
    fun addingShowsTheRepositoryAndABadAddressShowsAnError() {
        server.publish("main", "Main", listOf(PluginRepoServer.Scraper("alpha", "Alpha")))
        viewModel.addRepository(server.manifestUrl("main"))
        val added = await { it.repositories.isNotEmpty() && !it.isLoading }
        assertEquals("Repository added", added.successMessage)
        assertEquals(listOf("alpha"), added.scrapers.map { it.id })

        // clearMessages runs before the failing add. The failed state then has an error, no
        // success message, and still only the one repository.
        viewModel.clearMessages()
        viewModel.addRepository(server.manifestUrl("gone"))
        val failed = await { !it.isLoading && it.errorMessage != null }
        assertEquals(1, failed.repositories.size)
        assertEquals(null, failed.successMessage)
    }
}
