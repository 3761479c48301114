/*
 * Drives the PIN sign-in of IxrivoAuthRepository, taken from the app's component, against an
 * IxrivoServerStub. Before each test, the stub's base URL and client id are written into shared
 * preferences. A session is started, then the server refuses the PIN or lets it expire. Polling
 * must then throw IxrivoException with the matching code and leave that code in the repository
 * state. Cleared settings and a stopped server cover failures that happen before any PIN exists.
 */
package ixrivo

import android.content.Context
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.IxrivoApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import ixrivo2.IxrivoErrorCode
import ixrivo2.IxrivoException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ixrivo.IxrivoServerStub

@RunWith(RobolectricTestRunner::class)
class IxrivoPinAuthTest {
    private val server = IxrivoServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server.start()
        // Registers the same client id that settings() writes for the app.
        server.clients.add("tv-app")
        settings(server.baseUrl, "tv-app")
    }

    @After
    fun tearDown() = server.stop()

    private fun settings(baseUrl: String?, clientId: String?) {
        // commit() writes synchronously, so a repository obtained afterwards sees these values. A
        // null value removes its key.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(IxrivoApi.KEY_BASE_URL, baseUrl).putString(IxrivoApi.KEY_CLIENT_ID, clientId).commit()
    }

    private fun repository() = (app.b() as ServiceComponent).provider108.get() as IxrivoAuthRepository

    /**
     * fail() throws an AssertionError rather than an IxrivoException, so it escapes the catch when
     * the block does not throw.
     */
    private suspend fun expectError(code: IxrivoErrorCode, block: suspend () -> Unit) {
        try {
            block()
            fail("expected $code")
        } catch (e: IxrivoException) {
            assertEquals(code, e.code)
        }
    }

    @Test
    fun aRefusedOrExpiredPinEndsTheSignIn() = runBlocking {
        val repo = repository()
        val refused = repo.startPinAuthorization()
        server.refuse(refused.pin)
        expectError(IxrivoErrorCode.ACCESS_DENIED) { repo.pollPinAuthorization() }
        // A refused PIN leaves no pending session behind.
        assertNull(repo.state.value.pinSession)
        assertEquals(IxrivoErrorCode.ACCESS_DENIED, repo.state.value.error)

        // A lifetime of zero seconds makes the next PIN already expired when it is first polled.
        server.pinLifetimeSec = 0
        repo.startPinAuthorization()
        // Starting a new authorization clears the error left by the refused PIN.
        assertNull(repo.state.value.error)
        expectError(IxrivoErrorCode.CODE_EXPIRED) { repo.pollPinAuthorization() }
        // The expiry leaves the connection state DISCONNECTED.
        assertEquals(ConnectionState.DISCONNECTED, repo.state.value.connectionState)
        // Nothing pending: polling again reports the code as expired.
        expectError(IxrivoErrorCode.CODE_EXPIRED) { repo.pollPinAuthorization() }
    }

    @Test
    fun withoutSetupOrServerTheSignInFailsWithAReason() = runBlocking {
        settings(null, null)
        val unset = repository()
        assertFalse(unset.isConnected())
        expectError(IxrivoErrorCode.MISSING_CREDENTIALS) { unset.startPinAuthorization() }
        // No request reaches the server, because the missing settings stop the sign-in before any
        // call.
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun anUnreachableServerIsANetworkError() = runBlocking {
        val repo = repository()
        // The server is stopped after the repository is obtained, so the first request fails to
        // connect.
        server.stop()
        expectError(IxrivoErrorCode.NETWORK_ERROR) { repo.startPinAuthorization() }
        assertEquals(IxrivoErrorCode.NETWORK_ERROR, repo.state.value.error)
    }
}
