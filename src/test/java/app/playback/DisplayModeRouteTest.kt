/*
 * Checks, under Robolectric, that with frame rate matching set to START_STOP the player route asks
 * the window for the 23.976 fps display mode while an HLS stream plays, and asks for the starting
 * mode again once the route is popped. setUp offers two display modes and starts a local file
 * server. hlsStream puts a master playlist, a media playlist and one segment on that server. The
 * test launches the player route at the master URL and polls the window's preferredDisplayModeId
 * with awaitMain, allowing up to 20 seconds for the first switch.
 */
package app.playback

import android.view.Display
import androidx.datastore.preferences.core.edit
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.launchAt
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager
import stubserver.MediaFileServer

/** With frame rate matching on, the player route switches the display to the video's rate and back when it is left. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class DisplayModeRouteTest {
    private lateinit var server: MediaFileServer
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        // Reset before each test so a mode that DisplayModes saved in an earlier test is not
        // treated as the one to restore here.
        DisplayModes.originalModeId = null
        server = MediaFileServer().start() as MediaFileServer
        // Mode ids 0 and 3 have the same size and differ only in refresh rate, so id 3 is the only
        // mode that matches the announced 23.976 fps.
        ShadowDisplayManager.setSupportedModes(
            Display.DEFAULT_DISPLAY,
            Display.Mode(0, 1920, 1080, 60f),
            Display.Mode(3, 1920, 1080, 23.976f),
        )
    }

    @After
    fun tearDown() = server.stop()

    /** An HLS stream whose one 1080p variant announces 23.976 frames a second (one short segment). */
    private fun hlsStream(): String {
        server.put("/hls/v.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n")
        // This builds 1880 bytes: ten 188-byte blocks, each led by 0x47 and otherwise filled with
        // 0x1F.
        server.put("/hls/seg0.ts", ByteArray(188 * 10) { if (it % 188 == 0) 0x47 else 0x1F })
        // put returns the URL of the path it stored, so only the master playlist's URL reaches the
        // player, and the media playlist is found through its relative name v.m3u8.
        return server.put(
            "/hls/master.m3u8",
            "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1000000,RESOLUTION=1920x1080,FRAME-RATE=23.976,CODECS=\"avc1.640028\"\nv.m3u8\n",
        )
    }

    @Test
    fun theDisplayFollowsTheVideosFrameRateOnThePlayerRoute() {
        val store = (app.b() as ServiceComponent).provider44.get() as PlayerSettingsDataStore
        // Written before the route is launched so the player finds START_STOP in the store when it
        // starts; runBlocking waits until the edit has completed.
        runBlocking { store.dataStore.edit { it[store.frameRateMatchingKey] = FrameRateMatchingMode.START_STOP.name } }
        val url = hlsStream()
        val activity = launchAt(AppRoutes.player(url, "Film", "tt9", "movie"))
        // The display's current mode id, which the last check expects the window to ask for again
        // after the route is left.
        val original = activity.window.decorView.display.mode.modeId
        awaitMain("23.976 Hz mode", timeoutMs = 20_000) { activity.window.attributes.preferredDisplayModeId == 3 }
        // Leaving the route restores the mode the display had.
        activity.navController!!.popBackStack()
        awaitMain("mode restored") { activity.window.attributes.preferredDisplayModeId == original }
    }
}
