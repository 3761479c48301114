/*
 * Drives the device sign-in against a local PrivaVia server stub. start obtains a device session
 * held in PrivaViaAuthStore, awaitApproval polls until the stub approves or denies the user code,
 * and approval turns the store authenticated with stored tokens. Before each test the PrivaVia
 * endpoint preference is pointed at the stub and the store's current scope is read, and every call
 * is tied to that scope. The tests also cover a denied code, polling with no session, and a scope
 * whose generation no longer matches.
 */
package app.privavia

import android.content.Context
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.privavia.PrivaViaServerStub

/** The PrivaVia device sign-in against the PrivaVia stand-in: device code, approval, polling, tokens. */
@RunWith(RobolectricTestRunner::class)
class DeviceAuthPollerTest {
    private val server = PrivaViaServerStub().start() as PrivaViaServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private lateinit var store: PrivaViaAuthStore
    private lateinit var scope: PrivaViaAuthScope

    @Before
    fun pointAtStub() {
        // commit() writes the preference synchronously, so the components fetched right after
        // already read the stub's URL.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("privavia", server.baseUrl).commit()
        store = component.provider77.get() as PrivaViaAuthStore
        scope = store.state.value.scope
        server.pollInterval = 0
    }

    @After
    fun stop() = server.stop()

    private fun signIn() = component.provider91.get() as DeviceAuthPoller

    @Test
    fun signInCompletesAfterApprovalAndStoresTokens() = runBlocking {
        server.pollInterval = 1
        val signIn = signIn()
        val session = signIn.start(scope)
        assertEquals(session, store.state.value.session)
        assertFalse(store.state.value.isAuthenticated)
        val polling = async { signIn.awaitApproval(scope) }
        // With an interval of 1 and a 1.5 second wait, polling runs before any approval, and no
        // tokens may exist yet.
        delay(1_500L)
        assertNull(store.tokens)
        // User id 42 given here is what the later loadUser call must read back with the stored
        // tokens.
        server.approve(session.userCode, 42L)
        assertTrue(polling.await())
        assertTrue(store.state.value.isAuthenticated)
        // Approval clears the pending device session while setting the authenticated state.
        assertNull(store.state.value.session)
        assertNotNull(store.tokens)
        // The stored tokens are the ones PrivaVia issued: an authorized call goes through.
        val user = (component.provider79.get() as DeviceAuthClient).loadUser(scope)
        assertEquals(42L, user.id)
    }

    @Test
    fun pollFollowsTheCurrentSignInThroughItsCompiledForm() = runBlocking {
        val poller = signIn()
        val session = poller.start(scope)
        server.approve(session.userCode, 5L)
        // Hands poll the test coroutine's own continuation: a value poll returns directly is the
        // result, otherwise the coroutine suspends until poll resumes it.
        val approved = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { poller.poll(it) }
        assertEquals(true, approved)
        assertTrue(store.state.value.isAuthenticated)
    }

    @Test
    fun deniedOrUnknownCodeEndsWithoutTokens() = runBlocking {
        val signIn = signIn()
        val session = signIn.start(scope)
        server.deny(session.userCode)
        // The denial ends the session with no tokens; the second call below then has no session
        // and returns false.
        assertFalse(signIn.awaitApproval(scope))
        assertNull(store.tokens)
        assertNull(store.state.value.session)
        assertFalse(store.state.value.isAuthenticated)
        // Without a started session there is nothing to poll.
        assertFalse(signIn.awaitApproval(scope))
    }

    @Test
    fun signInOfAnOlderScopeIsRefused() = runBlocking {
        val signIn = signIn()
        val session = signIn.start(scope)
        server.approve(session.userCode, 7L)
        // Bumping the generation gives a scope that is not the store's current one, so
        // awaitApproval throws CancellationException and stores nothing although the code was
        // approved.
        val stale = scope.copy(generation = scope.generation + 1)
        assertTrue(runCatching { signIn.awaitApproval(stale) }.exceptionOrNull() is java.util.concurrent.CancellationException)
        assertNull(store.tokens)
    }
}
