package auth

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** The app account from the graph against a backend stand-in that the server setting points at. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private val server = BackendServer().start() as BackendServer
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component = app.b() as ServiceComponent

    private val authManager: AuthManager by lazy {
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        component.provider69.get() as AuthManager
    }

    @After
    fun stop() = server.stop()

    private fun awaitState(predicate: (AuthState) -> Boolean) = runBlocking {
        withTimeout(10_000) { authManager.authState.first(predicate) }
    }

    @Test
    fun emailSignInGivesAFullAccountAndClearingSignsOut() {
        val userId = server.addUser("viewer@example.org", "secret-1")
        awaitState { it is AuthState.SignedOut }
        assertFalse(authManager.isAuthenticated)

        val wrong = runBlocking { authManager.signIn("viewer@example.org", "nope") }
        assertTrue(wrong.isFailure)
        assertEquals(AuthState.SignedOut, authManager.authState.value)

        assertTrue(runBlocking { authManager.signIn(" viewer@example.org ", "secret-1") }.isSuccess)
        assertEquals(AuthState.FullAccount(userId, "viewer@example.org"), awaitState { it is AuthState.FullAccount })
        assertTrue(authManager.isAuthenticated)
        assertNotNull(runBlocking { SessionStore(app).loadSession() })

        assertTrue(runBlocking { authManager.clearSession() }.isSuccess)
        awaitState { it is AuthState.SignedOut }
        assertNull(runBlocking { SessionStore(app).loadSession() })
    }

    @Test
    fun theOfficialBackendIsUsedUntilACustomServerIsSaved() {
        val settings = component.provider67.get() as ServerSettings
        assertEquals(ServerSettings.OFFICIAL, settings.current())
        settings.save(ServerConfiguration(server.baseUrl, server.baseUrl + "/x", "k"))
        assertEquals(server.baseUrl + "/x", settings.current().backendUrl)
        assertTrue(settings.current().isCustom)
    }
}
