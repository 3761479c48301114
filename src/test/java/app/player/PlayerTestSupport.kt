package app.player

import android.os.Looper
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.Player
import app.navigation.awaitMain as awaitMainFor
import app.playback2.CatalogRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.BingeGroupRepository
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.MediaFileServer

// What the player tests share: silent WAV media, running the main looper until a condition holds, and a player session
// built from the app's graph as profile 1 on the main dispatcher.

/** The stream has started: ready, or already played out. */
val Player.started: Boolean get() = playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED

/** [seconds] of 8 kHz mono 16-bit PCM silence in a WAV container. */
fun wav(seconds: Int = 1): ByteArray {
    val data = ByteArray(8000 * 2 * seconds)
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
    header.put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
    header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
        .putShort(2).putShort(16)
    header.put("data".toByteArray()).putInt(data.size)
    return ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray()
}

/**
 * Runs the main looper with the clock moving (ExoPlayer loads on its own thread and reports there) until [condition]
 * holds, at most 30 s; fails "timed out", followed by what [describe] gives if it is passed.
 */
fun runUntil(describe: (() -> Any?)? = null, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    assertTrue(if (describe == null) "timed out" else "timed out: ${describe()}", condition())
}

/** A [PlayerViewModel2] from the application's service graph with [savedStateHandle], [skipIntroRepository] if given, and [playerSettingsDataStore] (the graph's unless given: the setup reads it). */
fun playerSession(
    savedStateHandle: SavedStateHandle = SavedStateHandle(),
    skipIntroRepository: CatalogRepository? = null,
    playerSettingsDataStore: com.sysalin.tv.data.local.PlayerSettingsDataStore? = null,
): PlayerViewModel2 {
    val app = RuntimeEnvironment.getApplication() as SysalinApplication
    val c = app.b() as ServiceComponent
    return PlayerViewModel2(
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
        tmdbService = c.metaRepositoryProvider.get() as app.tmdb.TmdbIdService,
        tmdbMetadataService = c.provider102.get() as app.tmdb.MetaRepository,
        tmdbSettingsDataStore = c.provider109.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore,
        tvRecommendationManager = c.provider100.get() as watchnext.WatchNextManager,
        profileId = 1,
        savedStateHandle = savedStateHandle,
        viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
        skipIntroRepository = skipIntroRepository,
        playerSettingsDataStore = playerSettingsDataStore ?: c.provider44.get() as com.sysalin.tv.data.local.PlayerSettingsDataStore,
    )
}

/** The player route tests' setup: a media file [server] started before each test and stopped after it, and [awaitMain] waiting up to 30 s. */
abstract class PlayerServerSetup {
    protected lateinit var server: MediaFileServer

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
    }

    @After
    fun tearDown() = server.stop()

    protected fun awaitMain(what: String, done: () -> Boolean) = awaitMainFor(what, timeoutMs = 30_000, stepMs = 20, done = done)

    /** Presses and releases [code] on the focused node. */
    protected fun key(code: Int) {
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(ACTION_DOWN, code)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(ACTION_UP, code)))
    }

    /** Clicks the control whose icon is described as [description]; fails listing the icons shown when there is none. */
    protected fun clickIcon(description: String) {
        val node = UiNodes.allNodes().firstOrNull { n ->
            n.modifier.elements.any { it is ClickableElement } && n.walk().any { child ->
                child.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "icon" && description in it.args }
            }
        } ?: error("no control $description in " + UiNodes.allNodes().flatMap { n ->
            n.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "icon" }.map { it.args.toList() }
        }.toList())
        node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }
}
