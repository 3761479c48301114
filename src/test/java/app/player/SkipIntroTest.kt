/*
 * Tests skip intro from the client ID setting through to the player's button, against a local
 * Anime Skip server and a media server started for each test. setUp registers one accepted client
 * ID, loads a show's episode timestamps and points the app's animeskip endpoint at the local
 * server; tearDown stops both servers. The tests cover the settings view model's ID check and the
 * repository turning timestamps into skip parts. They also cover a player session showing and
 * following the skip button, and the same flow through the full player route.
 */
package app.player

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import android.net.Uri
import app.navigation.click
import app.navigation.texts
import app.player.runUntil as runMainUntil
import com.sysalin.tv.MainActivity
import org.robolectric.Robolectric
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.Player
import app.playback2.CatalogRepository
import app.sidebar.ServiceComponent
import app.ui.AnimeSkipViewModel
import app.ui.InvalidClientIdEvent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.SettingsKeys
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.MediaFileServer
import stubserver.animeskip.AnimeSkipServer

/** Skip intro: the Anime Skip client ID setting and the player's skip button, over the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class SkipIntroTest {
    private lateinit var animeSkip: AnimeSkipServer
    private lateinit var media: MediaFileServer
    /**
     * These are getters, not stored values, so each use reads the application Robolectric set up
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        animeSkip = AnimeSkipServer().start() as AnimeSkipServer
        media = MediaFileServer().start() as MediaFileServer
        // The server accepts only key-1 and refuses any other ID.
        animeSkip.clientIds += "key-1"
        // The second entry's timestamps are out of order: credits at 8 s, intro at 0 s, canon at 4
        // s. The repository test expects them sorted, with the intro ending where canon starts.
        animeSkip.putShow(
            "Frieren",
            listOf(
                AnimeSkipServer.Episode(1, 1, 1, listOf(AnimeSkipServer.Timestamp(0.0, "Canon"))),
                AnimeSkipServer.Episode(
                    1, 2, 2,
                    listOf(
                        AnimeSkipServer.Timestamp(8.0, "Credits"),
                        AnimeSkipServer.Timestamp(0.0, "Intro"),
                        AnimeSkipServer.Timestamp(4.0, "Canon"),
                    ),
                ),
            ),
        )
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString("animeskip", animeSkip.baseUrl).commit()
    }

    @After
    fun tearDown() {
        animeSkip.stop()
        media.stop()
    }

    /**
     * Passes straight to the package-level runUntil, imported under another name, keeping the
     * optional description as the first parameter.
     */
    private fun runUntil(describe: () -> Any? = { null }, condition: () -> Boolean) = runMainUntil(describe, condition)

    /**
     * Fetched from the component on each access; the view model, the repository and the session
     * below are all built on these two.
     */
    private val settings get() = component.provider52.get() as SettingsKeys
    private val api get() = component.provider53.get() as AnimeSkipApi

    @Test
    fun aClientIdIsStoredOnlyWhenTheServiceKnowsIt() {
        val vm = AnimeSkipViewModel(settings, api)
        val events = mutableListOf<Any>()
        // Collects the view model's events on the main dispatcher. Idling the main looper gets the
        // collector running before the first submit.
        CoroutineScope(Dispatchers.Main).launch { vm.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()

        var saved = 0
        // The callback counts saves. An ID the server refuses must send InvalidClientIdEvent,
        // leave the stored ID empty, skip the callback and end with busy off.
        vm.submitQuery("wrong") { saved++ }
        runUntil { events.isNotEmpty() }
        assertEquals(InvalidClientIdEvent("wrong"), events.single())
        assertEquals(0, saved)
        assertEquals("", runBlocking { settings.clientId() })
        assertFalse(vm.busy.value)

        // Surrounding spaces are dropped before the check.
        vm.submitQuery("  key-1 ") { saved++ }
        // The padded entry is trimmed, checked and stored as key-1, and the callback runs once.
        runUntil { saved == 1 && vm.query.value == "key-1" }
        assertEquals("key-1", runBlocking { settings.clientId() })
        assertTrue(vm.done.value)

        // A blank entry clears the stored ID without asking the service.
        vm.submitQuery("   ") { saved++ }
        // A blank entry clears the stored ID and still runs the callback, so saved reaches 2 while
        // done turns false.
        runUntil { !vm.done.value }
        assertEquals(2, saved)
        assertEquals("", runBlocking { settings.clientId() })
    }

    @Test
    fun timestampsBecomePartsAndNothingIsAskedWhileTurnedOff() = runBlocking {
        val repository = CatalogRepository(settings, api)
        settings.setValue("key-1")
        // Off by default: no parts.
        assertEquals(emptyList<Any>(), repository.skipIntervals("Frieren", 1, 2, 10_000L))
        settings.setEnabled(true)
        // Worked through with a length of 10_000 ms: the intro at 0 s runs to canon at 4 s, giving
        // 0.0 to 4.0; canon gives no part; and credits at 8 s, the last timestamp, runs to 10.0.
        val parts = repository.skipIntervals("Frieren", 1, 2, 10_000L)
        // Intro 0-4 s; Canon is not skipped; Credits is the last timestamp and runs to the end.
        assertEquals(listOf("intro" to (0.0 to 4.0), "credits" to (8.0 to 10.0)), parts.map { it.type to (it.startTime to it.endTime) })
        // Episode 3 of this show is not on the server, so it has no parts.
        assertEquals(emptyList<Any>(), repository.skipIntervals("Frieren", 1, 3, 10_000L))
        // The service refuses an unknown client ID: no parts either.
        assertEquals(emptyList<Any>(), CatalogRepository(settings, api).also { settings.setValue("other") }.skipIntervals("Frieren", 1, 2, null))
    }

    @Test
    fun thePlayerShowsTheSkipButtonInTheIntroAndSkipsToItsEnd() {
        runBlocking {
            settings.setValue("key-1")
            settings.setEnabled(true)
        }
        // The saved state names season 1 episode 2 of Frieren, and the session is given a
        // repository built on the same settings and API.
        val session = playerSession(
            savedStateHandle = SavedStateHandle(
                mapOf("contentId" to "kitsu:46474", "contentType" to "series", "contentName" to "Frieren",
                    "videoId" to "kitsu:46474:2", "season" to "1", "episode" to "2")
            ),
            skipIntroRepository = CatalogRepository(settings, api),
        )
        try {
            val url = media.put("/media/episode.wav", wav(10))
            session.startPlayback(url, emptyMap(), 0L)
            // Paused as the user pauses once the parts are known, then put 1 s into the intro.
            runUntil { session.player.playbackState != Player.STATE_IDLE && session.skipIntervals.isNotEmpty() }
            // Marks the pause as the user's, stops playback and moves to 1 s, inside the 0 to 4 s
            // intro.
            session.userPaused = true
            session.player.playWhenReady = false
            session.player.seekTo(1_000L)
            // The credits may show first: Robolectric's audio track can take the whole title before the pause.
            runUntil({ "${session.uiState.value} ${session.skipIntervals}" }) {
                session.uiState.value.showSkipIntro && session.uiState.value.skipSegmentType == "intro"
            }
            // The skip target is the intro's end: 4 s, held in milliseconds.
            assertEquals(4_000L, session.uiState.value.skipIntroEndMs)

            session.skipSegment()
            runUntil({ "${session.player.playbackState} ${session.player.currentPosition}" }) {
                session.player.playbackState == Player.STATE_READY && session.player.currentPosition >= 4_000L
            }
            assertFalse(session.uiState.value.showSkipIntro)
            // Between the intro and the credits the button stays hidden; in the credits it is back.
            session.updateSkipSegment(5_000L)
            assertFalse(session.uiState.value.showSkipIntro)
            session.updateSkipSegment(9_000L)
            assertEquals("credits", session.uiState.value.skipSegmentType)
            assertEquals(10_000L, session.uiState.value.skipIntroEndMs)
        } finally {
            session.releasePlaybackResources()
        }
    }

    @Test
    fun thePlayerRouteShowsSkipIntroAndItSkipsPastTheIntro() {
        // A two-minute episode whose intro runs to 100 s.
        animeSkip.putShow(
            "Dungeon Meshi",
            listOf(AnimeSkipServer.Episode(1, 3, 3, listOf(AnimeSkipServer.Timestamp(0.0, "Intro"), AnimeSkipServer.Timestamp(100.0, "Canon")))),
        )
        runBlocking {
            settings.setValue("key-1")
            settings.setEnabled(true)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil({ "no start route" }) { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val url = media.put("/media/meshi.wav", wav(120))

        // The URL and the spaced title are encoded, and the colon in contentId kitsu:9 is escaped;
        // season 1 and episode 3 go in the query.
        nav.navigate(
            "player/${Uri.encode(url)}/${Uri.encode("Dungeon Meshi")}?contentId=kitsu%3A9&contentType=series&season=1&episode=3"
        )
        runUntil({ "no player route" }) { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // Paused as the user pauses once the parts are known and put 1 s into the intro, so the button's part is
        // not played past before the test looks.
        runUntil({ "${vm.playbackSession.skipIntervals} ${vm.player.playbackState} ${vm.playbackSession.uiState.value.errorMessage}" }) { vm.playbackSession.skipIntervals.isNotEmpty() && vm.player.started }
        // Pausing at 1 s keeps playback from passing the 100 s intro before the button is checked.
        vm.playbackSession.userPaused = true
        vm.player.playWhenReady = false
        vm.player.seekTo(1_000L)
        runUntil({ texts() }) { "Skip intro" in texts() }
        click("Skip intro")
        // The click must move the position to at least 100 s, the intro's end, after which the
        // button disappears.
        runUntil({ vm.player.currentPosition }) { vm.player.currentPosition >= 100_000L }
        runUntil({ texts() }) { "Skip intro" !in texts() }
    }
}
