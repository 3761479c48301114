package app.player

import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.PlaybackException
import app.playback.LastPlaybackDiagnostics
import kotlin.jvm.internal.Ref
import app.alignment.AutoSyncSettings
import app.sidebar.ServiceComponent
import com.sun.net.httpserver.HttpExchange
import com.sysalin.tv.SysalinApplication
import java.util.concurrent.atomic.AtomicInteger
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
import stubserver.LocalHttpServer
import stubserver.MediaFileServer

@RunWith(RobolectricTestRunner::class)
class PlayerViewModel2Test {
    private lateinit var server: MediaFileServer
    private lateinit var session: PlayerViewModel2
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
        session = playerSession(
            savedStateHandle = SavedStateHandle(
                mapOf("contentId" to "tt9", "contentType" to "movie", "contentName" to "Silence", "videoId" to "tt9")
            ),
        )
    }

    @After
    fun tearDown() {
        session.releasePlaybackResources()
        server.stop()
    }

    @Test
    fun missingFileEndsInTheShownErrorWithoutRetrying() {
        val url = server.baseUrl + "/media/gone.mp4"
        // Auto-sync off: its reference prefetch would read the file too.
        AutoSyncSettings.setEnabled(app, false)
        try {
            session.startPlayback(url, emptyMap(), 0L)
            runUntil { session.uiState.value.errorMessage != null }
        } finally {
            AutoSyncSettings.setEnabled(app, true)
        }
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
        runUntil { session.player.started }
        session.player.seekTo(400L)
        runUntil { session.player.currentPosition >= 400L }
        session.stopPlayback()
        val repo = (app.b() as ServiceComponent).watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository
        var saved: com.sysalin.tv.domain.model.WatchProgress? = null
        runUntil {
            saved = runBlocking { repo.getProgress(1, "tt9").first() }
            saved != null && saved!!.position >= 400L // the polling loop may have saved an earlier position first
        }
        assertEquals("Silence", saved!!.name)
        assertEquals(1000L, saved!!.duration)
        assertTrue(saved!!.position in 400L..1000L)
    }

    @Test
    fun theListenersLadderResumesANetworkFailureOnce_thenPreparesAgainOnAnAudioFailure_thenShowsTheError() {
        // Closes the first four connections unanswered (the load policy's first try and its three retries), then
        // serves the file.
        val media = wav()
        val requests = AtomicInteger()
        val flaky = object : LocalHttpServer() {
            override fun handle(exchange: HttpExchange) {
                if (requests.incrementAndGet() <= 4) return exchange.close()
                respond(exchange, 200, "audio/wav", media)
            }
        }
        flaky.start()
        // Auto-sync off: its reference prefetch would read the file too.
        AutoSyncSettings.setEnabled(app, false)
        try {
            session.startPlayback(flaky.baseUrl + "/media/silence.wav", emptyMap(), 0L)
            runUntil({ "requests=$requests ${session.uiState.value.errorMessage}" }) {
                session.isPlayerInitialized && session.player.started
            }
            // One network failure reached PlayerEventListener; its single resume played the file.
            assertEquals(5, requests.get())
            assertNull(session.uiState.value.errorMessage)

            // The listener as the setup registers it: an audio output failure prepares the stream again at its
            // position once, and it plays on.
            val listener = PlayerEventListener(
                session, session.player, Ref.ObjectRef<LastPlaybackDiagnostics>().apply { element = LastPlaybackDiagnostics.EMPTY },
                true, false, session.activeSettings, false,
            )
            listener.onPlayerError(PlaybackException("audio track init failed", null, PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED))
            assertTrue(session.audioRetried)
            runUntil { session.player.started }
            assertNull(session.uiState.value.errorMessage)

            // A bad HTTP status is no step of the ladder: it is shown.
            listener.onPlayerError(PlaybackException("not found", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS))
            val message = session.uiState.value.errorMessage!!
            assertTrue(message, message.startsWith("Could not start the player") && message.endsWith("not found"))
            assertFalse(session.uiState.value.isLoading)
        } finally {
            AutoSyncSettings.setEnabled(app, true)
            flaky.stop()
        }
    }
}
