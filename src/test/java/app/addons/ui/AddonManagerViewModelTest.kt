/*
 * Drives AddonManagerViewModel under Robolectric against a local addon stub that serves three
 * addons, a, b and c, each with one movie catalog. Each test builds a view model on the
 * application's repository and calls its input methods. It then polls uiState with awaitState,
 * which idles the main looper until a condition holds or five seconds pass. install chains
 * onInstallUrlChange, submit and a wait for isInstalling to clear, so several addons can be
 * installed in a row. Pending remote changes are injected by writing uiState directly, then
 * confirmed or rejected.
 */
package app.addons.ui

import android.os.Looper
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

@RunWith(RobolectricTestRunner::class)
class AddonManagerViewModelTest {
    /**
     * Recreated in setUp and stopped in tearDown, so every test starts with a fresh stub and the
     * same three addons.
     */
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server = AddonServerStub()
        // Each name is the key upper-cased, so key "a" gives "Addon A"; the assertions compare
        // installed lists by these names.
        for (key in listOf("a", "b", "c")) {
            server.addAddon(key, name = "Addon ${key.uppercase()}").catalogs += AddonServerStub.Catalog("movie", "top", "Top")
        }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The view model works on the AddonRepositoryImpl that the application's ServiceComponent
     * hands out through provider131, not on a separate instance.
     */
    private fun viewModel() =
        AddonManagerViewModel((app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl, app)

    /** Runs the main looper until the condition holds (the install's request runs off the main thread). */
    private fun awaitState(vm: AddonManagerViewModel, condition: (AddonManagerUiState) -> Boolean) {
        // Five-second bound: check throws with the last state seen, so a stuck condition fails the
        // test instead of hanging it.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            // Runs the main-looper work queued so far before each check, so state updates
            // delivered to the main thread show up in uiState.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(vm.uiState.value)) return
            check(System.currentTimeMillis() < deadline) { "state not reached: ${vm.uiState.value}" }
            // Short pause lets the background request progress before the next idle.
            Thread.sleep(10)
        }
    }

    private fun install(vm: AddonManagerViewModel, url: String) {
        vm.onInstallUrlChange(url)
        vm.submit()
        // Waits only for the attempt to end, whether it succeeded or failed; callers wait for the
        // installed list separately when they need it.
        awaitState(vm) { !it.isInstalling }
    }

    @Test
    fun submit_installsTheTypedUrlAndReportsIt() {
        val vm = viewModel()
        // Lets the initial load finish before a URL is typed.
        awaitState(vm) { !it.isLoading }
        // The spaces on both sides check that the URL is trimmed; on success installUrl is reset
        // to an empty string.
        install(vm, "  " + server.manifestUrl("a") + "  ")
        awaitState(vm) { it.installedAddons.size == 1 }
        val state = vm.uiState.value
        // The message is built from the manifest's name, "Addon A".
        assertEquals("Addon A installed", state.transientMessage)
        assertFalse(state.transientMessageIsError)
        assertEquals("", state.installUrl)
        assertNull(state.error)
    }

    @Test
    fun submit_failureKeepsTheUrlAndShowsTheError_blankDoesNothing() {
        val vm = viewModel()
        awaitState(vm) { !it.isLoading }
        // A whitespace-only URL is ignored: submit never sets isInstalling, so the check right
        // after needs no wait.
        vm.onInstallUrlChange("   ")
        vm.submit()
        assertFalse(vm.uiState.value.isInstalling)
        // Key "missing" was never added to the stub, so its manifest answers 404, and the error
        // text must carry that code.
        val missing = server.manifestUrl("missing")
        install(vm, missing)
        val state = vm.uiState.value
        assertTrue(state.transientMessageIsError)
        assertTrue(state.error!!.contains("404"))
        // On failure the typed URL is kept so it can be edited and retried.
        assertEquals(missing, state.installUrl)
        assertTrue(state.installedAddons.isEmpty())
    }

