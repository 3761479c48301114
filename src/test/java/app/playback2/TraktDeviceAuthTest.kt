/*
 * Tests Trakt device sign-in through DelayedRequestHandler. startDeviceAuth records a user code
 * and a verification URL in PerformanceSettings. pollDeviceToken reports the server's verdict and
 * stores the tokens once the user approves. disconnect revokes the token and clears the store.
 * startTrakt(server) runs before each test, and the tests steer TraktServerStub with approve,
 * deny, a zero device lifetime or a minimum poll gap. Further tests check that the sign-in belongs
 * to the active profile, and that calls through runDelayed and handle are spaced by
 * MIN_INTERVAL_MS and turn failures into null.
 */
package app.playback2

import androidx.datastore.preferences.core.edit
import app.progress.readyProfileManager
import app.playback2.DelayedRequestHandler.DeviceTokenStatus
import app.sidebar.ServiceComponent
import app.trakt.startTrakt
import app.trakt.traktSettings
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.data.local.PerformanceSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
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
import stubserver.trakt.TraktServerStub

@RunWith(RobolectricTestRunner::class)
class TraktDeviceAuthTest {
    private val server = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        startTrakt(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Both are read from the component at each call, and the tests compare the store's state
     * before and after service calls.
     */
    private fun service() = component.provider106.get() as DelayedRequestHandler
    private fun store() = component.provider105.get() as PerformanceSettings

    @Test
    fun deviceSignInStoresTheTokensOnceTheUserApproves() = runBlocking {
        val service = service()
        assertTrue(service.hasClientCredentials())
        val device = service.startDeviceAuth()!!
        assertEquals(device.userCode, store().current().userCode)
        assertEquals("${server.baseUrl}/activate", store().current().verificationUrl)

        // Before approval a poll gives PENDING and the store holds no tokens.
        assertEquals(DeviceTokenStatus.PENDING, service.pollDeviceToken())
        assertFalse(store().isAuthenticated.first())

        server.approve(device.userCode, "Alice")
        assertEquals(DeviceTokenStatus.APPROVED, service.pollDeviceToken())
        val state = store().current()
        assertTrue(state.hasTokens)
        assertEquals("Alice", state.username)
        // userSlug holds the lower-case form of the approving user's name.
        assertEquals("alice", state.userSlug)
        // Approval clears the pending device code.
        assertNull(state.deviceCode)
        assertTrue(store().isAuthenticated.first())

        // Signing out revokes the token at Trakt and clears the store.
        val token = state.accessToken!!
        service.disconnect()
        assertEquals(listOf(token), server.revoked)
        assertFalse(store().current().hasTokens)
    }

    /**
     * Writes the profile id into the ChannelOrderStore DataStore, then waits up to 5 seconds for
     * the manager's activeProfileId to report it before going on; withTimeout fails the test if it
     * never does.
     */
    private suspend fun switchProfile(id: Int) {
        val manager = readyProfileManager(component)
        val profiles = component.provider65.get() as ChannelOrderStore
        profiles.dataStore.edit { it[profiles.activeProfileKey] = id }
        withTimeout(5_000) { manager.activeProfileId.first { it == id } }
    }

    @Test
    fun theSignInBelongsToTheActiveProfile() = runBlocking {
        val service = service()
        val device = service.startDeviceAuth()!!
        server.approve(device.userCode, "Alice")
        assertEquals(DeviceTokenStatus.APPROVED, service.pollDeviceToken())
        assertTrue(store().isAuthenticated.first())

        // Profile 2 sees no sign-in, and switching back to profile 1 shows the earlier user again,
        // so tokens are kept per profile.
        switchProfile(2)
        assertFalse(store().isAuthenticated.first())
        assertNull(store().current().username)
        switchProfile(1)
        assertEquals("Alice", store().current().username)
    }

    @Test
    fun aDeniedOrExpiredSignInEndsAndIsDropped() = runBlocking {
        val service = service()
        val denied = service.startDeviceAuth()!!
        server.deny(denied.userCode)
        assertEquals(DeviceTokenStatus.DENIED, service.pollDeviceToken())
        // A denied sign-in clears the device code, which leaves the next poll nothing to ask, so
        // it gives INVALID.
        assertNull(store().current().deviceCode)
        // With nothing pending there is nothing to poll.
        assertEquals(DeviceTokenStatus.INVALID, service.pollDeviceToken())

        // A lifetime of 0 seconds makes the new device code already expired at its first poll, and
        // the expiry also clears it.
        server.deviceLifetimeSec = 0
        service.startDeviceAuth()!!
        assertEquals(DeviceTokenStatus.EXPIRED, service.pollDeviceToken())
        assertNull(store().current().deviceCode)
        assertFalse(store().current().hasTokens)
    }

    @Test
    fun pollingTooFastIsToldToSlowDownAndKeepsTheSignIn() = runBlocking {
        val service = service()
        // With a 60-second minimum gap the first poll is accepted and the immediate second gets
        // SLOW_DOWN, while the device code is kept so polling can continue.
        server.minPollGapMs = 60_000
        val device = service.startDeviceAuth()!!
        assertEquals(DeviceTokenStatus.PENDING, service.pollDeviceToken())
        assertEquals(DeviceTokenStatus.SLOW_DOWN, service.pollDeviceToken())
        assertEquals(device.deviceCode, store().current().deviceCode)
    }

    @Test
    fun withoutClientCredentialsNoSignInStarts() = runBlocking {
        // With both client values null there are no credentials, so startDeviceAuth returns null
        // and nothing reaches the server.
        traktSettings(server, null, null)
        val service = service()
        assertFalse(service.hasClientCredentials())
        assertNull(service.startDeviceAuth())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun callsAreSpacedAndFailuresGiveNull() = runBlocking {
        val service = service()
        val started = System.currentTimeMillis()
        assertEquals(1, service.runDelayed { 1 })
        assertEquals(2, service.runDelayed { 2 })
        // Two calls back to back take at least MIN_INTERVAL_MS in total, because the second waits
        // out the interval.
        assertTrue(System.currentTimeMillis() - started >= DelayedRequestHandler.MIN_INTERVAL_MS)
        // A thrown IOException gives null, and the next call still runs.
        assertNull(service.runDelayed<Int> { throw java.io.IOException("offline") })
        assertNotNull(service.runDelayed { "still usable" })
    }

    @Test
    fun callsThroughTheCompiledFormArePacedAndAFailureGivesNull() = runBlocking {
        val service = service()
        // handle gets the continuation explicitly; suspendCoroutineUninterceptedOrReturn returns
        // its value at once if handle does not suspend, otherwise it waits for the resume.
        val first = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { service.handle(suspend { "first" }, it) }
        val started = System.currentTimeMillis()
        // The second call waits out the interval, so it comes back through its resumed frame.
        val second = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { service.handle(suspend { "second" }, it) }
        assertEquals("first", first)
        assertEquals("second", second)
        // The 50 ms slack covers time between the first call's end and reading started, which
        // already counts toward the interval.
        assertTrue(System.currentTimeMillis() - started >= DelayedRequestHandler.MIN_INTERVAL_MS - 50)
        // error() throws IllegalStateException, and handle also returns null for it.
        assertNull(kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { service.handle(suspend { error("no answer") }, it) })
    }
}
