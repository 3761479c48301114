/*
 * Runs the app from MainActivity against a stub IPTV panel. Tests add an Xtream panel, an M3U
 * playlist or a guide by typing into the live TV settings forms one key event per character, then
 * open the live_tv route and drive it with synthetic remote keys. openLiveTv records every stream
 * URL the player is on while it reports playing. Playback assertions combine that list with the
 * stub server's request log, so a channel counts only when its stream was both requested and
 * played. Playback waits allow up to 30 seconds.
 */
package app.ui3

import android.view.KeyCharacterMap
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_2
import android.view.KeyEvent.KEYCODE_3
import android.view.KeyEvent.KEYCODE_4
import android.view.KeyEvent.KEYCODE_CHANNEL_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_MENU
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.navigation.textsOf
import app.player.wav
import com.sysalin.tv.MainActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.iptv.IptvPanelStub
import stubserver.iptv.IptvPanelStub.ArchiveRow
import stubserver.iptv.IptvPanelStub.Channel

/** Live TV from MainActivity on a fresh install: a panel added through the settings form plays, its guide shows, catch-up replays; an M3U playlist is added through the form. */
@RunWith(RobolectricTestRunner::class)
class LiveTvFromStartTest {
    private val server = IptvPanelStub()
    /**
     * Wall-clock seconds, the unit the ArchiveRow bounds use in these tests.
     */
    private val now = System.currentTimeMillis() / 1000

    @After
    fun tearDown() = server.stop()

    /**
     * Collects the text fields by their inspectable "textField" modifier, in node order. Indices
     * passed to type() refer to this order, and the list is rebuilt on every call, so it reflects
     * the latest composition.
     */
    private fun fields() = UiNodes.allNodes().filter { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }.toList()

