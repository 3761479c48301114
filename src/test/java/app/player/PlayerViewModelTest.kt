package app.player

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.Player
import app.sidebar.Container
import app.sidebar.ProviderFactory2
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.MediaFileServer

/** The player screen's view model as the screen gets it (ScreenComponent slot 15), playing from the stub range server. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private lateinit var server: MediaFileServer
    private lateinit var vm: PlayerViewModel
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    // One second of 8 kHz mono 16-bit PCM silence in a WAV container.
    private fun wav(): ByteArray {
        val data = ByteArray(8000 * 2)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(data.size)
        return ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray()
    }

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
        val component = app.b() as ServiceComponent
        val route = SavedStateHandle(mapOf("contentId" to "tt9", "contentType" to "movie", "contentName" to "Silence", "videoId" to "tt9"))
        val screen = ScreenComponent(component, Container(component), route)
        vm = ProviderFactory2<PlayerViewModel>(component, screen, 15).get()
    }

    @After
    fun tearDown() {
        vm.stopPlayback()
        vm.playbackSession.releasePlaybackResources()
        server.stop()
    }

    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun theSlotsViewModelPlaysAFileFromTheRangeServer() {
        val url = server.put("/media/silence.wav", wav())
        PlaybackStarter.startPlayback(vm.playbackSession, url, emptyMap(), resume = false)
        runUntil { vm.player.playbackState == Player.STATE_READY }
        val state = vm.playbackState.value
        assertNull(state.errorMessage)
        assertFalse(state.isLoading)
        assertEquals(1000L, state.durationMs)
        assertTrue((server.requests["/media/silence.wav"] ?: 0) >= 1)

        // Events go to the session; resetState clears only the seek overlay.
        vm.sendEvent(SeekToEvent(5_000L))
        assertEquals(1000L, vm.playbackState.value.seekTargetMs)
        assertTrue(vm.playbackState.value.showSeekOverlay)
        vm.resetState()
        assertNull(vm.playbackState.value.seekTargetMs)
        assertFalse(vm.playbackState.value.showSeekOverlay)
        assertEquals(1000L, vm.playbackState.value.durationMs)
    }
}
