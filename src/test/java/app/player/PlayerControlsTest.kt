/*
 * Drives the player route inside a built MainActivity with remote key presses and node clicks. It
 * then reads the route's PlayerViewModel, its player and the composed texts to check what each
 * control did. openPlayer and openSeries set up the shared state: each serves a clip of a given
 * length, navigates to a player route and returns that route's view model. Each test installs its
 * stream, meta or subtitle addon on a stub server before it opens the route.
 */
package app.player

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import android.net.Uri
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.navigation.textsOf
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.MediaFileServer

/** The player route's control row (PlayerControls) and seek label: keys and clicks reach the route's PlayerViewModel. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest : PlayerServerSetup() {
    /** Clicks the control button whose icon is described as [description]. */
    /** The position the seek label shows, in seconds ("0:12 / 5:00" gives 12). */
    private fun shownSeconds(): Long = texts().firstOrNull { it.endsWith(" / 5:00") }
        ?.substringBefore(" / ")?.split(":")?.let { it[0].toLong() * 60 + it[1].toLong() } ?: -1L

    /**
     * Set by openPlayer and read afterwards by the tests: the first test checks its window's
     * keepScreenOn, and the timing test reads string resources from it. Reading it before
     * openPlayer throws.
     */
    private lateinit var activity: MainActivity

    /**
     * Builds a fresh activity, serves a silent WAV of the given length at a fixed path and opens
     * it as movie tt9. It returns the view model of that route's back stack entry.
     */
    private fun openPlayer(seconds: Int): PlayerViewModel {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // put gives back the URL of the served file, and that URL goes straight into the route.
        val url = server.put("/media/silence.wav", wav(seconds))
        nav.navigate(AppRoutes.player(url, "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // The provider is keyed on the current back stack entry, so it returns the same view model
        // instance the player screen uses.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // A short clip can play out before this check runs (Robolectric's audio track takes the samples at once).
        awaitMain("ready") { vm.player.playbackState == Player.STATE_READY && vm.player.playWhenReady || vm.player.playbackState == Player.STATE_ENDED }
        return vm
    }

    /**
     * Covers three things in turn: pausing with OK, stepping the seek label with left and right,
     * and the remote's play/pause key.
     */
    @Test
    fun okOnThePlayButtonPauses_andTheSeekLabelSeeksWithLeftAndRight() {
        // With 300 s the label reads "m:ss / 5:00", which is the suffix shownSeconds looks for.
        val vm = openPlayer(seconds = 300)
        // The screen stays on while the stream plays (KeepScreenOnSync) and may sleep once paused.
        awaitMain("screen kept on") { activity.window.decorView.keepScreenOn }
        // The play button has focus when the screen opens: OK pauses.
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        // Both the player's flag and the view model's state are checked, so the UI state has
        // caught up before the icon is inspected.
        awaitMain("paused") { !vm.player.playWhenReady && !vm.playbackState.value.isPlaying }
        // A stall Robolectric's audio track ran into reopens the loading overlay, which keeps the screen on (keepAwake).
        awaitMain("screen may sleep") { !activity.window.decorView.keepScreenOn || vm.playbackState.value.isLoading }
        // Icons are found through an InspectableModifier named "icon" whose args hold the icon's
        // description.
        assertTrue("Pause icon swapped for Play", UiNodes.allNodes().any { n ->
            n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "icon" && "Play" in it.args }
        })

        // Robolectric's audio track can take most of the clip before the pause: the steps below start from 1:00.
        vm.player.seekTo(60_000L)
        // The player is moved directly rather than by key, so the label steps start from a known
        // 60 000 ms.
        awaitMain("at 1:00") { vm.player.currentPosition == 60_000L }
        // Up goes to the seek label; right seeks 3 s forward and the label shows the new position.
        key(android.view.KeyEvent.KEYCODE_DPAD_UP)
        // before is read after Up, so the bounds below measure only the effect of the right press.
        val before = vm.player.currentPosition
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        // From 60 000 ms the press aims at 63 000 ms. The player check allows 2 500 ms of slack,
        // while the label, in whole seconds, must reach (60 000 + 3 000) / 1000 = 63.
        awaitMain("label moved") { vm.player.currentPosition >= before + 2_500L && shownSeconds() >= (before + 3_000L) / 1000 }
        key(android.view.KeyEvent.KEYCODE_DPAD_LEFT)
        // Stepping back 3 s from about 63 000 ms lands near 60 000 ms, under the 62 500 ms bound.
        awaitMain("seeked back") { vm.player.currentPosition < before + 2_500L }

        // The remote's play/pause key works wherever focus is; down returns to the play button.
        key(android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        // Focus is still on the seek label here, so this shows the key acts away from the play
        // button.
        awaitMain("playing again") { vm.player.playWhenReady }
        // Down moves focus from the seek label back to the play button, where the next OK pauses.
        key(android.view.KeyEvent.KEYCODE_DPAD_DOWN)
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain("paused from the play button") { !vm.player.playWhenReady }
    }

    /**
     * The audio panel marks the single served track, More actions leads to the speed panel, and
     * the sources panel switches to another addon's stream of tt9.
     */
    @Test
    fun theAudioButtonListsTheStreamsTrack_theMoreButtonShowsTheSpeedPanel_andSourcesSwitchTheStream() {
        // A stream addon with another source of the title.
        val other = server.put("/media/other.wav", wav(45))
        // The manifest offers only the stream resource for movies, so this addon adds sources and
        // no meta or subtitles.
        server.put(
            "/src/manifest.json",
            """{"id":"src","name":"SRC","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["stream"]}""",
        )
        // The stream's url is the other clip's served URL, which the last check compares with the
        // playing item.
        server.put("/src/stream/movie/tt9.json", """{"streams":[{"name":"Second","url":"$other"}]}""")
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        // provider131 is cast to AddonRepositoryImpl so the addon can be installed directly.
        val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
        // runBlocking waits until the install is done before openPlayer opens the route.
        runBlocking { addons.installAddon(server.baseUrl + "/src/manifest.json") }
        val vm = openPlayer(seconds = 45)
        awaitMain("audio track listed") { vm.playbackState.value.audioTracks.isNotEmpty() }
        // With no subtitle addon and a WAV that has no text tracks, the subtitles button is
        // absent.
        assertFalse("no subtitles to pick: no subtitles button", UiNodes.allNodes().any { n ->
            n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "icon" && "Subtitles" in it.args }
        })
        clickIcon("Audio tracks")
        // single() also asserts that the served WAV gives exactly one audio track.
        val track = vm.playbackState.value.audioTracks.single()
        // The playing track is listed with a leading check mark.
        awaitMain("audio panel") { "✓ ${track.name}" in texts() }

        clickIcon("More actions")
        awaitMain("more actions shown") { vm.playbackState.value.showControls }
        clickIcon("Playback settings")
        awaitMain("speed panel") { "1.5x" in texts() }
        // Opening the speed panel hides the control row, so showControls reads false.
        assertFalse(vm.playbackState.value.showControls)
        // The speed playing (1x, "Normal") carries the check icon; the others none.
        fun checked(label: String) = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
            .minByOrNull { textsOf(it).size }!!.walk()
            .any { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "icon" && "Selected" in it.args } }
        // checked() takes the clickable node holding the label with the fewest texts, so it picks
        // the row itself and not a parent holding many rows. It then looks for a "Selected" icon
        // among that row's descendants.
        assertTrue(checked("Normal"))
        assertFalse(checked("1.5x"))
        click("1.5x")
        // The pick must reach the player's playback parameters, and then the state the UI reads.
        awaitMain("faster") { vm.player.playbackParameters.speed == 1.5f }
        assertEquals(1.5f, vm.playbackState.value.playbackSpeed)

        // The sources button lists the addons' streams of the title; picking one plays it here.
        clickIcon("Sources")
        // A source is labelled with the addon name, a middle dot, then the stream name.
        awaitMain("sources panel") { "SRC · Second" in texts() }
        click("SRC · Second")
        // Both the session's URL and the player's current media item must name the other clip,
        // which shows the switch reached the player itself.
        awaitMain("other source playing") {
            vm.playbackSession.streamUrl == other && vm.player.currentMediaItem?.localConfiguration?.uri.toString() == other
        }
    }

    /** The player route on S1E1 of a series whose meta addon lists S1E1, S1E2 (aired) and S2E1 (airs later). */
    private fun openSeries(): Pair<androidx.navigation.NavController, PlayerViewModel> {
        // A meta addon with the series' episodes: S1E2 has aired, S2E1 airs in the future.
        server.put(
            "/meta/manifest.json",
            """{"id":"meta","name":"META","version":"1.0.0","types":["series"],"idPrefixes":["tt"],"catalogs":[],"resources":["meta"]}""",
        )
        // The videos are listed out of order, and S2E1 carries a release far in the future. The
        // assertion below therefore needs S1E2, not the next entry in the list, as S1E1's next
        // episode.
        server.put(
            "/meta/meta/series/tt5.json",
            """{"meta":{"id":"tt5","type":"series","name":"Show","videos":[
                {"id":"tt5:2:1","title":"Later","season":2,"episode":1,"released":"2999-01-01T00:00:00.000Z"},
                {"id":"tt5:1:2","title":"Second","season":1,"episode":2,"released":"2020-01-08T00:00:00.000Z"},
                {"id":"tt5:1:1","title":"Pilot","season":1,"episode":1,"released":"2020-01-01T00:00:00.000Z"}]}}""",
        )
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
        runBlocking { addons.installAddon(server.baseUrl + "/meta/manifest.json") }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val url = server.put("/media/episode.wav", wav(5))
        // The route is written by hand to carry the series arguments. Uri.encode keeps the URL's
        // slashes inside one path segment, and videoId, season and episode name S1E1.
        nav.navigate("player/${Uri.encode(url)}/Pilot?contentId=tt5&contentType=series&contentName=Show&videoId=tt5:1:1&season=1&episode=1")
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // The next episode comes from the meta addon after the route opens, so it is awaited
        // rather than read at once.
        awaitMain("next episode found") { vm.playbackState.value.nextEpisode != null }
        assertEquals("tt5:1:2", vm.playbackState.value.nextEpisode!!.videoId)
        // Once the lookup is done, its state must show neither loading nor an error.
        assertEquals(NextEpisodeResult(isLoading = false, error = null), vm.playbackState.value.nextEpisodeState)

        return nav to vm
    }

    @Test
    fun theEpisodesPanelShowsTheSeasonsEpisodesByItsSeasonTabs_andOkOnOneOpensItsSources() {
        // The panel opens on the playing episode's season, so season 2's episode shows only after
        // its tab is clicked.
        val (nav, vm) = openSeries()
        clickIcon("Episodes")
        // The first commit's episodes panel: its title, the episode playing, the season tabs over the season's episodes.
        awaitMain("episodes panel") { "E1 · Pilot" in texts() && "E2 · Second" in texts() && "S1:E1" in texts() }
        assertFalse("another season's episode", "E1 · Later" in texts())
        // "2" is the text of the season 2 tab.
        click("2")
        awaitMain("season 2") { "E1 · Later" in texts() && "E1 · Pilot" !in texts() }
        click("E1 · Later")
        // Picking an episode opens its stream route with that episode's videoId.
        awaitMain("the episode's sources") { nav.currentDestination?.route?.startsWith("stream/") == true }
        assertEquals("tt5:2:1", nav.currentBackStackEntry!!.arguments!!.getString("videoId"))
        // Zero media items shows the playing stream was stopped when the route was left.
        assertEquals("the episode's stream stopped", 0, vm.player.mediaItemCount)
    }

    @Test
    fun anEpisodePickedAfterTheEpisodesPanelWasClosedAndReopenedStopsTheStream() {
        // The same pick as the test above, made from a panel closed once and opened again, must
        // still stop the stream.
        val (nav, vm) = openSeries()
        clickIcon("Episodes")
        awaitMain("episodes panel") { "S1:E1" in texts() }
        click("Back")
        awaitMain("panel closed") { "S1:E1" !in texts() }
        clickIcon("Episodes")
        awaitMain("episodes panel again") { "S1:E1" in texts() }
        click("2")
        awaitMain("season 2") { "E1 · Later" in texts() }
        click("E1 · Later")
        awaitMain("the episode's sources") { nav.currentDestination?.route?.startsWith("stream/") == true }
        assertEquals("the episode's stream stopped", 0, vm.player.mediaItemCount)
    }

    @Test
    fun theEpisodesPanelHasOneBack_itsOwn_whichClosesIt() {
        val (nav, _) = openSeries()
        clickIcon("Episodes")
        awaitMain("episodes panel") { "S1:E1" in texts() }
        // While the panel is open there is exactly one "Back" text; once it closes, the route's
        // own Back shows again and the route is still the player.
        assertEquals(listOf("Back"), texts().filter { it == "Back" })
        click("Back")
        awaitMain("panel closed") { "S1:E1" !in texts() && "Back" in texts() }
        assertTrue(nav.currentDestination!!.route!!.startsWith("player/"))
    }

    @Test
    fun theNextEpisodeButtonOpensTheNextEpisodesSources() {
        val (nav, vm) = openSeries()
        // The button goes straight to the stream route of tt5:1:2, carrying the series name as
        // title.
        clickIcon("Next episode")
        awaitMain("the next episode's sources") { nav.currentDestination?.route?.startsWith("stream/") == true }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("tt5:1:2", args.getString("videoId"))
        assertEquals("Show", args.getString("title"))
        assertEquals("the episode's stream stopped", 0, vm.player.mediaItemCount)
    }

    /**
     * The SRT has cues at 10 s and 20 s. Syncing to the second cue while paused sets the delay to
     * the paused position minus 20 000 ms.
     */
    @Test
    fun theTimingPanelMovesThePickedSubtitleSoTheLineHeardShowsWhenItWasHeard() {
        // The subtitle addon is its own host: the media host is busy streaming to the player.
        val subs = MediaFileServer().start() as MediaFileServer
        // The finally block stops the second server even when an assertion fails.
        try {
            // There are two SRT blocks: 10–12 s "First line" and 20–22 s "Second line".
            val srtUrl = subs.put(
                "/files/timing-en.srt",
                "1\n00:00:10,000 --> 00:00:12,000\nFirst line\n\n2\n00:00:20,000 --> 00:00:22,000\nSecond line\n",
            )
            subs.put(
                "/subs/manifest.json",
                """{"id":"subs","name":"SUBS","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["subtitles"]}""",
            )
            // A lang of "eng" is shown in the panel as English, followed by the addon name in
            // parentheses.
            subs.put("/subs/subtitles/movie/tt9.json", """{"subtitles":[{"id":"1","url":"$srtUrl","lang":"eng"}]}""")
            val app = RuntimeEnvironment.getApplication() as SysalinApplication
            val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
            runBlocking { addons.installAddon(subs.baseUrl + "/subs/manifest.json") }
            val vm = openPlayer(seconds = 45)
            // Paused, the line is "heard" at a fixed position.
            key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
            awaitMain("paused") { !vm.player.playWhenReady }
            awaitMain("addon subtitle listed") { vm.playbackState.value.addonSubtitles.isNotEmpty() }
            clickIcon("Subtitles")
            awaitMain("addon subtitle in the panel") { "English (SUBS)" in texts() }
            click("English (SUBS)")
            awaitMain("picked") { vm.playbackState.value.selectedAddonSubtitle?.url == srtUrl }
            val sync = activity.getString(com.sysalin.livetv.R.string.subtitle_timing_sync_button)
            awaitMain("subtitles panel") { sync in texts() }
            // The subtitle style panel beside it: the first up arrow makes the text larger by a step.
            clickIcon("Filled.KeyboardArrowUp")
            // One press of the first up arrow sets the size to 130, and the panel shows it as
            // 130%.
            awaitMain("larger subtitles") { vm.playbackState.value.subtitleStyle.size == 130 && "130%" in texts() }
            click(sync)
            // Loading is done when the extracting flag has cleared and the source key names this
            // SRT's URL.
            awaitMain("lines loaded") { vm.playbackState.value.let { !it.isSubtitleAutoSyncExtracting && it.subtitleAutoSyncSourceKey == srtUrl } }
            // One cue is expected per SRT block. On failure the message shows the error and the
            // cues that were read.
            vm.playbackState.value.let { assertEquals("${it.subtitleAutoSyncError} ${it.subtitleAutoSyncCues}", 2, it.subtitleAutoSyncCues.size) }
            val heardAt = vm.player.currentPosition
            val pressSync = activity.getString(com.sysalin.livetv.R.string.subtitle_timing_press_sync)
            awaitMain("timing panel") { pressSync in texts() }
            click(pressSync)
            awaitMain("lines to pick") { "[0:20.00] Second line" in texts() }
            // Pressing sync records the paused position as the moment the line was heard.
            assertEquals(heardAt, vm.playbackState.value.subtitleAutoSyncCapturedVideoMs)
            click("[0:20.00] Second line")
            // For example, if paused at 4 000 ms, picking the 20 s line gives a delay of 4 000 −
            // 20 000 = −16 000 ms.
            awaitMain("moved") { vm.playbackState.value.subtitleDelayMs == heardAt - 20_000L }
            // The first line's text going away shows the line list closed after the pick.
            assertFalse("the panel closed", "[0:10.00] First line" in texts())
        } finally {
            subs.stop()
        }
    }
}
