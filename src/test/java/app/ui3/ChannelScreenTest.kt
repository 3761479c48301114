/*
 * Composes the live TV screen under setContent with channels loaded from the IPTV panel stub,
 * presses remote keys through the Compose focus owner, and checks which channel the view model's
 * playback holds. The first test traces zapping by channel keys, digits, the last-channel key and
 * the arrows. The next two check the info banner's now-and-next texts and that it hides after
 * ChannelComposables.BANNER_MS. The fourth drives the options sheet opened by the menu key. The
 * last checks ModuleIds' control lists and timeline seek steps without any screen. The main looper
 * is idled explicitly wherever a timed step (digit pause, banner timeout) must elapse.
 */
package app.ui3

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.livetv2.EpgProgram
import app.navigation.click
import app.navigation.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.iptv.IptvPanelStub

/** The live TV screen composed under setContent with channels from the IPTV panel stand-in; the remote's keys zap. */
@RunWith(RobolectricTestRunner::class)
class ChannelScreenTest {
    /**
     * A new stub for each test instance; stopped after each test.
     */
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    /**
     * Returns whether the key was consumed; the assertions use that to tell handled keys from keys
     * left to others.
     */
    private fun key(code: Int, action: Int = android.view.KeyEvent.ACTION_DOWN) =
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(action, code)))

    @Test
    fun screenListsThePanelsChannels_andChannelKeysDigitsAndLastChannelZap() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "News Two", "News")
        server.channels += IptvPanelStub.Channel(3, "Sport", "Sport")
        loadPanelChannels(server)
        val application = RuntimeEnvironment.getApplication()
        val vm = ChannelViewModel(application)
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 3 }

        // Counts calls of onBack, so the Back key's effect can be checked without navigation.
        var backs = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm, onBack = { backs++ })
        }
        idleMain()
        assertTrue("the screen takes the focus", FocusOwner.focused != null)

        // Channel up plays the first channel, then the next; channel down goes back round.
        assertTrue(key(android.view.KeyEvent.KEYCODE_CHANNEL_UP))
        assertEquals("News One", vm.playback.currentChannel?.name)
        key(android.view.KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals("News Two", vm.playback.currentChannel?.name)
        key(android.view.KeyEvent.KEYCODE_CHANNEL_DOWN)
        key(android.view.KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals("Sport", vm.playback.currentChannel?.name)

        // Digits tune to the channel of that number after a short pause; the last-channel key returns to the one before.
        val two = vm.channelListState.value.allVisibleChannels.first { it.name == "News Two" }
        // Waits until Sport is saved as the last channel, so that after the digit tune it becomes
        // the previous one that LAST_CHANNEL returns to.
        waitFor("channel saved") { vm.providerSettings.value.lastChannelKey == vm.playback.currentChannel?.key }
        // Each digit of the channel's number maps to KEYCODE_0 plus its value, for example '2'
        // gives KEYCODE_0 + 2; every digit key must be consumed.
        for (c in two.number.toString()) assertTrue(key(android.view.KeyEvent.KEYCODE_0 + (c - '0')))
        // The digits alone do not tune yet: the channel changes only once the pause elapses.
        assertEquals("Sport", vm.playback.currentChannel?.name)
        // Advances the main looper 1.5 s of virtual time so the digit pause runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor("tuned by its number") { vm.playback.currentChannel?.name == "News Two" }
        waitFor("last channel saved") { vm.providerSettings.value.lastChannelKey == two.key }
        key(android.view.KeyEvent.KEYCODE_LAST_CHANNEL)
        assertEquals("Sport", vm.playback.currentChannel?.name)

        // The arrows zap too.
        key(android.view.KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("News One", vm.playback.currentChannel?.name)

        // Key-up events are left to others; Back leaves the screen.
        assertFalse(key(android.view.KeyEvent.KEYCODE_CHANNEL_UP, android.view.KeyEvent.ACTION_UP))
        assertTrue(key(android.view.KeyEvent.KEYCODE_BACK))
        assertEquals(1, backs)
    }

    @Test
    fun zapShowsTheInfoBannerWithTheNowAndNextProgramme_thenItHides() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "News Two", "News")
        val repo = loadPanelChannels(server)
        val application = RuntimeEnvironment.getApplication()
        val vm = ChannelViewModel(application)
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 2 }
        val one = vm.channelListState.value.allVisibleChannels.first { it.name == "News One" }
        val now = System.currentTimeMillis()
        // The current programme runs from ten minutes ago to twenty minutes ahead with an episode
        // tag, and the next starts as it ends; only News One gets a guide.
        repo.programs.value = mapOf(one.key to listOf(
            EpgProgram(now - 600_000L, now + 1_200_000L, "Morning News", episode = "S01E02"),
            EpgProgram(now + 1_200_000L, now + 3_000_000L, "Weather"),
        ))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm)
        }
        idleMain()
        // The banner is recognised throughout by its "Next: " chip.
        assertTrue("no banner before a channel plays", texts().none { it.startsWith("Next: ") })

        key(android.view.KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals("News One", vm.playback.currentChannel?.name)
        // (The next title goes through parseTitle, whose patterns are blank in the first commit, so only its chip is checked.)
        waitFor("banner") { texts().any { it.startsWith("Next: ") } }
        val shown = texts()
        // The banner's header joins the channel number and name with a space.
        assertTrue(shown.toString(), "${one.number} News One" in shown)
        assertTrue(shown.toString(), "Morning News  ·  S01E02" in shown)
        // The timeline's status line, drawn by ModuleIds.drawPanelTimeline (restart lambda FlagLambda).
        assertTrue(shown.toString(), shown.any { it.endsWith("m left") })

        // Virtual time moves one second past the banner's timeout, then idleMain lets the hiding
        // recompose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChannelComposables.BANNER_MS + 1_000L))
        idleMain()
        assertTrue(texts().toString(), texts().none { it.startsWith("Next: ") })
    }

    @Test
    fun aChannelPlayingWithoutErrorHidesItsBannerAfterAWhile() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        // This channel gets a real 20-unit WAV stream from app.player.wav, so the player reaches
        // isPlaying rather than failing on an unreachable URL.
        server.streams[1] = app.player.wav(20)
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 1 }
        val now = System.currentTimeMillis()
        repo.programs.value = mapOf(vm.channelListState.value.allVisibleChannels[0].key to listOf(
            EpgProgram(now - 600_000L, now + 1_200_000L, "Morning News"),
            EpgProgram(now + 1_200_000L, now + 3_000_000L, "Weather"),
        ))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(android.view.KeyEvent.KEYCODE_CHANNEL_UP)
        // Waits up to 30 s for playback to start, since the banner timeout is only checked once
        // the channel plays without error.
        app.navigation.awaitMain("playing", 30_000) { vm.playback.state.value.isPlaying }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChannelComposables.BANNER_MS + 1_000L))
        idleMain()
        // Playback is still on after the banner hid, so the hiding did not come from a stop or
        // error.
        assertTrue(vm.playback.state.value.isPlaying)
        assertTrue(texts().toString(), texts().none { it.startsWith("Next: ") })
    }

    @Test
    fun menuKeyOpensThePlayerOverlaysOptionsSheet_favouriteAndSleepTimerFromIt() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 1 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(android.view.KeyEvent.KEYCODE_CHANNEL_UP)
        val channel = vm.playback.currentChannel!!

        // PlayerKeyHandler's menu key opens the overlay's options sheet; its favourite entry closes it again.
        assertTrue(key(android.view.KeyEvent.KEYCODE_MENU))
        idleMain()
        click("Add to favourites")
        waitFor("favourite") { channel.key in vm.providerSettings.value.favorites }
        // "Stream info" is an entry of the options sheet; once it is gone from the texts the sheet
        // is closed.
        waitFor("the sheet closed") { "Stream info" !in texts() }

        key(android.view.KeyEvent.KEYCODE_MENU)
        idleMain()
        click("Sleep timer: Off")
        idleMain()
        click("30 minutes")
        idleMain()
        // The sleep end must lie more than 29 minutes ahead, a minute of margin for the time the
        // test itself takes.
        assertTrue(vm.sleepTimerEnd.value!! > System.currentTimeMillis() + 29 * 60_000L)
        assertTrue(texts().toString(), "Sleep in 30 min" in texts())
        // Sets the timer to 0 before the test ends.
        vm.setSleepTimer(0)
    }

    @Test
    fun controlBarOffersLiveOnlyAwayFromTheLiveEdge_andCatchupSeekStepsGrowWhileHeld() {
        // Live, not paused and not seekable: the bar has no LIVE entry, as playback is at the live
        // edge.
        val live = ModuleIds.controlsFor(PlaybackMode.LIVE, paused = false, seekable = false)
        assertEquals(
            listOf(ChannelSection.PLAY, ChannelSection.AUDIO, ChannelSection.CC, ChannelSection.SIZE, ChannelSection.SLEEP, ChannelSection.OPTIONS),
            live,
        )
        // Pausing live playback moves away from the edge, so LIVE is offered.
        assertTrue(ChannelSection.LIVE in ModuleIds.controlsFor(PlaybackMode.LIVE, paused = true, seekable = false))
        val catchup = ModuleIds.controlsFor(PlaybackMode.CATCHUP, paused = false, seekable = true)
        // Catch-up puts rewind and fast-forward round play, then LIVE and the timeline; only the
        // first five entries are compared.
        assertEquals(listOf(ChannelSection.REWIND, ChannelSection.PLAY, ChannelSection.FASTFORWARD, ChannelSection.LIVE, ChannelSection.TIMELINE), catchup.take(5))

        val pending = mutableStateOf(false)
        val forward = mutableStateOf(false)
        val moved = mutableStateOf(false)
        // Read back through intValue below; both it and tick start from 0.
        val steps = g1.p1_2(0)
        val timeline = mutableStateOf(false)
        val tick = g1.p1_2(0)
        // Three presses are traced: forward at level 0, forward at level 5 (step total 4), then
        // backward at level 25 (total -8), so the higher press level gives the larger step.
        ModuleIds.seekTimeline(pending, forward, moved, steps, timeline, tick, direction = true, pressLevel = 0)
        ModuleIds.seekTimeline(pending, forward, moved, steps, timeline, tick, direction = true, pressLevel = 5)
        assertEquals(4, steps.intValue)
        ModuleIds.seekTimeline(pending, forward, moved, steps, timeline, tick, direction = false, pressLevel = 25)
        assertEquals(-8, steps.intValue)
        assertTrue(pending.value && moved.value && timeline.value)
        assertFalse(forward.value)
        // tick reads 3 after three calls of seekTimeline.
        assertEquals(3, tick.intValue)
    }
}

