package app.player

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.navigation.click
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.MediaFileServer

/** The player route's subtitles panel shows the first commit's settings rail and style rows (SubtitleStyleItems, StyleSettingsContent). */
@RunWith(RobolectricTestRunner::class)
class SubtitleStylePanelTest : PlayerServerSetup() {
    private val subs = MediaFileServer().start() as MediaFileServer

    @After
    fun stopSubs() = subs.stop()

    /** Opens the player route's subtitles panel; an addon subtitle makes the route show its Subtitles control. */
    private fun openSubtitles(): PlayerViewModel {
        val srtUrl = subs.put("/files/en.srt", "1\n00:00:10,000 --> 00:00:12,000\nLine\n")
        subs.put(
            "/subs/manifest.json",
            """{"id":"subs","name":"SUBS","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["subtitles"]}""",
        )
        subs.put("/subs/subtitles/movie/tt9.json", """{"subtitles":[{"id":"1","url":"$srtUrl","lang":"eng"}]}""")
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
        runBlocking { addons.installAddon(subs.baseUrl + "/subs/manifest.json") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(300)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready") { vm.player.playbackState == Player.STATE_READY }
        awaitMain("addon subtitle listed") { vm.playbackState.value.addonSubtitles.isNotEmpty() }
        clickIcon("Subtitles")
        return vm
    }

    @Test
    fun theStyleRowsChangeTheSessionsSubtitleStyle() {
        val vm = openSubtitles()
        // The font size row: "120%" between its arrows; the up arrow makes it 130 %.
        awaitMain("style rows") { "120%" in texts() }
        clickIcon("Filled.KeyboardArrowUp")
        awaitMain("larger") { vm.playbackState.value.subtitleStyle.size == 130 && "130%" in texts() }
        // The bold row's toggle reads Off; OK turns bold on.
        click(RuntimeEnvironment.getApplication().getString(com.sysalin.livetv.R.string.subtitle_style_off))
        awaitMain("bold") { vm.playbackState.value.subtitleStyle.bold }
    }

    /** The first commit's settings rail (PlayerSettingsContent): Off is marked while no track is picked and picks off; Close closes the panel. */
    @Test
    fun theSettingsRailMarksOff_andItsCloseClosesThePanel() {
        val vm = openSubtitles()
        awaitMain("rail") { "✓ Off" in texts() && "Close" in texts() }
        click("✓ Off")
        awaitMain("off kept") { vm.playbackState.value.selectedSubtitleTrackIndex < 0 && "✓ Off" in texts() }
        click("Close")
        awaitMain("panel closed") { "120%" !in texts() && "✓ Off" !in texts() }
    }

    /** The addons' subtitles are options of the same rail: a pick shows it, marked in place of Off, and is not listed as a track; Close takes them away. */
    @Test
    fun theRailListsTheAddonSubtitles_andAPickShowsIt() {
        val vm = openSubtitles()
        awaitMain("addon option") { "English (SUBS)" in texts() }
        click("English (SUBS)")
        awaitMain("picked") { vm.playbackState.value.selectedAddonSubtitle != null && "✓ English (SUBS)" in texts() && "Off" in texts() }
        // The side-loaded file is no track of the stream's own: the rail does not list it twice.
        awaitMain("side-loaded") { vm.player.currentTracks.containsType(C.TRACK_TYPE_TEXT) }
        val settled = System.currentTimeMillis() + 500
        runUntil { System.currentTimeMillis() > settled }
        assertEquals(emptyList<TrackInfo>(), vm.playbackState.value.subtitleTracks)
        click("Close")
        awaitMain("panel closed") { "✓ English (SUBS)" !in texts() }
    }

    /** The rail's language button (None, not its raw key, while no track is picked) hands Off to the first commit's LanguageSelectHandler: text goes off. */
    @Test
    fun theLanguageButtonsOffPickTurnsTheTextTrackOff() {
        val vm = openSubtitles()
        awaitMain("rail") { "None" in texts() && "__off__" !in texts() }
        vm.player.trackSelectionParameters = vm.player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build()
        click("None")
        // A click while the host's audio track makes the player re-buffer can land on the panel being rebuilt: click again.
        awaitMain("text off") { (C.TRACK_TYPE_TEXT in vm.player.trackSelectionParameters.disabledTrackTypes).also { if (!it && "None" in texts()) click("None") } }
    }

    /** A language whose current track is not offered picks its first track: that track is the selected one. */
    @Test
    fun aLanguagePickWithoutItsCurrentTrackSelectsTheFirstOption() {
        val track = mutableStateOf<String?>("1")
        val enabled = mutableStateOf(false)
        val text = { mutableStateOf<String?>(null) }
        LanguageSelectHandler(
            {}, text(), text(), text(), mutableStateOf(LiveTvRepository.OPTION), track, enabled,
            listOf(VodArtInfo("1", "en", "English"), VodArtInfo("2", "de", "Deutsch")), emptyList(), emptyList(), null, null,
            mutableStateOf(emptyMap()), emptyList(), mutableStateOf(false), mutableStateOf(""), mutableStateOf(false), mutableStateOf(false),
        )("de")
        assertEquals("2", track.value)
        assertTrue(enabled.value)
    }
}
