/*
 * Reads the server settings from the graph component and checks that they start as
 * ServerSettings.OFFICIAL. It then saves a configuration that points at a local BackendServer and
 * checks that the saved backend becomes current and is flagged as custom.
 */
package auth

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** The account's server setting from the graph: the official backend until a custom one is saved. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    /**
     * The server is started in a field initializer, so each test instance starts its own server,
     * and stop() shuts it down after the test.
     */
    private val server = BackendServer().start() as BackendServer
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component = app.b() as ServiceComponent

    @After
    fun stop() = server.stop()

    @Test
    fun theOfficialBackendIsUsedUntilACustomServerIsSaved() {
        val settings = component.provider67.get() as ServerSettings
        assertEquals(ServerSettings.OFFICIAL, settings.current())
        // The second argument is what current().backendUrl reports afterwards, which is baseUrl +
        // "/x".
        settings.save(ServerConfiguration(server.baseUrl, server.baseUrl + "/x", "k"))
        assertEquals(server.baseUrl + "/x", settings.current().backendUrl)
        assertTrue(settings.current().isCustom)
    }
}
