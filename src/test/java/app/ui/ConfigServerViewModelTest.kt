/*
 * Drives ConfigServerViewModel in two ways and checks the result in its uiState and in the
 * LayoutPreferenceDataStore taken from the same component. One way is direct calls to onAction and
 * onLayoutSelected; the other is HTTP calls to the poster and badge config servers. The changes
 * land through work posted to the main looper, so the await helper pumps the Robolectric looper
 * until the state matches. Poster servers are stored on the view model's posterServer so the After
 * hook can stop them. The badge test stops its own server instead.
 */
package app.ui

import android.os.Looper
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.server.CustomPosterConfigServer
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.data.local.ConfigStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Layout, poster and badge settings through the settings view model over the graph's layout store. */
@RunWith(RobolectricTestRunner::class)
class ConfigServerViewModelTest {
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * The view model below is built over this same store instance, so anything it writes is what
     * the assertions read back from the store's flows.
     */
    private val store = component.provider197.get() as LayoutPreferenceDataStore
    private val viewModel = ConfigServerViewModel(RuntimeEnvironment.getApplication(), store, component.provider151.get() as ConfigStore)

    @After
    fun stopServers() {
        // Both fields are nullable, and the safe calls skip a test that never started a server.
        viewModel.posterServer?.stop()
        viewModel.badgeServer?.stop()
    }

