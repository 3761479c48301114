/*
 * Checks three guide jobs of ChannelViewModel. First, the EPG offset setting shifts programme
 * times in the view model's exposed guide and the home live row, while the repository's loaded map
 * stays unchanged. Second, catch-up archive rows are fetched for the listed channels once the list
 * has held still. Third, that fetch waits while programme details are hidden. Each test loads the
 * stub panel's channels, builds a view model on the Robolectric application and waits for its
 * channels before acting. Time-based waits are passed with the main looper's idleFor rather than
 * real sleeps.
 */
package app.ui3

import android.os.Looper
import app.livetv2.EpgProgram
import java.time.Duration
import app.livetv2.LiveRowConfig
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class LiveTvGuideJobsTest {
    /**
     * A stub panel per test instance, stopped in tearDown.
     */
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    @Test
    fun guideOffsetSettingMovesTheProgrammesTheLiveTvScreenShows() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 1 }
        val key = vm.channelListState.value.allVisibleChannels.single().key
        val now = System.currentTimeMillis()
        // By the guide's own clock the show ran an hour and a half ago.
        val guide = mapOf(key to listOf(EpgProgram(now - 6_000_000L, now - 4_800_000L, "Early News")))
        repo.programs.value = guide
        // With no offset nothing is airing, so programFor finds nothing.
        assertNull(ChannelViewModel.programFor(vm, key))

        // 90 minutes is 5_400_000 ms: the start moves to now - 600_000 and the stop to now +
        // 600_000, so the show is on air.
        repo.store.settings.value = repo.store.settings.value.copy(epgOffsetMinutes = 90)
        assertEquals("Early News", ChannelViewModel.programFor(vm, key)?.title)
        assertEquals(now - 600_000L, vm.programsByChannel.value.getValue(key).single().startMs)
        // The screen collects the guide: it gets the moved one too; the loaded guide stays as it was.
        val collected = runBlocking { withTimeout(10_000) { vm.programsByChannel.first { it[key]?.single()?.stopMs == now + 600_000L } } }
        assertEquals("Early News", collected.getValue(key).single().title)
        assertEquals(now - 6_000_000L, repo.programs.value.getValue(key).single().startMs)
        // The home screen's live row shows it on now as well.
        val row = LiveRowViewModel(RuntimeEnvironment.getApplication(), repo, flowOf(LiveRowConfig(source = "all")), { now })
        waitFor("live row") { row.entries.value.singleOrNull()?.current?.title == "Early News" }

        // No offset: the loaded guide itself, nothing copied.
        repo.store.settings.value = repo.store.settings.value.copy(epgOffsetMinutes = 0)
        // assertSame checks identity, not equality: with no offset the view model passes the
        // repository's map through unchanged.
        assertSame(guide, vm.programsByChannel.value)
    }

    @Test
    fun channelsTheListShowsGetTheirCatchUpArchiveFromThePanel() {
        // The panel's archive rows are in seconds; this one ran from an hour ago to half an hour
        // ago.
        val nowSec = System.currentTimeMillis() / 1000
        server.channels += IptvPanelStub.Channel(7, "Archive One", "News").also {
            it.archive += IptvPanelStub.ArchiveRow(nowSec - 3600, nowSec - 1800, "Earlier Bulletin")
        }
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 1 }
        val key = vm.channelListState.value.channels.single().key
        // Before the list has held still for the debounce time, nothing has been fetched.
        assertNull(repo.catchUpPrograms.value[key])
        // The list's keys are fetched once it has stayed the same for 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        waitFor("catch-up archive") { repo.catchUpPrograms.value[key]?.any { it.title == "Earlier Bulletin" } == true }
    }

    @Test
    fun theCatchUpPrefetchWaitsWhileTheGuideIsHidden() {
        val nowSec = System.currentTimeMillis() / 1000
        server.channels += IptvPanelStub.Channel(7, "Archive One", "News").also {
            it.archive += IptvPanelStub.ArchiveRow(nowSec - 3600, nowSec - 1800, "Earlier Bulletin")
        }
        val repo = loadPanelChannels(server)
        // The guide is hidden before the view model exists, so its prefetch starts out waiting.
        repo.store.settings.value = repo.store.settings.value.copy(showProgramDetails = false)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 1 }
        val key = vm.channelListState.value.channels.single().key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        // Waits until the repository scope has no child jobs, so the null check below does not
        // just catch a fetch still in flight.
        waitFor("no fetch running") { repo.scope.coroutineContext[kotlinx.coroutines.Job]!!.children.none() }
        assertNull(repo.catchUpPrograms.value[key])
        // The guide shown again (the view model's prefetch job, RefreshCoroutine kind 2): the list's archive is fetched.
        repo.store.settings.value = repo.store.settings.value.copy(showProgramDetails = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        waitFor("catch-up archive") { repo.catchUpPrograms.value[key]?.any { it.title == "Earlier Bulletin" } == true }
    }
}
