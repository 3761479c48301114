package app.player

import android.content.pm.PackageManager
import android.media.tv.TvContract
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.android.providers.tv.WatchNextProviderStandIn
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.SubtitleStyleSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From MainActivity's start, the player route plays the stream its URL names and shows it. */
@RunWith(RobolectricTestRunner::class)
class PlayerRouteTest : PlayerServerSetup() {
    @Test
    fun thePlayerRoutePlaysItsStreamUrl_andBackLeavesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val url = server.put("/media/silence.wav", wav())

        nav.navigate(AppRoutes.player(url, "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // The screen's view model is the route entry's own (slot 15), and it plays the route's URL.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("playing") { vm.player.started }
        assertEquals(url, vm.playbackSession.streamUrl)
        assertNull(vm.playbackState.value.errorMessage)
        awaitMain("duration shown") { texts().any { it.endsWith(" / 0:01") } }
        assertTrue((server.requests["/media/silence.wav"] ?: 0) >= 1)
        // Seeks are clamped to the stream.
        vm.sendEvent(SeekByEvent(-3_000L))
        assertEquals(0L, vm.playbackState.value.seekTargetMs)

        // Back leaves the player for the title's detail page; with none below it, that page opens in its place.
        click("Back")
        awaitMain("the title's detail page") { nav.currentBackStackEntry?.arguments?.getString("itemId") == "tt9" }
    }

    @Test
    fun theBackKeyClosesAnOpenPanel_thenLeavesThePlayer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(45)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready") { vm.player.started }
        clickIcon("More actions")
        awaitMain("more actions shown") { vm.playbackState.value.showControls }
        clickIcon("Playback settings")
        awaitMain("speed panel") { "1.5x" in texts() }

        // The first back closes the panel and the player stays; the next one leaves for the title's detail page.
        key(android.view.KeyEvent.KEYCODE_BACK)
        awaitMain("panel closed") { "1.5x" !in texts() && androidx.compose.ui.focus.FocusOwner.focused != null }
        assertTrue(nav.currentDestination?.route?.startsWith("player/") == true)
        key(android.view.KeyEvent.KEYCODE_BACK)
        awaitMain("the title's detail page") { nav.currentBackStackEntry?.arguments?.getString("itemId") == "tt9" }
    }

    @Test
    fun aStreamThatFailsShowsTheError_andRetryStartsTheSameStreamAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // Not on the server yet: the host answers 404, which the error ladder does not retry.
        val url = server.baseUrl + "/media/later.wav"

        nav.navigate(AppRoutes.player(url, "Later", "tt8", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        val base = activity.getString(com.sysalin.livetv.R.string.player_error_initialize_failed)
        awaitMain("error shown") { texts().any { it.startsWith(base) } }
        assertTrue(vm.playbackState.value.errorMessage!!.startsWith(base))

        server.put("/media/later.wav", wav())
        click("Retry")
        awaitMain("playing after retry") { vm.player.started }
        assertNull(vm.playbackState.value.errorMessage)
        assertEquals(url, vm.playbackSession.streamUrl)
    }

    @Test
    fun aStreamChosenStartsThroughTheFirstCommitSetup_andItsListenerPlaysOnReady() {
        val vm = openPlayer(server.put("/media/silence.wav", wav(45)))
        val session = vm.playbackSession
        awaitMain("the setup's player ready") { session.isPlayerInitialized && vm.player.started }
        // PlayerSetupCoroutine built the player (its track selector and load control) and left it paused after prepare.
        assertTrue(session.trackSelector() is PlayerTrackSelector && session.loadControl != null)
        assertEquals("EXOPLAYER", session.diagnosticsLog().engine)
        // PlayerEventListener took the first READY as the first frame: loading over, playback started.
        awaitMain("playing") { vm.player.playWhenReady && !vm.playbackState.value.isLoading }
        assertTrue(session.firstFrameSeen && session.readySignaled)
    }

    @Test
    fun anHlsStreamsBandwidthEstimateKeepsItsFloorAfterASlowTransfer() {
        val vm = openPlayer(server.put("/media/live.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1,\na.ts\n#EXT-X-ENDLIST\n"))
        awaitMain("the setup's player") { vm.playbackSession.isPlayerInitialized }
        val player = vm.playbackSession.player
        val meter = player.javaClass.getDeclaredField("bandwidthMeter").apply { isAccessible = true }.get(player)
            as androidx.media3.exoplayer.upstream.BandwidthMeter
        // 400 kB in 3 s (about 1 Mbit/s) measured by the meter the setup built.
        val listener = meter.transferListener!!
        val source = androidx.media3.datasource.PlaceholderDataSource.INSTANCE
        val spec = androidx.media3.datasource.DataSpec(android.net.Uri.parse("http://127.0.0.1/a.ts"))
        listener.onTransferInitializing(source, spec, true)
        listener.onTransferStart(source, spec, true)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3))
        listener.onBytesTransferred(source, spec, true, 400_000)
        listener.onTransferEnd(source, spec, true)
        assertEquals(25_000_000L, meter.bitrateEstimate)
    }

    /** Opens the player route for [url] as the movie tt9 and returns the route entry's view model. */
    private fun openPlayer(url: String): PlayerViewModel {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(url, "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        return ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
    }

    @Test
    fun stoppingThePlayerRoutesStreamLeavesAWatchNextProgram_andAWatchedTitleLeavesIt() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(WatchNextProviderStandIn::class.java).create(TvContract.AUTHORITY)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val vm = openPlayer(server.put("/media/silence.wav", wav(300)))
        // The samples go faster than the loader under load, so READY may come and go between polls: a position moved on
        // shows it played.
        awaitMain("playing") { vm.player.started || vm.player.currentPosition > 0 }
        // Robolectric's audio track takes the samples at once, so the title is paused partway by hand before the stop.
        vm.player.pause()
        vm.player.seekTo(3_000L)
        vm.stopPlayback()
        fun programs(): List<String> = app.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, null, null, null, null)!!.use {
            generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID)) else null }.toList()
        }
        awaitMain("Watch Next program") { "tt9" in programs() }
        // Watched through, the title leaves Watch Next.
        vm.playbackSession.saveProgress(1_000L, 1_000L)
        awaitMain("program removed") { "tt9" !in programs() }
    }

    @Test
    fun theStoredSubtitleStyleReachesThePlayerRoutesSubtitleState() {
        // As the subtitle settings route stores it: the active profile's player settings.
        val store = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent)
            .provider44.get() as PlayerSettingsDataStore
        val style = SubtitleStyleSettings(size = 160, bold = true, textColor = 0xFFFFFF00.toInt())
        runBlocking { store.dataStore.edit { store.writeSubtitleSettings(it, PlaybackSettings(subtitleStyle = style)) } }

        val vm = openPlayer(server.put("/media/silence.wav", wav()))
        awaitMain("stored style on the player") { vm.playbackState.value.subtitleStyle == style }
    }

    @Test
    fun theReportActionAsksFirst_thenSavesTheReportAndShowsItsStatus() {
        val url = server.put("/media/silence.wav", wav(45))
        val vm = openPlayer(url)
        awaitMain("ready") { vm.player.started }
        clickIcon("More actions")
        awaitMain("more actions shown") { vm.playbackState.value.showControls }
        clickIcon("Report playback issue")
        awaitMain("report prompt") { "Report a playback issue?" in texts() }
        click("Report")
        awaitMain("report status") { "Issue reported" in texts() }
        assertEquals(url, PlayerSessionHelper.savedReports.last().first)
        click("Issue reported")
        awaitMain("status taken away") { "Issue reported" !in texts() }
    }
}
