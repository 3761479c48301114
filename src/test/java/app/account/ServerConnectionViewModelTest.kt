/*
 * Drives a ServerConnectionViewModel built with a counting appRestarter, so each app restart it
 * requests shows up as an increment of restarts. Testing an address fills either testedServer or
 * errorMessage. Applying a tested server saves it in ServerSettings and restarts; switching back
 * saves the official configuration and restarts again.
 */
package app.account

import android.os.Looper
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import discovery.ServerSettings
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.ui.library.ViewModelActionRef
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** Switching to a custom server found by discovery, and back, through the account screen's server panel. */
@RunWith(RobolectricTestRunner::class)
class ServerConnectionViewModelTest {
    private val server = BackendServer().start() as BackendServer
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component = app.b() as ServiceComponent
    private val settings = component.provider67.get() as ServerSettings
    private var restarts = 0
    private val viewModel = ServerConnectionViewModel(app, component.provider69.get() as AuthManager, settings,
        appRestarter = { restarts++ })

    @After
    fun stop() = server.stop()

    /**
     * Polls with a 15 s limit and 50 ms looper steps; the timeout message names the awaited step
     * and the last state.
     */
    private fun await(what: String, done: (ServerConnectionUiState) -> Boolean): ServerConnectionUiState {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what, state ${viewModel.uiState.value}")
    }

    @Test
    fun aDiscoveredServerIsSavedAndTheAppRestarts() {
        assertTrue(!viewModel.uiState.value.activeServer.isCustom)
        viewModel.testServer(server.baseUrl)
        // Stops on either outcome, so an error leaves testedServer null and the !! below fails
        // with it.
        val tested = await("tested") { !it.isTesting && (it.testedServer != null || it.errorMessage != null) }
        assertEquals(server.baseUrl, tested.testedServer!!.backendUrl)

        // Action index 2 is expected to apply the tested server: one restart, the stub's URL
        // saved, a custom server active and no error.
        ViewModelActionRef(viewModel, 2)()
        val applied = await("applied") { !it.isApplying && restarts == 1 }
        assertEquals(server.baseUrl, settings.current().backendUrl)
        assertTrue(applied.activeServer.isCustom)
        assertNull(applied.errorMessage)

        // Back to the official server.
        ViewModelActionRef(viewModel, 3)()
        // Each switch requests its own restart, so the count goes from 1 to 2.
        await("official again") { restarts == 2 }
        assertEquals(ServerSettings.OFFICIAL, settings.current())
    }

    @Test
    fun refusedServersGiveTheScreensMessages() {
        // Giving the official server's address yields this message.
        viewModel.testServer("https://api.backend.example")
        assertEquals("The official server is already in use", await("official") { it.errorMessage != null }.errorMessage)

        // The stub's discovery endpoint answers 503: the status code appears in the message,
        // nothing is kept as tested and no restart happens.
        server.discoveryStatus = 503
        viewModel.testServer(server.baseUrl)
        val failed = await("http error") { !it.isTesting && it.errorMessage != null }
        assertEquals("The server answered HTTP 503", failed.errorMessage)
        assertNull(failed.testedServer)
        assertEquals(0, restarts)
    }
}
