/*
 * Opens MainActivity, navigates to the stream route for movie tt1 and checks where the chosen
 * stream ends up. It can end up on the app's player route, in an intent to an external player with
 * tracking, in a choice dialog, as an error message or as a view intent for a link. Each test
 * first sets up the stub addon server, the installed addons and the player, badge, torrent or
 * debrid settings in the component's stores, and only then opens the route. awaitMain polls with a
 * 20 s limit because loading and navigation finish asynchronously. tearDown walks any opened
 * activity through pause, stop and destroy before stopping the stub server.
 */
package app.stream

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.autoplay.AutoNextController
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.playback.ExternalPlaybackTracker
import app.playback2.AddonRepositoryImpl
import app.player.PlayerViewModel
import app.player.started
import app.player.wav
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.MediaFileServer
import stubserver.addon.AddonServerStub
import stubserver.debrid.TorboxServerStub

/**
 * The stream route from the app's start: the addons' streams are merged, the best one is picked
 * when the settings select sources, and it plays in the player the settings choose.
 */
@RunWith(RobolectricTestRunner::class)
class StreamAutoplayRouteTest {
    private lateinit var server: AddonServerStub
    /**
     * Keeps the opened controller so tearDown and the pause-and-resume tests can reach it; it is
     * null when a test never opened the route.
     */
    private var activity: ActivityController<MainActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        // A fresh stub for each test, so addons and streams added in one test never answer in
        // another.
        server = AddonServerStub()
    }

    @After
    fun tearDown() {
        activity?.pause()?.stop()?.destroy()
        server.stop()
    }

    /**
     * Raises the shared helper's timeout to 20 s and sets its poll step to 20 ms.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /** Two addons (or One alone, without [twoAnswers]) answer for tt1; the player settings select sources (HDR preferred) in [choice]. */
    private fun setUpSources(choice: PlayerChoice, autoSelect: Boolean, twoAnswers: Boolean = true) = runBlocking {
        val addons = component.provider131.get() as AddonRepositoryImpl
        // One lists two streams, 720p WEB first and 1080p HDR10 second. Which of the two URLs
        // plays shows whether the pick followed list order or the HDR preference.
        server.addAddon("one", name = "One").streams["tt1"] =
            mutableListOf("720p WEB" to "http://127.0.0.1:1/a.mkv", "1080p HDR10" to "http://127.0.0.1:1/b.mkv")
        // Two's only stream is the 2160p DV one, which the list-based tests wait for and click.
        if (twoAnswers) server.addAddon("two", name = "Two").streams["tt1"] = mutableListOf("2160p DV" to "http://127.0.0.1:1/c.mkv")
        // take(1) installs only One when twoAnswers is false, matching the addons actually added
        // to the server.
        for (key in listOf("one", "two").take(if (twoAnswers) 2 else 1)) {
            assertTrue(addons.installAddon(server.manifestUrl(key)) is NetworkResult.Success)
        }
        val store = component.provider44.get() as PlayerSettingsDataStore
        store.dataStore.edit {
            it[store.autoSelectEnabledKey] = autoSelect
            // preferHdr is always on in this helper, so a test that expects the first stream must
            // change the auto-play mode itself.
            it[store.preferHdrKey] = true
            it[store.playerChoiceKey] = choice.name
        }
    }

    /**
     * query is appended unchanged to the built route string, for example ?startFromBeginning=true.
     */
    private fun openStreamRoute(query: String = ""): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller
        val main = controller.get()
        // Waits until the nav host has a destination, so the navigate call below has a controller
        // to act on.
        awaitMain("start") { main.navController?.currentDestination != null }
        main.navController!!.navigate(AppRoutes.stream("tt1", "movie", "Film", null, null) + query)
        return main
    }

    @Test
    fun thePickedStreamPlaysInTheAppsPlayer() {
        // The first commit's collector picks on the first answer that gives a pick: One answers alone.
        setUpSources(PlayerChoice.INTERNAL, autoSelect = true, twoAnswers = false)
        val nav = openStreamRoute().navController!!
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // b.mkv is One's HDR10 stream. It is picked over the earlier 720p one because HDR is
        // preferred.
        assertEquals("http://127.0.0.1:1/b.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))
        // The pick (HDR preferred) is launched by the first commit's StreamLaunchCoroutine through the route
        // table's autoplay action (no stream-to-player transition).
        assertEquals("true", nav.currentBackStackEntry!!.arguments?.getString("autoPlayNav"))
    }

    @Test
    fun theFirstStreamModePicksTheFirstStreamOverTheHdrOne() {
        setUpSources(PlayerChoice.INTERNAL, autoSelect = true, twoAnswers = false)
        val store = component.provider44.get() as PlayerSettingsDataStore
        // The mode is written inside the same edit, so it is stored before the route opens and
        // reads the settings.
        runBlocking { store.dataStore.edit { store.writeStreamAutoPlayMode(it, StreamAutoPlayMode.FIRST_STREAM) } }
        val nav = openStreamRoute().navController!!
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // Under FIRST_STREAM, a.mkv wins because it is listed first, even though b.mkv is HDR.
        assertEquals("http://127.0.0.1:1/a.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))
    }

    @Test
    fun aBadgeTheImportGivesCountsInThePick() {
        // A second server serves the badge file, and the finally block stops it even when an
        // assertion fails.
        val files = MediaFileServer().start() as MediaFileServer
        try {
            runBlocking {
                val addons = component.provider131.get() as AddonRepositoryImpl
                server.addAddon("one", name = "One").streams["tt1"] =
                    mutableListOf("1080p WEB" to "http://127.0.0.1:1/a.mkv", "1080p HLG" to "http://127.0.0.1:1/b.mkv")
                assertTrue(addons.installAddon(server.manifestUrl("one")) is NetworkResult.Success)
                val store = component.provider44.get() as PlayerSettingsDataStore
                store.dataStore.edit {
                    it[store.autoSelectEnabledKey] = true
                    it[store.preferHdrKey] = true
                    it[store.playerChoiceKey] = PlayerChoice.INTERNAL.name
                }
                // No stream name says HDR; the imported badge file tags HLG streams as HDR.
                val url = files.put("/badges.json", """{"filters":[{"name":"HDR","pattern":"(?i)\\bhlg\\b"}]}""")
                (component.provider57.get() as StreamBadgeSettingsDataStore).importFrom(url)
            }
            val nav = openStreamRoute().navController!!
            awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
            // b.mkv is the HLG stream that the imported pattern tags as HDR. With preferHdr on, it
            // beats the WEB one.
            assertEquals("http://127.0.0.1:1/b.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))
        } finally {
            files.stop()
        }
    }

    @Test
    fun playbackInfoTheViewModelOffersForAutoplayOpensTheAppsPlayer() {
        setUpSources(PlayerChoice.INTERNAL, autoSelect = false)
        val nav = openStreamRoute().navController!!
        awaitMain("stream list") { texts().any { "2160p DV" in it } }
        // The stream route's back-stack entry owns the AutoNextController, so this returns the
        // same instance the screen uses.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[AutoNextController::class.java]
        // resolveStream turns a listed stream into playback info; first throws if c.mkv is not in
        // the list.
        val info = vm.resolveStream(vm.streams.first { it.url == "http://127.0.0.1:1/c.mkv" })
        // AutoPlayCoroutine, launched by the screen for the offered playback info, plays it in the app's player.
        vm._uiState.update { it.copy(autoPlayPlaybackInfo = info) }
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        assertEquals("http://127.0.0.1:1/c.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))
        // Offering playback info through the UI state counts as an autoplay launch, unlike the
        // list click in the ask-every-time test, where this argument is false.
        assertEquals("true", nav.currentBackStackEntry!!.arguments?.getString("autoPlayNav"))
    }

    @Test
    fun backFromThePlayerToTheSourceListDoesNotAutoplayAgain() {
        setUpSources(PlayerChoice.INTERNAL, autoSelect = true)
        val main = openStreamRoute()
        // This is the saved-state handle of the stream route's own entry, where the route looks
        // for the flag.
        val handle = main.navController!!.currentBackStackEntry!!.savedStateHandle
        // The flag is set before the autoplay pick arrives, so the route treats this visit as a
        // return to the source list.
        handle["restoreSourceSelection"] = true
        // The pick is consumed without playing, and the flag is reset by the route's action.
        awaitMain("flag reset") { handle.get<Boolean>("restoreSourceSelection") == false }
        awaitMain("stream list") { texts().any { "2160p DV" in it } }
        // Autoplay is on, yet the destination is still the stream list.
        assertTrue(main.navController!!.currentDestination?.route!!.startsWith("stream/"))
    }

    @Test
    fun withTheExternalPlayerSetTheChosenStreamIsHandedOverAndTracked() {
        setUpSources(PlayerChoice.EXTERNAL, autoSelect = true, twoAnswers = false)
        val main = openStreamRoute()
        // The tracker comes from the component, so the session the route starts is visible here.
        val tracker = component.provider56.get() as ExternalPlaybackTracker
        awaitMain("external hand-off") { tracker.activeSession != null }
        // nextStartedActivity removes the hand-off intent from the queue; its data is the stream
        // URL.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("http://127.0.0.1:1/b.mkv", sent.dataString)
        assertEquals("tt1", tracker.activeSession!!.videoId)
        assertEquals("Film", tracker.activeSession!!.title)
        // The first commit's autoplay launch (StreamLaunchCoroutine) leaves the stream route 1 s after the
        // hand-off; the app's player is not opened.
        awaitMain("stream route left") { main.navController!!.currentDestination?.route?.startsWith("stream/") == false }
        assertTrue(main.navController!!.currentDestination?.route?.startsWith("player/") != true)
        // The player's result reaches the tracker through the activity: its position is saved.
        shadowOf(main).receiveResult(sent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("position", 1_234_000))
        awaitMain("position saved") { tracker.activeSession == null }
        // The progress map is keyed by video id.
        val saved = kotlinx.coroutines.runBlocking { (component.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository).getProgressMap() }
        assertEquals(1_234_000L, saved["tt1"]?.position)
    }

    @Test
    fun aReturnFromTheExternalPlayerBeforeTheRouteIsLeftDoesNotLaunchItAgain() {
        setUpSources(PlayerChoice.EXTERNAL, autoSelect = true, twoAnswers = false)
        val main = openStreamRoute()
        val tracker = component.provider56.get() as ExternalPlaybackTracker
        awaitMain("external hand-off") { tracker.activeSession != null }
        // Takes the hand-off intent off the queue so the final check only sees later launches.
        shadowOf(app).nextStartedActivity
        // Back 600 ms later, before the autoplay launch leaves the route (1 s): the return handler lists the streams again.
        activity!!.pause()
        Thread.sleep(600)
        activity!!.resume()
        awaitMain("stream route left") { main.navController!!.currentDestination?.route?.startsWith("stream/") == false }
        // peek leaves the queue unchanged, and null here means no second hand-off was sent.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun aPickOnARouteToStartFromTheBeginningGoesToTheExternalPlayerWithoutTheSavedPosition() {
        setUpSources(PlayerChoice.EXTERNAL, autoSelect = false)
        runBlocking {
            (component.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository)
                .upsert(com.sysalin.tv.domain.model.WatchProgress("tt1", "movie", "Film", videoId = "tt1", position = 600_000L, duration = 6_000_000L))
        }
        // Saved progress is 600,000 of 6,000,000; the startFromBeginning query is what makes the
        // hand-off ignore it.
        openStreamRoute("?startFromBeginning=true")
        awaitMain("stream list") { texts().any { "2160p DV" in it } }
        // The pick goes through the first commit's StreamPlaybackLambda and its stream selection step.
        click(texts().first { "2160p DV" in it })
        val tracker = component.provider56.get() as ExternalPlaybackTracker
        awaitMain("external hand-off") { tracker.activeSession != null }
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("http://127.0.0.1:1/c.mkv", sent.dataString)
        // getIntExtra returns -1 when no position extra exists, so 0 shows a position was sent and
        // set to the start.
        assertEquals(0, sent.getIntExtra("position", -1))
    }

    @Test
    fun backFromTheExternalPlayerTheListNoLongerSaysItIsPlaying() {
        setUpSources(PlayerChoice.EXTERNAL, autoSelect = false)
        val main = openStreamRoute()
        awaitMain("stream list") { texts().any { "2160p DV" in it } }
        click(texts().first { "2160p DV" in it })
        // This note appears once the stream has been handed over.
        awaitMain("handed over") { "Playing in the external player" in texts() }
        // The return resumes the activity; the first-commit return handler acts from 500 ms after the launch.
        awaitMain("note gone") { activity!!.pause().resume(); "Playing in the external player" !in texts() }
        assertTrue(main.navController!!.currentDestination?.route!!.startsWith("stream/"))
    }

    @Test
    fun askEveryTimeOffersBothPlayersForAStreamChosenFromTheList() {
        setUpSources(PlayerChoice.ASK_EVERY_TIME, autoSelect = false)
        val nav = openStreamRoute().navController!!
        awaitMain("stream list") { texts().any { "2160p DV" in it } }
        click(texts().first { "2160p DV" in it })
        // Under ASK_EVERY_TIME, the click opens a choice instead of launching a player.
        awaitMain("choice") { "Play in the app" in texts() }
        click("Play in the app")
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        assertEquals("http://127.0.0.1:1/c.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))
        // A pick from the list is not an autoplay launch, so autoPlayNav is false.
        assertEquals("false", nav.currentBackStackEntry!!.arguments?.getString("autoPlayNav"))
    }

    @Test
    fun retryAfterNoAddonAnsweredAsksTheAddonsAgain() {
        runBlocking {
            val addons = component.provider131.get() as AddonRepositoryImpl
            // Late is installed while its manifest is served and is removed from the server
            // afterwards.
            server.addAddon("late", name = "Late").also { assertTrue(addons.installAddon(server.manifestUrl("late")) is NetworkResult.Success) }
        }
        server.removeAddon("late") // its stream request fails (404)
        openStreamRoute()
        awaitMain("error") { "Could not load streams" in texts() }
        // The error text appears exactly once on the screen.
        assertEquals(1, texts().count { it == "Could not load streams" })
        // Re-adding Late with a tt1 stream lets the retried request succeed.
        server.addAddon("late", name = "Late").streams["tt1"] = mutableListOf("1080p WEB" to "http://127.0.0.1:1/late.mkv")
        // Retry goes to the view model as the first-commit OnRetry event.
        click("Retry")
        awaitMain("stream after retry") { texts().any { "1080p WEB" in it } }
    }

    @Test
    fun anAddonAnsweringNoStreamsShowsNoStreamsFound() {
        val addons = component.provider131.get() as AddonRepositoryImpl
        // Empty is installed without a tt1 stream list, and that result must read as no streams
        // rather than as a load failure.
        server.addAddon("empty", name = "Empty")
        assertTrue(runBlocking { addons.installAddon(server.manifestUrl("empty")) } is NetworkResult.Success)
        openStreamRoute()
        awaitMain("empty list") { "No streams found" in texts() }
        assertTrue("Could not load streams" !in texts())
    }

    @Test
    fun noAddonInstalledShowsNoStreamsFound() {
        // With no addon installed, the screen shows the empty-list message and not the load error.
        openStreamRoute()
        awaitMain("empty list") { "No streams found" in texts() }
        assertTrue("Could not load streams" !in texts())
    }

    /**
     * This 40-character hex value is both the stream's infoHash and the name of the torrent's
     * directory under downloadDir.
     */
    private val hash = "0123456789abcdef0123456789abcdef01234567"

    /** One addon answers tt1 with a torrent whose files the stand-in engine has in its download directory. */
    private fun setUpTorrent(p2p: Boolean) = runBlocking {
        val addons = component.provider131.get() as AddonRepositoryImpl
        // This stream carries the hash instead of an http URL.
        server.addAddon("t", name = "Torrents").streams["tt1"] = mutableListOf("1080p torrent" to "infoHash:$hash")
        assertTrue(addons.installAddon(server.manifestUrl("t")) is NetworkResult.Success)
        val torrents = component.provider41.get() as TorrentSettings
        torrents.setP2pEnabled(p2p)
        // Two files go under downloadDir: a 4096-byte video and a short text file. The served size
        // then shows which file was chosen.
        File(torrents.downloadDir, hash).apply { mkdirs() }.let { dir ->
            File(dir, "Film.2024.1080p.mkv").writeBytes(ByteArray(4096) { (it % 7).toByte() })
            File(dir, "sample.txt").writeText("sample")
        }
    }

    @Test
    fun aTorrentPlaysFromTheTorrentServicesLocalStream() {
        setUpTorrent(p2p = true)
        val nav = openStreamRoute().navController!!
        awaitMain("stream list") { texts().any { "1080p torrent" in it } }
        click(texts().first { "1080p torrent" in it })
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val url = nav.currentBackStackEntry!!.arguments?.getString("streamUrl")!!
        // The player gets a loopback URL that ends in the video's file name.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("Film.2024.1080p.mkv"))
        // The largest file of the torrent is served.
        assertEquals(4096, URL(url).readBytes().size)
    }

    @Test
    fun withP2pTurnedOffATorrentDoesNotPlayAndSaysWhy() {
        setUpTorrent(p2p = false)
        val main = openStreamRoute()
        awaitMain("stream list") { texts().any { "1080p torrent" in it } }
        click(texts().first { "1080p torrent" in it })
        // The click ends in this message, and the route stays on the list.
        awaitMain("error") { "P2P streams are turned off" in texts() }
        assertTrue(main.navController!!.currentDestination?.route!!.startsWith("stream/"))
    }

    @Test
    fun withADebridServiceTheTorrentPlaysFromItsDirectLink() {
        setUpTorrent(p2p = false)
        // The debrid stub is started with key k, the same value stored as the app's API key below.
        val torbox = TorboxServerStub("k").start() as TorboxServerStub
        try {
            // The torrent holds a 900-byte video filled with wav() data and a 10-byte sample, so
            // the larger file is the one linked.
            torbox.addTorrent(TorboxServerStub.Torrent(hash, listOf(TorboxServerStub.File("Film/Film.2024.1080p.mkv", 900, wav()), TorboxServerStub.File("Film/sample.mkv", 10))))
            // The service's base URL is overridden in the endpoint preferences so the app calls
            // the stub.
            app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("torbox", torbox.baseUrl).commit()
            val keys = component.provider191.get() as DebridKeyStore
            runBlocking {
                // enabledKey switches debrid on, and apiKeyFor gives this service's key
                // preference; the !! fails if it returns null.
                DebridKeyStore.dataStore(keys).edit {
                    it[keys.enabledKey] = true
                    it[keys.apiKeyFor("torbox")!!] = "k"
                }
            }
            val nav = openStreamRoute().navController!!
            awaitMain("stream list") { texts().any { "1080p torrent" in it } }
            click(texts().first { "1080p torrent" in it })
            awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
            // The service's link to the largest file, not the local P2P stream (P2P is off).
            val url = nav.currentBackStackEntry!!.arguments?.getString("streamUrl")!!
            assertTrue(url, url.startsWith(torbox.baseUrl + "/dl/") && url.endsWith("Film.2024.1080p.mkv"))
            // The player plays what the service serves at that link.
            val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
            // started is read from the view model's player, showing that the linked file actually
            // began playing.
            awaitMain("playing") { vm.player.started }
        } finally {
            torbox.stop()
        }
    }

    @Test
    fun theDebridMaxResultsRuleCapsTheList() {
        // Only One is installed, so two streams are listed before the cap applies.
        setUpSources(PlayerChoice.INTERNAL, autoSelect = false, twoAnswers = false)
        val keys = component.provider191.get() as DebridKeyStore
        runBlocking {
            DebridKeyStore.dataStore(keys).edit {
                it[keys.enabledKey] = true
                // As the debrid settings' "Max results" picker stores it (DebridSettingsViewModel.updateStreamPreferences).
                it[keys.streamPreferencesKey] = DebridKeyStore.encodeStreamPreferences(com.sysalin.tv.domain.model.DebridStreamPreferences(maxResults = 1))
            }
        }
        openStreamRoute()
        awaitMain("stream list") { texts().any { "720p WEB" in it } }
        // With a cap of 1, the first stream, 720p WEB, stays and 1080p HDR10 is dropped.
        assertTrue(texts().none { "1080p HDR10" in it })
    }

    @Test
    fun anAddonsExternalLinkOpensOutsideThePlayer() {
        runBlocking {
            val addons = component.provider131.get() as AddonRepositoryImpl
            server.addAddon("web", name = "Web").streams["tt1"] = mutableListOf("Watch on the site" to "externalUrl:https://example.org/watch/tt1")
            assertTrue(addons.installAddon(server.manifestUrl("web")) is NetworkResult.Success)
        }
        val nav = openStreamRoute().navController!!
        awaitMain("stream list") { texts().any { "Watch on the site" in it } }
        click(texts().first { "Watch on the site" in it })
        // peek waits for the launch without consuming it; nextStartedActivity then takes the
        // intent for the checks.
        awaitMain("link opened") { shadowOf(app).peekNextStartedActivity() != null }
        val sent = shadowOf(app).nextStartedActivity
        // The link leaves as an ACTION_VIEW intent with the link as its data, not as a player
        // route.
        assertEquals(android.content.Intent.ACTION_VIEW, sent.action)
        assertEquals("https://example.org/watch/tt1", sent.dataString)
        // The app stays on the stream list after handing the link out.
        assertTrue(nav.currentDestination?.route!!.startsWith("stream/"))
    }
}
