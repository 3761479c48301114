/*
 * Covers the TV side of the phone web config. An AddonConfigServer on a free local port serves the
 * view model's webConfigJson on GET /api/config and passes each parsed POST to
 * handlePendingChange. The view model turns that into pendingChange on uiState by comparing it
 * with what is installed. It applies nothing until confirmPendingChange, and rejectPendingChange
 * drops it. Both tests install stub addons first, poll uiState with the main looper idled, and
 * read the layout store back to see what a confirmed change saved.
 */
package app.addons.ui

import android.os.Looper
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.server.AddonConfigServer
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub
import java.net.HttpURLConnection
import java.net.URL

/** The addon web config: the phone's POST becomes a pending change on the TV, confirmed or rejected there. */
@RunWith(RobolectricTestRunner::class)
class AddonWebConfigTest {
    private lateinit var addons: AddonServerStub
    /**
     * Nullable because only one test starts it; tearDown stops it when set, then stops the addon
     * stub.
     */
    private var configServer: AddonConfigServer? = null
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        addons = AddonServerStub()
        for (key in listOf("a", "b", "c")) {
            addons.addAddon(key, name = "Addon ${key.uppercase()}").catalogs += AddonServerStub.Catalog("movie", "top", "Top")
        }
    }

    @After
    fun tearDown() {
        configServer?.stop()
        addons.stop()
    }

    private val graph get() = app.b() as ServiceComponent
    /**
     * Fetched through the component on each access, so the view model and the assertions read the
     * same LayoutPreferenceDataStore.
     */
    private val layoutStore get() = graph.provider197.get() as LayoutPreferenceDataStore

    /**
     * Unlike the manager test, this passes the layout and collection stores, so a confirmed
     * catalog change can be checked in layoutStore.
     */
    private fun viewModel() = AddonManagerViewModel(
        graph.provider131.get() as AddonRepositoryImpl, app, layoutStore, graph.provider201.get() as CollectionStore,
    )

    /**
     * Same polling loop as in the manager test: idle the main looper, test the condition, give up
     * after five seconds.
     */
    private fun awaitState(vm: AddonManagerViewModel, condition: (AddonManagerUiState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(vm.uiState.value)) return
            check(System.currentTimeMillis() < deadline) { "state not reached: ${vm.uiState.value}" }
            Thread.sleep(10)
        }
    }

    /**
     * Minimal HTTP client: writes the body only when one is given and returns the status code with
     * the response text.
     */
    private fun request(method: String, url: String, body: String? = null): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        // HttpURLConnection throws when inputStream is read for statuses of 400 and above, so
        // those bodies are read from errorStream.
        val text = (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
        return code to text
    }

    @Test
    fun phonePost_becomesPendingChange_confirmAppliesIt() {
        val vm = viewModel()
        for (key in listOf("a", "b")) {
            vm.onInstallUrlChange(addons.manifestUrl(key))
            vm.submit()
            awaitState(vm) { !it.isInstalling }
        }
        awaitState(vm) { it.installedAddons.size == 2 }
        // The server the QR mode starts, with the same handlers.
        configServer = AddonConfigServer.startOnAvailablePort(vm::webConfigJson, { vm.handlePendingChange(it) })
        // Loopback base URL built from the port the server actually bound.
        val base = "http://127.0.0.1:${configServer!!.listeningPort}"

        val (getCode, config) = request("GET", "$base/api/config")
        assertEquals(200, getCode)
        // The served config lists addons by base URL and carries their names.
        assertTrue(config.contains(addons.baseUrl("a")) && config.contains("Addon B"))

        // A body without an addon list is refused and proposes nothing.
        assertEquals(400, request("POST", "$base/api/config", "{\"catalogOrder\":[]}").first)
        assertNull(vm.uiState.value.pendingChange)

        // The page's own JSON sent back unchanged proposes no change.
        assertEquals(200, request("POST", "$base/api/config", config).first)
        // Polled, because pendingChange may be set after the POST has returned.
        awaitState(vm) { it.pendingChange != null }
        vm.uiState.value.pendingChange!!.let {
            assertTrue(it.addedUrls.isEmpty() && it.removedUrls.isEmpty() && !it.catalogsReordered)
            assertTrue(it.disabledCatalogNames.isEmpty() && it.enabledCatalogNames.isEmpty())
        }
        // Cleared so the next POST starts with no pending change.
        vm.rejectPendingChange()

        // B is sent as its base URL with a trailing slash and C as a manifest URL, with A left
        // out; B matches the installed B after normalizing, so only C is added and only A removed.
        val (postCode, _) = request("POST", "$base/api/config", "{\"addons\":[\"${addons.baseUrl("b")}/\",\"${addons.manifestUrl("c")}\"]}")
        assertEquals(200, postCode)
        // Waits for addedNames, not just any pending change, since C's name has to come from its
        // manifest.
        awaitState(vm) { it.pendingChange?.addedNames?.isNotEmpty() == true }
        val pending = vm.uiState.value.pendingChange!!
        assertEquals(listOf(addons.manifestUrl("c")), pending.addedUrls)
        assertEquals(listOf(addons.baseUrl("a")), pending.removedUrls)
        // removedNames is keyed by the installed base URL, addedNames by the URL as proposed.
        assertEquals("Addon A", pending.removedNames[addons.baseUrl("a")])
        assertEquals("Addon C", pending.addedNames[addons.manifestUrl("c")])
        // Nothing is applied before the TV confirms.
        assertEquals(listOf("Addon A", "Addon B"), vm.uiState.value.installedAddons.map { it.name })

        vm.confirmPendingChange()
        // After confirming, the installed order follows the proposal: B, then C.
        awaitState(vm) { it.pendingChange == null && it.installedAddons.map { a -> a.name } == listOf("Addon B", "Addon C") }
    }

    @Test
    fun pendingChange_previewComparesNormalizedUrlsAndCatalogKeys() {
        val vm = viewModel()
        vm.onInstallUrlChange(addons.manifestUrl("a"))
        vm.submit()
        awaitState(vm) { it.installedAddons.size == 1 }
        // Catalog keys join the addon id, the type and the catalog id with underscores; the stub's
        // addon a has id stub.a.
        val key = "stub.a_movie_top"
        // Calls the handler directly with the output of parseChange, skipping HTTP.
        vm.handlePendingChange(
            AddonConfigServer.parseChange(
                "{\"addons\":[\"${addons.manifestUrl("a")}\"],\"catalogOrder\":[\"unknown\",\"$key\",\"$key\"],\"disabledCatalogs\":[\"movie:top\"]}",
            ),
        )
        val pending = vm.uiState.value.pendingChange!!
        assertTrue(pending.addedUrls.isEmpty() && pending.removedUrls.isEmpty())
        // The unknown key and the duplicate are dropped, leaving one key.
        assertEquals(listOf(key), pending.proposedCatalogOrderKeys)
        // A one-key order that matches the only catalog counts as no reordering.
        assertEquals(false, pending.catalogsReordered)
        // The JSON names a disabled catalog as type:id, and the preview shows it as catalog name
        // and addon name.
        assertEquals(listOf("Top • Addon A"), pending.disabledCatalogNames)
        vm.rejectPendingChange()
        assertNull(vm.uiState.value.pendingChange)
        assertEquals(listOf("Addon A"), vm.uiState.value.installedAddons.map { it.name })
        // Rejecting saves nothing: the set read by getHeroCatalogKeys stays empty.
        assertTrue(runBlocking { layoutStore.getHeroCatalogKeys().first() }.isEmpty())

        // Confirmed: the catalog is hidden on home; following the addons' order keeps no saved order.
        vm.handlePendingChange(
            AddonConfigServer.parseChange(
                "{\"addons\":[\"${addons.manifestUrl("a")}\"],\"disabledCatalogs\":[\"movie:top\"],\"followAddonsOrder\":true}",
            ),
        )
        vm.confirmPendingChange()
        awaitState(vm) { it.pendingChange == null }
        // The disabled catalog is saved as "movie:top" in the set read by getHeroCatalogKeys.
        assertEquals(setOf("movie:top"), runBlocking { layoutStore.getHeroCatalogKeys().first() })
        assertTrue(runBlocking { layoutStore.catalogOrder.first() }.isEmpty())
    }
}
