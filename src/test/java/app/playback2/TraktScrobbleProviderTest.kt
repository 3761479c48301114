package app.playback2

import android.os.Looper
import app.library.ProviderCapability
import app.library.ProviderHandle
import app.library.SourceKey
import app.playback2.DelayedRequestHandler.DeviceTokenStatus
import app.sidebar.ServiceComponent
import app.trakt.startTrakt
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.trakt.TraktServerStub

/** Trakt as a tracking provider (graph id 145): its descriptor, its signed-in state and its scrobble step. */
@RunWith(RobolectricTestRunner::class)
class TraktScrobbleProviderTest {
    private val server = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        startTrakt(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun stateFollowsTheSignInAndTheStepIsTheTraktScrobbler() {
        val provider = component.provider145.get() as ProviderHandle
        assertEquals(SourceKey.TRAKT, provider.descriptor.key)
        assertTrue(ProviderCapability.SCROBBLE in provider.descriptor.capabilities)
        assertSame(component.provider143.get(), provider.handler)
        assertEquals(SourceKey.TRAKT, provider.handler.sourceKey)
        assertFalse(provider.state.value as Boolean)
        runBlocking {
            val service = component.provider106.get() as DelayedRequestHandler
            val device = service.startDeviceAuth()!!
            server.approve(device.userCode, "alice")
            assertEquals(DeviceTokenStatus.APPROVED, service.pollDeviceToken())
        }
        val end = System.currentTimeMillis() + 5_000
        while (provider.state.value != true) {
            assertTrue("never signed in", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
