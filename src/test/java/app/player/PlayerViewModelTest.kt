package app.player

import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.Player
import app.sidebar.Container
import app.sidebar.ProviderFactory2
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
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
import stubserver.MediaFileServer

/** The player screen's view model as the screen gets it (ScreenComponent slot 15), playing from the stub range server. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private lateinit var server: MediaFileServer
    private lateinit var vm: PlayerViewModel
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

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
