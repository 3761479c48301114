/*
 * Tests three settings that the live TV screen reads when it opens: autoPlayLastChannel,
 * resumeLastInPreview and sequentialNumbers. setUp loads the stub panel's channels into the
 * repository, rewrites the settings in its store and saves "News Two" as the last channel. open()
 * builds a new ChannelViewModel each time and sets its screen on one shared activity, so a second
 * open() behaves like opening live TV again. Playback is read from the view model and the list
 * from the texts drawn.
 */
package app.ui3

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.livetv.LiveTvRepository
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.navigation.texts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The three live TV switches the screen reads: Start in Full Screen, Play Last Channel in the Preview, Number Channels in Each Group. */
@RunWith(RobolectricTestRunner::class)
class LiveTvEntrySwitchesTest {
    private val server = IptvPanelStub()
    /**
     * Built on first use and shared by every open() in a test; each setContent replaces the
     * previous screen.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    @After
    fun tearDown() = server.stop()

    /** Two news channels on the panel, "News Two" watched last, and the settings [change]d. */
    private fun setUp(change: (LiveTvSettings) -> LiveTvSettings): LiveTvRepository {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "News Two", "News")
        val repo = loadPanelChannels(server)
        // The settings are changed by assigning the store's value directly, before any view model
        // exists to read them.
        repo.store.settings.value = change(repo.store.settings.value)
        val last = repo.channels.value.first { it.name == "News Two" }.key
        // runBlocking makes the last channel stored before setUp returns and the view model is
        // built.
        runBlocking { repo.userState.update { it.copy(lastChannelKey = last) } }
        return repo
    }

    /** Opens live TV (a new view model) once the channels and the last channel are known. */
    private fun open(): ChannelViewModel {
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        // The view model must also have chosen a selection (selectedId) before the screen is
        // composed, not just loaded both channels.
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 2 && vm.channelListState.value.selectedId != null }
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        return vm
    }

    /** The plain list's row of "News One" (not playing) shows. */
    private fun listShown(vm: ChannelViewModel): Boolean {
        val one = vm.channelListState.value.channels.first { it.name == "News One" }
        // The row's text is the number, a space and the name, so this check depends on that label
        // format.
        return "${one.number} News One" in texts()
    }

    /**
     * A fixed 200 ms sleep before idling gives any autoplay time to start. The checks that follow
     * assert that nothing plays, and waitFor cannot wait for something to be absent.
     */
    private fun settle() {
        Thread.sleep(200)
        idleMain()
    }

    @Test
    fun startInFullScreen_playsTheLastChannelWithoutTheListOnTheFirstOpeningOnly() {
        setUp { it.copy(autoPlayLastChannel = true, resumeLastInPreview = false) }
        val vm = open()
        waitFor("last channel full screen") { vm.playback.currentChannel?.name == "News Two" }
        idleMain()
        // In full screen the list rows are not drawn, so News One's row text is absent.
        assertTrue(texts().toString(), !listShown(vm))

        // The next opening is as without it: the list, and (no preview) nothing playing.
        val again = open()
        settle()
        assertNull(again.playback.currentChannel)
        assertTrue(texts().toString(), listShown(again))
    }

    @Test
    fun playLastChannelInPreview_startsItBehindTheList_offNothingPlays() {
        val repo = setUp { it.copy(resumeLastInPreview = true) }
        val vm = open()
        waitFor("last channel in the preview") { vm.playback.currentChannel?.name == "News Two" }
        idleMain()
        assertTrue(texts().toString(), listShown(vm))

        // Switching the preview off in the store affects the next view model built; the one
        // already open is not checked again.
        repo.store.settings.value = repo.store.settings.value.copy(resumeLastInPreview = false)
        val off = open()
        settle()
        assertNull(off.playback.currentChannel)
        assertTrue(texts().toString(), listShown(off))
    }

    @Test
    fun numberChannelsInGroup_numbersTheGroupsList1ToN_andDigitsGoByThem() {
        // The panel numbers (101, 201, 205) differ from 1..N, and the assertion on 427 guards that
        // premise.
        server.channels += IptvPanelStub.Channel(1, "News One", "News", number = 101)
        server.channels += IptvPanelStub.Channel(2, "Sport One", "Sport", number = 201)
        server.channels += IptvPanelStub.Channel(3, "Sport Two", "Sport", number = 205)
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 3 }
        val sport = vm.channelListState.value.groups.first { it.title == "Sport" }
        vm.selectGroup(sport.id)
        waitFor("sport") { vm.channelListState.value.selectedGroupId == sport.id }
        val playlist = vm.channelListState.value.channels.map { it.number }
        assertTrue(playlist.toString(), playlist != listOf(1, 2))
        // Off: the playlist's numbers, which the digits go by.
        assertEquals("Sport Two", vm.findChannelByNumber(playlist[1])?.name)

        // Turning sequential numbering on renumbers the selected group's list 1, 2 in list order.
        // The same digit, 2, then finds Sport Two.
        repo.store.settings.value = repo.store.settings.value.copy(sequentialNumbers = true)
        waitFor("numbered") { vm.channelListState.value.channels.map(LiveChannel::number) == listOf(1, 2) }
        assertEquals(listOf("Sport One", "Sport Two"), vm.channelListState.value.channels.map { it.name })
        assertEquals("Sport Two", vm.findChannelByNumber(2)?.name)
        // The other lists keep their numbers.
        assertEquals(playlist, vm.channelListState.value.allVisibleChannels.filter { it.groupId == sport.id }.map { it.number })
    }
}