    /**
     * Polls for up to 10 seconds. Each round advances the main looper 50 ms so posted work runs,
     * then tests the predicate on the current state and returns that state. It sleeps 20 ms
     * between rounds so background threads such as the HTTP server's can progress. On timeout it
     * fails with the label and the last state seen.
     */
    private fun await(what: String, done: (LayoutSettingsUiState) -> Boolean): LayoutSettingsUiState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what, state ${viewModel.uiState.value}")
    }

    /**
     * Sends one request over HttpURLConnection to the loopback address. A body turns on doOutput
     * and is written as the UTF-8 bytes of the string. For status 400 and above the text comes
     * from errorStream, since inputStream throws for error codes. Returns the status code paired
     * with the whole response text.
     */
    private fun http(port: Int, method: String, path: String, body: String? = null): Pair<Int, String> {
        val connection = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.readTimeout = 10_000
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading responseCode sends the request and waits for the reply, bounded by the 10 second
        // read timeout.
        val code = connection.responseCode
        val text = (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
        return code to text
    }

    @Test
    fun layoutEventsAreStoredAndComeBackThroughTheState() {
        // Each of the three changes is a separate event, so the await below waits until all three
        // show in one state.
        viewModel.onAction(SetPosterLabelsEnabled(false))
        viewModel.onAction(SetHeroSectionEnabled(false))
        viewModel.onLayoutSelected(com.sysalin.tv.domain.model.HomeLayout.GRID)
        val state = await("stored") { !it.posterLabelsEnabled && !it.heroSectionEnabled && it.selectedLayout == com.sysalin.tv.domain.model.HomeLayout.GRID }
        // After these events hasChosen is true.
        assertTrue(state.hasChosen)
        // Reading the store flows directly checks that the switches reached storage and are not
        // only held in the UI state.
        assertFalse(runBlocking { store.posterLabelsEnabled.first() })
        assertFalse(runBlocking { store.heroSectionEnabled.first() })
    }

    @Test
    fun posterCardSizeRules() {
        // A radius of 40 is above the allowed range and comes back as 32.
        viewModel.onAction(SetPosterCardCornerRadius(40))
        assertEquals(32, await("radius clamped") { it.posterCardCornerRadiusDp == 32 }.posterCardCornerRadiusDp)
        viewModel.onAction(SetPosterCardWidth(140))
        val sized = await("width") { it.posterCardWidthDp == 140 }
        // Width 140 gives height 210, a width-to-height ratio of 2:3 (140 × 1.5).
        assertEquals(210, sized.posterCardHeightDp)
        viewModel.onAction(SetPosterCardWidth(20))
        // Width 20 is raised to 100, and the height follows the clamped width: 100 × 1.5 = 150.
        assertEquals(150, await("width clamped") { it.posterCardWidthDp == 100 }.posterCardHeightDp)
    }

    @Test
    fun posterServerServesAndSavesTheSettingsAndRefusesAPatternWithoutId() {
        // startOnAvailablePort returns a nullable server, hence the assertNotNull before the port
        // is read.
        val server = CustomPosterConfigServer.startOnAvailablePort(ConfigRequestHandler(viewModel, 0), SettingsCallback(viewModel, 0), viewModel.context)
        assertNotNull(server)
        // Kept on the view model so the After hook stops it even when an assertion below fails.
        viewModel.posterServer = server
        val port = server!!.listeningPort
        val (code, page) = http(port, "GET", "/")
        assertEquals(200, code)
        assertTrue(page.contains("<html"))

        // A pattern containing {id} is accepted, and the response body echoes it. The view model
        // state is updated asynchronously, hence the await that follows.
        val (saved, json) = http(port, "POST", "/api/config", """{"customPosterUrlPattern":"http://127.0.0.1/p/{id}.jpg","customPosterEnabledScreens":["HOME"]}""")
        assertEquals(200, saved)
        assertTrue(json.contains("{id}"))
        val state = await("poster saved") { it.customPosterEnabledScreens == setOf("HOME") }
        assertEquals("http://127.0.0.1/p/{id}.jpg", state.customPosterUrlPattern)

        // A pattern without {id} is refused with 400, and the state keeps the pattern saved
        // before.
        val (refused, _) = http(port, "POST", "/api/config", """{"customPosterUrlPattern":"http://127.0.0.1/p.jpg"}""")
        assertEquals(400, refused)
        assertEquals("http://127.0.0.1/p/{id}.jpg", viewModel.uiState.value.customPosterUrlPattern)
        // A path the server does not serve answers 404.
        assertEquals(404, http(port, "GET", "/nothing").first)
    }

    @Test
    fun posterServerSavesAPatternWithAccentedLetters() {
        val server = CustomPosterConfigServer.startOnAvailablePort(ConfigRequestHandler(viewModel, 0), SettingsCallback(viewModel, 0), viewModel.context)!!
        viewModel.posterServer = server
        // The accented letters check that non-ASCII text in the request body reaches the state
        // unchanged.
        val (saved, _) = http(server.listeningPort, "POST", "/api/config", """{"customPosterUrlPattern":"http://127.0.0.1/affichés/{id}.jpg"}""")
        assertEquals(200, saved)
        assertEquals("http://127.0.0.1/affichés/{id}.jpg", await("poster saved") { "{id}" in it.customPosterUrlPattern }.customPosterUrlPattern)
    }

    @Test
    fun unsetPosterScreensShowAsEveryScreenAndAPageSaveKeepsThem() {
        // Waits until the store has been read; screens never stored read as defaultEnabledScreens.
        await("screens read") { it.customPosterEnabledScreens == posters.PosterScreen.defaultEnabledScreens }
        // Takes the JSON the page is given, whose pattern is empty, and puts in a pattern with
        // {id} so the save is accepted. The screen list is sent back exactly as the page received
        // it.
        val page = viewModel.posterConfigJson().replace("\"customPosterUrlPattern\":\"\"", "\"customPosterUrlPattern\":\"http://127.0.0.1/{id}\"")
        runBlocking { viewModel.savePosterConfig(page) }
        // The stored screen set equals the default set, so a save from the page does not narrow
        // the screens that were shown as enabled.
        assertEquals(posters.PosterScreen.defaultEnabledScreens, runBlocking { store.fourthPreferenceFlow.first() })
    }

    @Test
    fun badgeServerAppliesKnownPlacementsOnly() {
        val server = StreamBadgeConfigServer.startOnAvailablePort(ConfigRequestHandler(viewModel, 1), SettingsCallback(viewModel, 1), viewModel.context, ConfigRequestHandler(viewModel, 2))!!
        val port = server.listeningPort
        // A known field is applied to badgeSettings by the time the 200 arrives, since it is
        // checked without waiting.
        assertEquals(200, http(port, "POST", "/api/config", """{"showAddonLogo":false}""").first)
        assertFalse(viewModel.badgeSettings.value.showAddonLogo)
        // An unknown placement name is refused with 400.
        assertEquals(400, http(port, "POST", "/api/config", """{"badgePlacement":"SIDEWAYS"}""").first)
        // /api/addons answers an empty JSON list in this setup.
        assertEquals("[]", http(port, "GET", "/api/addons").second)
        server.stop()
        // isAlive is false straight after stop returns.
        assertFalse(server.isAlive)
    }
}