    /** Types [text] into the [index]th text field shown, a key event a character. */
    private fun type(index: Int, text: String) {
        // The virtual keyboard's character map turns the text into key events. Only the downs are
        // kept, and each is handed to the field's first key-input element that has an onEvent
        // handler, so the field does not need focus. The looper is idled after each character so
        // the field's text updates before the next one.
        for (e in KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()).filter { it.action == ACTION_DOWN }) {
            fields()[index].modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }.onEvent!!.invoke(KeyEvent(e))
            idleMain()
        }
    }

    private var clock = 10_000L

    /** One key event [gap] ms after the last; a key up belongs to the press just before it. */
    private fun key(code: Int, action: Int = ACTION_DOWN, repeat: Int = 0, gap: Long = 1_000L) {
        clock += gap
        // Unlike the menu test's helper, a key up takes clock - gap as its down time. With gap =
        // 100L, for example, it reports a press of 100 ms.
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(if (action == ACTION_UP) clock - gap else clock, clock, action, code, repeat)))
        idleMain()
    }

    /** MainActivity on live_tv_settings, the panel added through its Xtream form (server, user and password typed in). */
    private fun addPanelThroughTheForm(): MainActivity {
        // The account must exist on the stub before the form submits it; stream and timeshift
        // paths later contain joe/pw.
        server.accounts["joe"] = "pw"
        val activity = launchAt("live_tv_settings")
        awaitMain("the form") { "Add panel" in texts() }
        // The form's fields are filled in order: server address, user, then password.
        type(0, server.baseUrl)
        type(1, "joe")
        type(2, "pw")
        click("Add panel")
        // Loading is done when the status line reports the server's channel count, for example
        // "Xtream: 2 channels" for two channels.
        awaitMain("panel loaded") { "Xtream: ${server.channels.size} channels" in texts() }
        return activity
    }

    /** The live_tv route opened: its view model, and the streams its player reached playing (their URLs). */
    private fun openLiveTv(activity: MainActivity): Pair<ChannelViewModel, List<String?>> {
        activity.navController!!.navigate("live_tv")
        awaitMain("live tv") { activity.navController?.currentDestination?.route == "live_tv" }
        // The ViewModelProvider is keyed on the live_tv back stack entry, so it returns the
        // ChannelViewModel stored for that entry.
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[ChannelViewModel::class.java]
        val playing = CopyOnWriteArrayList<String?>()
        // The Unconfined collector runs on whichever thread emits the state. Appending to a
        // CopyOnWriteArrayList lets the test thread read the list while the collector writes to
        // it.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.playback.state.collect { if (it.isPlaying) playing += vm.playback.activeStreamUrl } }
        // The keys are sent only after every panel channel is visible, so channel up and digit
        // tuning find the whole list.
        awaitMain("channels") { vm.channelListState.value.allVisibleChannels.size == server.channels.size }
        return vm to playing
    }

    @Test
    fun channelUpPlaysThePanelsFirstChannel_andTheNextKeySwitchesTheStream() {
        server.channels += Channel(1, "One", "News")
        server.channels += Channel(2, "Two", "News")
        server.streams[1] = wav(20)
        server.streams[2] = wav(20)
        val (vm, playing) = openLiveTv(addPanelThroughTheForm())
        key(KEYCODE_CHANNEL_UP)
        // Both conditions are required: the player reached the URL while playing, and the server
        // received a request for that path.
        awaitMain("first channel plays", 30_000) { server.url("/live/joe/pw/1.ts") in playing && "/live/joe/pw/1.ts" in server.requests }
        key(KEYCODE_CHANNEL_UP)
        awaitMain("second channel plays", 30_000) { server.url("/live/joe/pw/2.ts") in playing && "/live/joe/pw/2.ts" in server.requests }
        assertEquals("Two", vm.playback.currentChannel?.name)
    }

    @Test
    fun digitsTuneChannel23_andChannelDownThenPlaysChannel22() {
        // Channel numbers match the ids 1..24, so the digits 2 and 3 tune channel 23 and stream
        // 23.
        for (n in 1..24) {
            server.channels += Channel(n, "Ch $n", "News", number = n)
            server.streams[n] = wav(20)
        }
        val (_, playing) = openLiveTv(addPanelThroughTheForm())
        key(KEYCODE_CHANNEL_UP)
        awaitMain("channel 1 plays", 30_000) { server.url("/live/joe/pw/1.ts") in playing }
        key(KEYCODE_2)
        key(KEYCODE_3)
        // The last played URL must be channel 23's, not merely one that appeared earlier in the
        // list.
        awaitMain("channel 23 plays", 30_000) { playing.lastOrNull() == server.url("/live/joe/pw/23.ts") }
        key(KEYCODE_CHANNEL_DOWN)
        awaitMain("another channel plays", 30_000) { playing.last() != server.url("/live/joe/pw/23.ts") }
        // The first wait only sees a change; this assertion pins channel down from 23 to 22.
        assertEquals(server.url("/live/joe/pw/22.ts"), playing.last())
    }

    @Test
    fun afterDigitTuningTheOverlayFollowsThePlayer_loadingGoesOnceItPlays_itsRecordingShowsRec_aFailingStreamReconnects() {
        for (n in 1..24) server.channels += Channel(n, "Ch $n", "News", number = n)
        for (n in 1..23) server.streams[n] = wav(20) // channel 24's stream answers 404
        val (_, playing) = openLiveTv(addPanelThroughTheForm())
        key(KEYCODE_CHANNEL_UP)
        awaitMain("channel 1 plays", 30_000) { server.url("/live/joe/pw/1.ts") in playing }
        key(KEYCODE_2)
        key(KEYCODE_3)
        awaitMain("channel 23 plays with no Loading…", 30_000) { playing.last() == server.url("/live/joe/pw/23.ts") && "Loading\u2026" !in texts() }
        key(KEYCODE_MENU)
        click("Record")
        awaitMain("its recording marked") { "\u25cf REC" in texts() }
        key(KEYCODE_2)
        key(KEYCODE_4)
        awaitMain("channel 24 reconnects", 30_000) { texts().any { it.startsWith("Reconnecting\u2026") } }
    }

    @Test
    fun thePanelsGuideShowsAtItsChannels_withNoSyncCalledByHand() {
        // Each archive row starts 600 s before now and ends 1800 s after it, so it is airing now.
        // The ids "one.tv" and "two.tv" tie each row to its channel.
        server.channels += Channel(1, "One", "News", "one.tv", archive = CopyOnWriteArrayList(listOf(ArchiveRow(now - 600, now + 1800, "Morning News"))))
        server.channels += Channel(2, "Two", "Sport", "two.tv", archive = CopyOnWriteArrayList(listOf(ArchiveRow(now - 600, now + 1800, "Match Live"))))
        val (vm, _) = openLiveTv(addPanelThroughTheForm())
        awaitMain("guide") { vm.programsByChannel.value.size == 2 }
        val titles = vm.channelListState.value.allVisibleChannels.associate { c -> c.name to vm.programsByChannel.value[c.key]?.map { it.title } }
        // Each channel name must map to exactly its own single programme title.
        assertEquals(mapOf("One" to listOf("Morning News"), "Two" to listOf("Match Live")), titles)
        key(KEYCODE_CHANNEL_UP)
        // After channel up, the banner shows the programme airing on the first channel.
        awaitMain("the banner shows the programme") { "Morning News" in texts() }
    }

    @Test
    fun addPlaylistOpensTheFormWhoseM3uUrlAddsItsChannels_andABadUrlShowsItsError() {
        // A two-entry M3U in group News. "/lists/gone.m3u" has no file on the stub, so adding it
        // yields the HTTP 404 error checked below.
        server.files["/lists/a.m3u"] = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",Alpha\nhttp://127.0.0.1:9/a.ts\n" +
            "#EXTINF:-1 group-title=\"News\",Beta\nhttp://127.0.0.1:9/b.ts\n"
        launchAt("live_tv_settings")
        for (url in listOf("/lists/a.m3u", "/lists/gone.m3u")) {
            awaitMain("sections") { "Playlists & Guides" in texts() }
            // On the second pass the section may still be open, so its header is clicked only when
            // Add Playlist is not showing.
            if ("Add Playlist" !in texts()) click("Playlists & Guides")
            awaitMain("add button") { "Add Playlist" in texts() }
            click("Add Playlist")
            awaitMain("the form") { "Playlist URL" in texts() }
            // Only the good playlist is given a name. The bad one keeps "Playlist", which its
            // error line starts with. Fields are found by the text they show, not by fixed index.
            if (url.startsWith("/lists/a")) type(fields().indexOfFirst { "Playlist" in textsOf(it) }, "Good")
            type(fields().indexOfFirst { "http://…/playlist.m3u" in textsOf(it) }, server.url(url))
            click("Save")
        }
        awaitMain("both added") { "Good: 2 channels" in texts() && "Playlist: HTTP 404: the playlist address was not found" in texts() }
    }

    @Test
    fun addGuideOpensTheGuideForm_whoseUrlIsStoredAndRead() {
        // A minimal XMLTV document with one channel and no programmes.
        server.files["/epg/guide.xml"] = "<?xml version=\"1.0\"?>\n<tv><channel id=\"a.tv\"><display-name>A</display-name></channel></tv>\n"
        launchAt("live_tv_settings")
        awaitMain("sections") { "Playlists & Guides" in texts() }
        click("Playlists & Guides")
        awaitMain("add button") { "Add Guide" in texts() }
        click("Add Guide")
        awaitMain("the form") { "Guide URL" in texts() }
        type(fields().indexOfFirst { "Guide" in textsOf(it) }, "My Guide")
        type(fields().indexOfFirst { "http://…/guide.xml" in textsOf(it) }, server.url("/epg/guide.xml"))
        click("Save")
        // Stored and read means three things: the form has closed, the name is listed, and the
        // stub received a request for the guide file.
        awaitMain("stored and read") { "Guide URL" !in texts() && "My Guide" in texts() && "/epg/guide.xml" in server.requests }
    }

    @Test
    fun aPastProgrammeOnAnArchiveChannelReplaysThroughItsTimeshiftStream() {
        // The guide's half-hour slot airing now, with a minute left at least (the keys land in it).
        if (GUIDE_STEP_MS - Math.floorMod(System.currentTimeMillis(), GUIDE_STEP_MS) < 60_000) Thread.sleep(60_000)
        // The slot start in seconds. "Past Show" fills the previous half hour and "Now Show" the
        // current one.
        val slot = guideSlotStart(System.currentTimeMillis()) / 1000
        server.channels += Channel(1, "Archive One", "News", "a.tv", archiveDays = 2,
            archive = CopyOnWriteArrayList(listOf(ArchiveRow(slot - 1800, slot, "Past Show"), ArchiveRow(slot, slot + 1800, "Now Show"))))
        server.streams[1] = wav(20)
        val (vm, playing) = openLiveTv(addPanelThroughTheForm())
        // Both archive rows must be in the guide before navigating it.
        awaitMain("guide") { vm.programsByChannel.value.values.sumOf { it.size } == 2 }
        // LEFT opens the channel list over the player, RIGHT its guide at now, a held LEFT steps back; OK replays.
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        key(KEYCODE_DPAD_RIGHT)
        key(KEYCODE_DPAD_LEFT, repeat = 1)
        key(KEYCODE_DPAD_CENTER)
        // The up comes 100 ms after the down, a short OK that replays the selected past programme.
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L)
        // Catch-up means a timeshift stream that the player both played and requested from the
        // stub.
        awaitMain("catch-up plays", 30_000) { playing.any { "/timeshift/joe/pw/" in it.orEmpty() } && server.requests.any { it.startsWith("/timeshift/joe/pw/") } }
        assertEquals("Past Show", vm.selectedChannelState.value?.program?.title)
        assertTrue(vm.playback.isTimeshifted())
    }
}