    /** The installed addons' collector (the first-commit StateFlowUpdater): a new list clears a shown error. */
    @Test
    fun installedAddonsChange_clearsTheShownError() {
        val vm = viewModel()
        install(vm, server.manifestUrl("a"))
        awaitState(vm) { it.installedAddons.size == 1 }
        // This failure sets error while one addon stays installed.
        install(vm, server.manifestUrl("missing"))
        assertTrue(vm.uiState.value.error!!.contains("404"))
        // Removal takes the base URL, not the manifest URL; the resulting change of list alone
        // must clear the error.
        vm.removeAddon(server.baseUrl("a"))
        awaitState(vm) { it.installedAddons.isEmpty() }
        assertNull(vm.uiState.value.error)
    }

    @Test
    fun moveAndRemove_changeTheInstalledOrder() {
        val vm = viewModel()
        // Installed in order a, b, c, giving the starting order Addon A, Addon B, Addon C.
        for (key in listOf("a", "b", "c")) install(vm, server.manifestUrl(key))
        awaitState(vm) { it.installedAddons.size == 3 }
        // Direction -1 moves C one place up, from third to second, giving A, C, B.
        vm.beginInstall(-1, server.baseUrl("c"))
        awaitState(vm) { it.installedAddons.map { a -> a.name } == listOf("Addon A", "Addon C", "Addon B") }
        // Moving the first one further up changes nothing.
        vm.beginInstall(-1, server.baseUrl("a"))
        // Removing C from A, C, B leaves A, B; the wait also shows that the no-op move kept A
        // first.
        vm.removeAddon(server.baseUrl("c"))
        awaitState(vm) { it.installedAddons.map { a -> a.name } == listOf("Addon A", "Addon B") }
    }

    /**
     * Only the addon lists vary; catalog, collection and order fields are empty, null or false, so
     * the change is purely adds and removes.
     */
    private fun pendingChange(proposed: List<String>, added: List<String>, removed: List<String>) = PendingChangeInfo(
        changeId = "c1", proposedUrls = proposed, proposedCatalogOrderKeys = emptyList(), proposedDisabledCatalogKeys = emptyList(),
        addedUrls = added, removedUrls = removed, catalogsReordered = false, disabledCatalogNames = emptyList(),
        enabledCatalogNames = emptyList(), addedNames = emptyMap(), removedNames = emptyMap(), collectionsChanged = false,
        proposedCollectionsJson = null, proposedCollectionCount = 0, proposedDisabledCollectionKeys = emptyList(),
        proposedFollowAddonsOrder = null, isApplying = false,
    )

    @Test
    fun pendingRemoteChange_confirmAppliesAddsRemovesAndOrder_rejectChangesNothing() {
        val vm = viewModel()
        for (key in listOf("a", "b")) install(vm, server.manifestUrl(key))
        awaitState(vm) { it.installedAddons.size == 2 }

        // Rejected: nothing changes.
        vm.uiState.value = vm.uiState.value.copy(pendingChange = pendingChange(listOf(server.manifestUrl("c")), listOf(server.manifestUrl("c")), listOf(server.baseUrl("a"))))
        // Rejecting clears pendingChange without installing C or removing A.
        vm.rejectPendingChange()
        assertNull(vm.uiState.value.pendingChange)
        assertEquals(listOf("Addon A", "Addon B"), vm.uiState.value.installedAddons.map { it.name })

        // Confirmed: A goes, C comes in front of B as the phone ordered them; a broken URL is reported.
        val broken = server.manifestUrl("missing")
        // The proposed list mixes a manifest URL for C, a base URL for B and a 404 URL; B is in
        // neither the added nor the removed list.
        vm.uiState.value = vm.uiState.value.copy(
            pendingChange = pendingChange(listOf(server.manifestUrl("c"), server.baseUrl("b"), broken), listOf(server.manifestUrl("c"), broken), listOf(server.baseUrl("a"))),
        )
        vm.confirmPendingChange()
        // isApplying is set at once, before the background work ends.
        assertTrue(vm.uiState.value.pendingChange!!.isApplying)
        // C lands before B as in proposedUrls, A is gone, and the broken URL adds nothing.
        awaitState(vm) { it.pendingChange == null && it.installedAddons.map { a -> a.name } == listOf("Addon C", "Addon B") }
        assertTrue(vm.uiState.value.transientMessageIsError)
        // The failing URL itself becomes the transient message, flagged as an error.
        assertEquals(broken, vm.uiState.value.transientMessage)
    }
}
