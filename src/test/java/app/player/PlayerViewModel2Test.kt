package app.player

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.Player
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.BingeGroupRepository
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class PlayerViewModel2Test {
    private lateinit var server: MediaFileServer
    private lateinit var session: PlayerViewModel2
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    // One second of 8 kHz mono 16-bit PCM silence in a WAV container.
    private fun wav(): ByteArray {
        val samples = 8000
        val data = ByteArray(samples * 2)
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
        val c = app.b() as ServiceComponent
        session = PlayerViewModel2(
            context = app,
            watchProgressRepository = c.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository,
            addonRepository = c.provider131.get() as app.flow.AddonRepository,
            subtitleRepository = c.provider40.get() as app.playback2.SubtitleRepository,
            bingeGroupCacheDataStore = BingeGroupRepository(
                c.provider66.get() as com.sysalin.tv.data.local.PreferenceStore,
                c.provider64.get() as app.progress.ProfileManager,
            ),
            torrentService = c.provider42.get() as com.sysalin.tv.core.torrent.TorrentService,
            torrentSettings = c.provider41.get() as com.sysalin.tv.core.torrent.TorrentSettings,
            tmdbService = c.metaRepositoryProvider.get() as app.tmdb.MetaRepository2,
            tmdbMetadataService = c.provider102.get() as app.tmdb.MetaRepository,
            tmdbSettingsDataStore = c.provider109.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore,
            tvRecommendationManager = c.provider100.get() as watchnext.WatchNextManager,
            profileId = 1,
            savedStateHandle = SavedStateHandle(
                mapOf("contentId" to "tt9", "contentType" to "movie", "contentName" to "Silence", "videoId" to "tt9")
            ),
            viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
        )
    }

    @After
    fun tearDown() {
        session.releasePlaybackResources()
        server.stop()
    }

    // ExoPlayer loads on its own thread and reports on the main looper; its clock is Robolectric's,
    // so the main looper is run with the clock moving until the condition holds.
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun playsAFileFromTheRangeServer() {
        val url = server.put("/media/silence.wav", wav())
        PlaybackStarter.startPlayback(session, url, mapOf("User-Agent" to "test"), resume = false)
        runUntil { session.player.playbackState == Player.STATE_READY }
        val state = session.uiState.value
        assertFalse(state.isLoading)
        assertNull(state.errorMessage)
        assertEquals(1000L, state.durationMs)
        assertTrue((server.requests["/media/silence.wav"] ?: 0) >= 1)

        // Seeks are clamped to the stream and shown in the overlay.
        session.sendEvent(SeekToEvent(5_000L))
        assertEquals(1000L, session.uiState.value.seekTargetMs)
        assertTrue(session.uiState.value.showSeekOverlay)
        session.sendEvent(SeekByEvent(-3_000L))
        assertEquals(0L, session.uiState.value.seekTargetMs)
    }

    @Test
    fun missingFileEndsInTheShownErrorWithoutRetrying() {
        val url = server.baseUrl + "/media/gone.mp4"
        session.startPlayback(url, emptyMap(), 0L)
        runUntil { session.uiState.value.errorMessage != null }
        val state = session.uiState.value
        assertTrue(state.errorMessage!!.startsWith("Could not start the player"))
        assertFalse(state.isLoading)
        // A 404 is not a network failure: no retry from the ladder, and MPV is no fallback here.
        assertEquals(1, server.requests["/media/gone.mp4"])
        assertFalse(session.tryFallbackPlayer("x", false))
    }

    @Test
    fun stoppingSavesTheProgressOfTheRoutesTitle() {
        val url = server.put("/media/silence.wav", wav())
        session.startPlayback(url, emptyMap(), 0L)
        runUntil { session.player.playbackState == Player.STATE_READY }
        session.player.seekTo(400L)
        runUntil { session.player.currentPosition >= 400L }
        session.stopPlayback()
        val repo = (app.b() as ServiceComponent).watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository
        var saved: com.sysalin.tv.domain.model.WatchProgress? = null
        runUntil {
            saved = runBlocking { repo.getProgress(1, "tt9").first() }
            saved != null
        }
        assertEquals("Silence", saved!!.name)
        assertEquals(1000L, saved!!.duration)
        assertTrue(saved!!.position in 400L..1000L)
    }
}
