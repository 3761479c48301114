/*
 * Drives the app from MainActivity to the player route, with an addon serving subtitles for tt9
 * from the server that PlayerServerSetup provides. openPlayerWithAddonSubtitles installs the addon
 * before the activity starts, navigates to a silent wav, waits until the player has started, and
 * pauses it. The tests then poll the view model's state with awaitMain, press media keys, and
 * click panel texts. One test follows a picked SRT line into the SubtitleView's cues over time;
 * the other changes the stored subtitle settings and checks that both the state list and the panel
 * narrow to the English entry.
 */
package app.player

import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.SubtitleView
import app.navigation.AppRoutes
import app.navigation.click
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import app.ui.EssentialSettingsViewModel
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LocalStoreFlagUpdateLambda
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From MainActivity's start, an addon subtitle picked on the player route shows its line in the route's subtitle view. */
@RunWith(RobolectricTestRunner::class)
class AddonSubtitleRouteTest : PlayerServerSetup() {
    @Test
    fun aPickedAddonSubtitlesLineIsShownAtItsTime_andGoneAfterIt() {
        // The single cue runs from 2000 ms to 4000 ms, so it must appear only after playback
        // passes 2 s and be gone by 4 s.
        val srtUrl = server.put("/files/en.srt", "1\n00:00:02,000 --> 00:00:04,000\nHello there\n")
        val vm = openPlayerWithAddonSubtitles("""{"id":"1","url":"$srtUrl","lang":"eng"}""")
        awaitMain("addon subtitle listed") { vm.playbackState.value.addonSubtitles.isNotEmpty() }
        clickIcon("Subtitles")
        // The panel label is the language name followed by the addon's manifest name in brackets:
        // "eng" from the addon is shown as English, and the manifest names the addon SUBS.
        awaitMain("addon subtitle in the panel") { "English (SUBS)" in texts() }
        click("English (SUBS)")
        awaitMain("picked") { vm.playbackState.value.selectedAddonSubtitle?.url == srtUrl }
        // The lines the route's subtitle view shows (bound through bindExoSubtitleView).
        fun shown(): List<String>? = vm.subtitleState.subtitleViewRef?.get()?.let { view ->
            @Suppress("UNCHECKED_CAST")
            (SubtitleView::class.java.getDeclaredField("cues").apply { isAccessible = true }.get(view) as List<Cue>).map { it.text.toString() }
        }
        // The test rewinds only once a text track is selected, so the timed checks below run with
        // the subtitle track in place.
        awaitMain("text track selected") { vm.player.currentTracks.groups.any { it.type == androidx.media3.common.C.TRACK_TYPE_TEXT && it.isSelected } }
        // The player was paused on opening, so rewinding leaves it at position 0 and still paused,
        // with the cue's 2 s start still ahead.
        key(android.view.KeyEvent.KEYCODE_MEDIA_REWIND)
        awaitMain("back at the start, paused") { vm.player.playbackState == Player.STATE_READY && vm.player.currentPosition == 0L }
        key(android.view.KeyEvent.KEYCODE_MEDIA_PLAY)
        awaitMain("line shown") { shown() == listOf("Hello there") }
        // Both conditions must hold together: the view has to be empty at or after the 4000 ms end
        // of the cue, not merely before the line first appeared.
        awaitMain("line gone") { vm.player.currentPosition >= 4_000L && shown() == emptyList<String>() }
    }

    // With "preferred languages only" on and the preferred language "en", an addon subtitle whose language is written "English" stays listed; a French one goes.
    @Test
    fun anAddonSubtitleNamedEnglishStaysUnderThePreferredLanguageFilter() {
        // One entry has the full word English as its lang, the other the code fre.
        val vm = openPlayerWithAddonSubtitles(
            """{"id":"1","url":"${server.baseUrl}/files/en.srt","lang":"English"},{"id":"2","url":"${server.baseUrl}/files/fr.srt","lang":"fre"}"""
        )
        // Both entries must be listed before the filter is switched on, so that the later
        // disappearance of the French one shows the filter at work.
        awaitMain("both listed, settings read") { vm.viewModel.settingsLoaded && vm.playbackState.value.addonSubtitles.size == 2 }
        // The subtitle settings as their pages store them: preferred language "en", then "preferred languages only" on.
        val store = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).provider44.get() as PlayerSettingsDataStore
        // LocalStoreFlagUpdateLambda is invoked with this coroutine scope as its argument, inside
        // the same runBlocking as the language change, so both writes finish before the wait
        // below.
        runBlocking { EssentialSettingsViewModel(store).setSubtitleLanguage("en"); LocalStoreFlagUpdateLambda(store, true, null, 7)(this) }
        awaitMain("French filtered out") { vm.playbackState.value.addonSubtitles.none { it.lang == "fre" } }
        // The surviving entry keeps its lang exactly as served, "English", rather than a code.
        assertEquals(listOf("English"), vm.playbackState.value.addonSubtitles.map { it.lang })
        clickIcon("Subtitles")
        awaitMain("English subtitle in the panel") { "English (SUBS)" in texts() }
        // The French entry is missing from the subtitle panel as well as from the state.
        assertFalse("French (SUBS)" in texts())
    }

    /** Installs an addon serving [subtitles] (JSON objects) for tt9, starts MainActivity and opens the player route, paused once started. */
    private fun openPlayerWithAddonSubtitles(subtitles: String): PlayerViewModel {
        // The manifest offers only the subtitles resource, for the movie type, which matches the
        // movie route opened below.
        server.put("/subs/manifest.json", """{"id":"subs","name":"SUBS","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["subtitles"]}""")
        // The served path is built from type and id, so it answers for the movie tt9 that the
        // route below opens.
        server.put("/subs/subtitles/movie/tt9.json", """{"subtitles":[$subtitles]}""")
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        // The addon is installed before the activity is built, so it is already in place when the
        // player route asks for subtitles.
        runBlocking { ((app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl).installAddon(server.baseUrl + "/subs/manifest.json") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // navController can be null until the activity's content has run, hence the wait before it
        // is dereferenced.
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // server.put returns the URL of the stored wav, which becomes the stream; the ids tt9 and
        // movie make this the item the addon serves subtitles for.
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(10)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // The view model is scoped to the player's back stack entry, so this returns the instance
        // the route itself uses.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready") { vm.player.started }
        // Pausing right after start leaves each test in control of when playback runs.
        key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
        return vm
    }
}
