/*
 * Checks Trakt sign-out from the integrations route. The test first signs in through
 * DelayedRequestHandler's device flow against TraktServerStub and keeps the stored access token.
 * It then launches the trakt route and waits for the connected features card. Next it taps the
 * Trakt row and the disconnect button. Finally it checks that the stub revoked exactly that token
 * and that the settings store no longer holds one.
 */
package app.ui

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.playback2.DelayedRequestHandler
import app.sidebar.ServiceComponent
import app.trakt.startTrakt
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PerformanceSettings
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
import stubserver.trakt.TraktServerStub

/** Signing out of Trakt on the integrations route: the token is revoked at Trakt and forgotten, and the tracking list turns to the signed-out rows. */
@RunWith(RobolectricTestRunner::class)
class TraktDisconnectRouteTest {
    private val server = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        // startTrakt starts and configures the stub before each test; tearDown stops it.
        startTrakt(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun disconnectFromTheSheetRevokesTheTokenAndHidesTheTraktFeatures() {
        val service = component.provider106.get() as DelayedRequestHandler
        runBlocking {
            // startDeviceAuth returns a nullable result, and !! fails the test if no device code
            // came back.
            val device = service.startDeviceAuth()!!
            // The code is approved before polling, so a single poll receives the token.
            server.approve(device.userCode, "alice")
            service.pollDeviceToken()
        }
        val store = component.provider105.get() as PerformanceSettings
        // Kept so the revocation below can be matched against this exact token.
        val token = runBlocking { store.current().accessToken }!!

        // The UI launches already signed in, so the route opens in its connected state.
        val activity = launchAt("trakt", timeoutMs = 20_000, stepMs = 20)
        // The tracking list (TrackingSettingsContent) shows the Trakt features card only while connected.
        val features = activity.getString(R.string.trakt_continue_watching_window)
        awaitMain("connected", timeoutMs = 20_000) { features in texts() && activity.getString(R.string.ixrivo_status_connected) in texts() }
        // No displayed text may be a data class's toString of ConnectionInfo.
        assertTrue(texts().none { "ConnectionInfo(" in it })
        click(activity.getString(R.string.trakt_name))
        val disconnect = activity.getString(R.string.trakt_disconnect)
        awaitMain("the sheet") { disconnect in texts() }
        click(disconnect)
        // Waits until both the features card and the connected status have gone.
        awaitMain("signed out", timeoutMs = 20_000) { features !in texts() && activity.getString(R.string.ixrivo_status_connected) !in texts() }
        // Exactly one revocation, and it is the token issued at sign-in.
        assertEquals(listOf(token), server.revoked.toList())
        assertNull(runBlocking { store.current().accessToken })
    }
}
