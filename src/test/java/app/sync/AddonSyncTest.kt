/*
 * Tests the round trip of installed addons between the addon repository and the signed-in account.
 * SyncController supplies the repository and its addonSync: pushAddons stores a list on the
 * backend, pullAddons reads it back, and applyRemoteAddons installs a pulled list, either
 * replacing the local one or only adding what is missing. Every test starts signed in with two
 * stub addons served, and order is checked through the installed ids.
 */
package app.sync

import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer
import stubserver.addon.AddonServerStub

/** The installed addons kept in the account through the backend and applied back by the sync service. */
@RunWith(RobolectricTestRunner::class)
class AddonSyncTest {
    private val server = BackendServer().start() as BackendServer
    private val addonServer = AddonServerStub()
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val sync = component.syncControllerProvider.get() as SyncController

    /**
     * Runs before each test: registers the user, points ServerSettings at the backend and signs
     * in, so sync calls have a session. The addons are only served here, not installed.
     */
    @Before
    fun signIn() {
        server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        addonServer.addAddon("one")
        addonServer.addAddon("two")
    }

    @After
    fun stop() {
        // Each stop is wrapped on its own, so a failure stopping one server still lets the other
        // stop.
        runCatching { server.stop() }
        runCatching { addonServer.stop() }
    }

    private fun install(key: String) = runBlocking {
        assertTrue(sync.addonRepository.installAddon(addonServer.manifestUrl(key)) is NetworkResult.Success)
    }

    private fun installedIds() = sync.addonRepository.installedAddons.value.map { it.id }

    @Test
    fun installedAddonsArePushedAndPulledBack() = runBlocking {
        install("one")
        install("two")
        // Pushes the order one, two, which the pulled list is expected to keep.
        sync.addonSync.pushAddons(sync.addonRepository.installedAddons.value).getOrThrow()

        sync.addonRepository.removeAddon(addonServer.manifestUrl("one"))
        sync.addonRepository.removeAddon(addonServer.manifestUrl("two"))
        assertEquals(emptyList<String>(), installedIds())

        val pulled = sync.addonSync.pullAddons().getOrThrow()
        sync.addonRepository.applyRemoteAddons(pulled, true)
        assertEquals(listOf("stub.one", "stub.two"), installedIds())
    }

    @Test
    fun applyingWithoutReplaceKeepsLocalOrderAndAddsOnlyMissingAddons() = runBlocking {
        install("two")
        install("one")
        // The local order is two, one, so the reversed list, one, two, stands for an account order
        // that differs from the local one.
        val remote = sync.addonRepository.installedAddons.value.reversed()
        sync.addonRepository.removeAddon(addonServer.manifestUrl("one"))

        sync.addonRepository.applyRemoteAddons(remote, false)
        // Without replace, two stays first and the missing one is added after it, rather than at
        // its position in the account's list.
        assertEquals(listOf("stub.two", "stub.one"), installedIds())

        // Replacing takes the account's order as is.
        sync.addonRepository.applyRemoteAddons(remote, true)
        assertEquals(listOf("stub.one", "stub.two"), installedIds())
    }

    @Test
    fun pullForAProfileWithNothingStoredIsEmptyAndSignedOutFails() = runBlocking {
        assertEquals(emptyList<Any>(), sync.addonSync.pullAddons().getOrThrow())
        (component.provider69.get() as AuthManager).clearSession().getOrThrow()
        assertTrue(sync.addonSync.pullAddons().isFailure)
        assertTrue(sync.addonSync.pushAddons(emptyList()).isFailure)
    }
}
