package app.settings

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/**
 * The settings route opens the first-commit debug page (DebugScreen over slot 32, through its
 * compiled form `AuthScreen`) in place: its error dialog opens and closes, and a manual sign-in
 * without an email goes through the first-commit `LoginHandler`, is refused by the backend and
 * shown as a failure.
 */
@RunWith(RobolectricTestRunner::class)
class DebugPageRouteTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    @Test
    fun debugPageShowsItsDialog_andABlankSignInFails() {
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        launchAt("settings")
        awaitMain("debug entry") { "Debug" in texts() }
        click("Debug")
        awaitMain("debug page") { "Manual sign-in" in texts() && "Test error" in texts() }

        click("Test error")
        awaitMain("error dialog") { "This is a test error dialog." in texts() }
        click("OK")
        awaitMain("dialog closed") { "This is a test error dialog." !in texts() }

        click("Sign in")
        awaitMain("sign-in refused", timeoutMs = 20_000) { texts().any { it.startsWith("Failed") } }
        assertTrue("Manual sign-in" in texts())
    }
}
