/*
 * Tests AutoNextController, the stream screen's view model, over stub addon servers, with the
 * repositories and datastores taken from the application's service component. Each test installs
 * addons, sets the player settings and builds the controller with a SavedStateHandle for title
 * tt1. It then drives the main looper until the UI state settles. The tests cover manual selection
 * with no pick, giving up when nothing is playable, and badge rules imported from a served JSON
 * file.
 */
package app.autoplay

import android.os.Looper
import java.time.Duration
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import app.flow.ListFlowSource
import app.playback2.AddonRepositoryImpl
import app.playback2.StreamRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.NetworkResult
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
import stubserver.MediaFileServer
import stubserver.addon.AddonServerStub
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore

/** The stream screen's view model over two stub addons, with its services from the graph. */
@RunWith(RobolectricTestRunner::class)
class AutoNextControllerTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        // A new stub per test keeps the addons and streams of one test out of the next.
        server = AddonServerStub()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Installs three tt1 streams in total, two on the first addon and one on the second, so a full
     * listing has size 3.
     */
    private fun installTwoAddons() = runBlocking {
        val addons = component().provider131.get() as AddonRepositoryImpl
        server.addAddon("one", name = "One").streams["tt1"] =
            mutableListOf("720p WEB" to "http://127.0.0.1:1/a.mkv", "1080p HDR10" to "http://127.0.0.1:1/b.mkv")
        server.addAddon("two", name = "Two").streams["tt1"] = mutableListOf("2160p DV" to "http://127.0.0.1:1/c.mkv")
        for (key in listOf("one", "two")) {
            // Each install must report success, or the later stream counts would be meaningless.
            assertTrue(addons.installAddon(server.manifestUrl(key)) is NetworkResult.Success)
        }
    }

    /**
     * The extra pairs come after the defaults in mapOf, so a pair with the same key overrides the
     * default.
     */
    private fun controller(vararg args: Pair<String, Any?>): AutoNextController {
        val c = component()
        return AutoNextController(
            context = app,
            streamRepository = c.provider43.get() as StreamRepository,
            playerSettingsDataStore = c.provider44.get() as PlayerSettingsDataStore,
            repository = c.listFlowSourceProvider.get() as ListFlowSource,
            savedStateHandle = SavedStateHandle(mapOf("videoId" to "tt1", "contentType" to "movie", "title" to "Film", *args)),
        )
    }

    /**
     * Polls for up to 20 s, each round advancing the main looper by 50 ms of virtual time and
     * sleeping 10 ms of real time so work on other threads can progress. The final assert fails
     * with "timed out" if the condition never held.
     */
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    private fun enableAutoSelect() = runBlocking {
        val store = component().provider44.get() as PlayerSettingsDataStore
        // Auto-select and prefer-HDR are both on, so only the manualSelection argument can keep
        // the controller from picking.
        store.dataStore.edit { it[store.autoSelectEnabledKey] = true; it[store.preferHdrKey] = true }
    }

    @Test
    fun manualSelectionListsTheStreamsWithoutPicking() {
        installTwoAddons()
        enableAutoSelect()
        // The flag is passed as the string "true", as it would arrive through a route argument.
        val vm = controller("manualSelection" to "true")
        runUntil { !vm.uiState.value.isLoading }
        // Two streams from the first addon plus one from the second.
        assertEquals(3, vm.uiState.value.filteredStreams.size)
        assertNull(vm.uiState.value.autoPlayStream)
        assertFalse(vm.uiState.value.showDirectAutoPlayOverlay)
    }

    @Test
    fun autoplayGivesUpWhenTheFirstAnswerHasNothingToPick() {
        // The only stream is an external link, so the first answer has nothing the player could
        // pick.
        server.addAddon("web", name = "Web").streams["tt1"] = mutableListOf("Watch on the site" to "externalUrl:https://example.org/tt1")
        assertTrue(runBlocking { (component().provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("web")) } is NetworkResult.Success)
        enableAutoSelect()
        val vm = controller()
        // The first commit's collector stops waiting (no torrent cache check runs) and hides the direct overlay.
        runUntil { vm.autoPlayBusy && !vm.uiState.value.isLoading }
        assertFalse(vm.uiState.value.showDirectAutoPlayOverlay)
        assertFalse(vm.uiState.value.isDirectAutoPlayFlow)
        assertNull(vm.uiState.value.autoPlayStream)
    }

    @Test
    fun importedBadgesMarkTheMatchingStreams() {
        installTwoAddons()
        val files = MediaFileServer().start() as MediaFileServer
        try {
            // Four rules: 4K and HDR are valid, WEB is disabled, and Bad has an unclosed group
            // that does not compile.
            val url = files.put(
                "/badges.json",
                """{"filters":[{"name":"4K","pattern":"(?i)\\b(2160p|4k)\\b"},{"name":"HDR","pattern":"(?i)hdr|\\bdv\\b"},""" +
                    """{"name":"WEB","pattern":"WEB","isEnabled":false},{"name":"Bad","pattern":"(2160p"}]}""",
            )
            val store = component().provider57.get() as StreamBadgeSettingsDataStore
            // A missing file fails and saves nothing.
            assertTrue(runBlocking { runCatching { store.importFrom(files.baseUrl + "/none.json") } }.exceptionOrNull() is java.io.IOException)
            assertFalse(runBlocking { store.badgeSettings.first() }.rules.hasImports())
            runBlocking { store.importFrom(url) }
            val vm = controller("manualSelection" to "true")
            // Waits for all three streams, because loading can end before every addon has
            // answered.
            runUntil { !vm.uiState.value.isLoading && vm.streams.size == 3 }
            val badges = vm.streams.associate { it.url to it.badges.map { badge -> badge.name } }
            // "2160p DV" matches 4K, and also HDR through the case-insensitive word "dv".
            assertEquals(listOf("4K", "HDR"), badges["http://127.0.0.1:1/c.mkv"])
            // "1080p HDR10" matches HDR because that pattern's "hdr" has no word boundary, and
            // 1080p does not match 4K.
            assertEquals(listOf("HDR"), badges["http://127.0.0.1:1/b.mkv"])
            // The 720p WEB stream's only filter is switched off; the filter whose pattern does not compile is skipped.
            assertEquals(emptyList<String>(), badges["http://127.0.0.1:1/a.mkv"])
        } finally {
            // Stops the file server even when an assertion fails.
            files.stop()
        }
    }
}
