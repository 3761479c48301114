/*
 * Checks ChannelViewModel against channels loaded from the IPTV panel stub, and its companion
 * functions on hand-built channels. buildChannelState is exercised for hidden channels and groups,
 * renames, numbers, order, locks, search and favourites. catchupUrl builds replay URLs for Xtream
 * timeshift and append templates and refuses programmes outside the archive window. The
 * runBlocking tests poll view-model state with until, because loading and saving finish
 * asynchronously. Another view model built over the same application reads the favourites the
 * first one saved.
 */
package app.ui3

import androidx.compose.runtime.mutableStateOf
import app.domain.playback.LivePlaybackState
import app.livetv2.CatchupInfo
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.livetv2.ZapMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class ChannelViewModelTest {
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    /**
     * Polls every 20 ms for up to 10 s; a timeout, or any exception thrown by check, becomes an
     * AssertionError naming what was awaited, with the cause kept.
     */
    private suspend fun until(what: String, check: () -> Boolean) {
        try {
            withTimeout(10_000) { while (!check()) delay(20) }
        } catch (e: Exception) {
            throw AssertionError("timed out waiting for $what", e)
        }
    }

    @Test
    fun loadsChannelsFromThePanel_zapsUpAndDown_andKeepsFavourites() = runBlocking {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "News Two", "News")
        server.channels += IptvPanelStub.Channel(3, "News Three", "News")
        server.channels += IptvPanelStub.Channel(4, "Sport", "Sport")
        // Zap mode GROUP, so stepping stays inside the selected group until the settings change it
        // below.
        val repo = loadPanelChannels(server, ZapMode.GROUP)
        val application = RuntimeEnvironment.getApplication()

        val vm = ChannelViewModel(application)
        until("channels") { vm.channelListState.value.allVisibleChannels.size == 4 }
        val news = vm.channelListState.value.groups.first { it.title == "News" }
        // Three of the four stub channels are in News.
        assertEquals(3, news.count)
        vm.selectGroup(news.id)
        until("group selected") { vm.channelListState.value.selectedGroupId == news.id }
        assertEquals(listOf("News One", "News Two", "News Three"), vm.channelListState.value.channels.map { it.name })

        // Zapping steps through the group and wraps round at both ends.
        val playing = mutableStateOf(LivePlaybackState())
        // Trace in News One–Three: +1 from nothing plays One, +1 gives Two, -1 gives One, and -1
        // again wraps to Three.
        ModuleIds.stepChannel(vm, playing, 1)
        assertEquals("News One", vm.playback.currentChannel?.name)
        ModuleIds.stepChannel(vm, playing, 1)
        assertEquals("News Two", vm.playback.currentChannel?.name)
        ModuleIds.stepChannel(vm, playing, -1)
        ModuleIds.stepChannel(vm, playing, -1)
        assertEquals("News Three", vm.playback.currentChannel?.name)
        // The live URL carries the stub account's user and password and the stream id 3.
        assertTrue(vm.playback.currentChannel!!.url.endsWith("/live/joe/pw/3.ts"))
        until("last channel saved") { vm.providerSettings.value.lastChannelKey == vm.playback.currentChannel?.key }
        // News One, the channel before News Three, is kept as the previous channel.
        assertEquals(vm.channelListState.value.channels[0].key, vm.providerSettings.value.previousChannelKey)

        // Reverse zap turns the direction round; zap mode ALL steps through every visible channel.
        repo.store.settings.value = LiveTvSettings(zapMode = ZapMode.ALL, reverseZap = true, rememberLastGroup = false)
        ModuleIds.stepChannel(vm, playing, 1)
        assertEquals("News Two", vm.playback.currentChannel?.name)
        // Zap mode ALL without reverse: from News Two, -1 gives News One, and -1 again wraps to
        // Sport, the last of all four.
        repo.store.settings.value = LiveTvSettings(zapMode = ZapMode.ALL, rememberLastGroup = false)
        ModuleIds.stepChannel(vm, playing, -1)
        ModuleIds.stepChannel(vm, playing, -1)
        assertEquals("Sport", vm.playback.currentChannel?.name)

        // A favourite is kept in the user state: a new view model shows it in Favorites.
        val sport = vm.allChannels.value.first { it.name == "Sport" }
        vm.toggleFavorite(sport)
        // channels[1] is News Two; the favourites keep the order they were added in, Sport then
        // News Two.
        vm.subscribeChannel(vm.channelListState.value.channels[1])
        until("favourites saved") { vm.providerSettings.value.favorites.size == 2 }
        // A second view model over the same application reads the favourites the first saved.
        val again = ChannelViewModel(application)
        until("favourites read") { again.channelListState.value.groups.any { it.id == ChannelViewModel.FAVORITES && it.count == 2 } }
        again.selectGroup(ChannelViewModel.FAVORITES)
        until("favourites group") { again.channelListState.value.selectedGroupId == ChannelViewModel.FAVORITES }
        assertEquals(listOf("Sport", "News Two"), again.channelListState.value.channels.map { it.name })
        again.unsubscribeChannel(sport)
        until("favourite removed") { again.providerSettings.value.favorites.size == 1 }
        // Releases both view models' players at the end of the test.
        vm.playback.release()
        again.playback.release()
    }

    /**
     * Builds a channel keyed "k<n>", named "Ch <n>", numbered n, with group used for both group
     * arguments; by default its URL points at port 9 on the local host.
     */
    private fun channel(n: Int, group: String, catchup: CatchupInfo? = null, url: String = "http://127.0.0.1:9/$n.ts") =
        LiveChannel("k$n", "s", "S", "Ch $n", null, null, null, group, group, n, url, emptyMap(), catchup, null)

    @Test
    fun channelState_appliesHiddenNamesOrderAndFallsBackToTheFirstGroup() {
        // Groups are A, B, A, C; C is hidden, k3 is hidden, k1 is renamed "Mine", k2 renumbered
        // 50, and A is locked.
        val items = listOf(channel(1, "A"), channel(2, "B"), channel(3, "A"), channel(4, "C"))
        val user = LiveUserState(
            hiddenChannels = setOf("k3"), hiddenGroups = setOf("C"), channelNames = mapOf("k1" to "Mine"),
            channelNumbers = mapOf("k2" to 50), groupOrder = listOf("B"), favorites = listOf("k2", "k9"),
            lockedGroups = setOf("A"),
        )
        // "nope" names no group, and showRecentGroup is off, so no recent group is added to the
        // list.
        val state = ChannelViewModel.buildChannelState(items, user, LiveTvSettings(showRecentGroup = false), "nope", "", false, true)
        // C is hidden and B leads by the user's group order, ahead of A.
        assertEquals(listOf("__fav__", "__all__", "B", "A"), state.groups.map { it.id })
        assertTrue(state.groups.first { it.id == "A" }.locked)
        // Favourites come first when there are some; unknown favourite keys are dropped.
        assertEquals("__fav__", state.selectedGroupId)
        // Of the favourite keys only k2 exists, shown with its number changed to 50.
        assertEquals(listOf(50), state.channels.map { it.number })
        // The locked group A's channel stays out of all channels until opened with the PIN (LiveTvGroupPinTest).
        assertEquals(listOf("Ch 2"), state.allVisibleChannels.map { it.name })

        // Searching "ch" with the flag after the query set returns k2 from group B although A is
        // selected, so the search reaches beyond the group.
        val search = ChannelViewModel.buildChannelState(items, user, LiveTvSettings(), "A", "ch", true, true)
        assertEquals(listOf("k2"), search.channels.map { it.key })
        // With the flag off and A unlocked, A's only visible channel k1 is shown as "Mine", which
        // does not match "ch".
        val inGroup = ChannelViewModel.buildChannelState(items, user.copy(lockedGroups = emptySet()), LiveTvSettings(), "A", "ch", false, true)
        assertTrue(inGroup.channels.isEmpty())
        // Without the special groups the playlist groups remain, and a special group still answers.
        val plain = ChannelViewModel.buildChannelState(items, user, LiveTvSettings(), "__fav__", "", false, false)
        assertFalse(plain.groups.any { it.special })
        assertEquals(listOf("k2"), plain.channels.map { it.key })
        // The Group Order setting: playlist order, or by the shown names, in place of the user's order.
        val byPlaylist = ChannelViewModel.buildChannelState(items, user, LiveTvSettings(groupSort = "playlist"), "", "", false, false)
        assertEquals(listOf("A", "B"), byPlaylist.groups.map { it.id })
        // A is shown as "Zed", so sorting by shown names puts B first.
        val byName = ChannelViewModel.buildChannelState(items, user.copy(groupOrder = emptyList(), groupNames = mapOf("A" to "Zed")), LiveTvSettings(groupSort = "name"), "", "", false, false)
        assertEquals(listOf("B", "A"), byName.groups.map { it.id })
    }

    @Test
    fun aReplayFromTheShiftedGuide_asksTheArchiveForTheProgrammesOwnTimes() = runBlocking {
        server.channels += IptvPanelStub.Channel(1, "Archive One", "News")
        val repo = loadPanelChannels(server)
        // The guide is shifted by 60 minutes, while the archive request must use the programme's
        // unshifted times.
        repo.store.settings.value = repo.store.settings.value.copy(epgOffsetMinutes = 60)
        // Each channel gets an append catch-up whose template adds the start as {utc}.
        repo.channels.value = repo.channels.value.map { it.copy(catchup = CatchupInfo("append", "?utc={utc}", 2, 0.0)) }
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        until("channels") { vm.channelListState.value.channels.singleOrNull()?.catchup != null }
        val channel = vm.channelListState.value.channels.single()
        // Three hours back, floored to a whole second, so start / 1000 in the expected URL is
        // exact.
        val start = (System.currentTimeMillis() / 1000L - 10_800L) * 1000L
        repo.programs.value = mapOf(channel.key to listOf(EpgProgram(start, start + 1_800_000L, "Past Show")))
        // Waits until the view model's guide shows the programme an hour (3 600 000 ms) later than
        // stored.
        until("guide shifted") { vm.programsByChannel.value[channel.key]?.singleOrNull()?.startMs == start + 3_600_000L }
        assertTrue(vm.playCatchup(channel, vm.programsByChannel.value[channel.key]!!.single(), 0L))
        // The URL carries the original start in seconds, not the shifted one.
        assertEquals(channel.url + "?utc=${start / 1000}", vm.playback.activeStreamUrl)
    }

    @Test
    fun anXtreamReplay_asksForItsStartInTheZoneTheLoginStored() = runBlocking {
        // The stub reports this zone for the login, and the view model is awaited until it holds
        // it.
        server.timezone = "Europe/Berlin"
        server.channels += IptvPanelStub.Channel(1, "Archive One", "News")
        val repo = loadPanelChannels(server)
        repo.channels.value = repo.channels.value.map { it.copy(catchup = CatchupInfo("xc", null, 2, 0.0)) }
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        until("channels and zones") { vm.channelListState.value.channels.singleOrNull()?.catchup != null && vm.serverZones.value["x"] == "Europe/Berlin" }
        val channel = vm.channelListState.value.channels.single()
        // The last 12:00 UTC at least an hour ago; Berlin reads it an hour (summer: two) later.
        val noon = (System.currentTimeMillis() - 3_600_000L - 43_200_000L) / 86_400_000L * 86_400_000L + 43_200_000L
        // getOffset is in milliseconds, so dividing by 3 600 000 gives 1 or 2, and the expected
        // hour is 13 or 14.
        val hour = 12 + java.util.TimeZone.getTimeZone("Europe/Berlin").getOffset(noon) / 3_600_000
        assertTrue(vm.playCatchup(channel, EpgProgram(noon, noon + 3_600_000L, "Noon News"), 0L))
        // The text after the URL's last colon is the start's hour and minute and the stream file.
        assertEquals("$hour-00/1.ts", vm.playback.activeStreamUrl!!.substringAfterLast(':'))
        // No zone stored: UTC.
        repo.store.update { list -> list.map { it.copy(serverTimezone = "") } }
        until("zone cleared") { vm.serverZones.value["x"] == "" }
        assertTrue(vm.playCatchup(channel, EpgProgram(noon, noon + 3_600_000L, "Noon News"), 0L))
        assertEquals("12-00/1.ts", vm.playback.activeStreamUrl!!.substringAfterLast(':'))
    }

    @Test
    fun catchupUrl_xtreamTimeshift_templates_andTheArchiveWindow() {
        // A fixed clock; the programme runs from two hours to one hour before it.
        val now = 1_700_000_000_000L
        val program = EpgProgram(now - 7_200_000L, now - 3_600_000L, "Show")
        val xc = channel(1, "A", CatchupInfo("xc", null, 2, 0.0), url = "http://127.0.0.1:8080/live/joe/pw/77.ts")
        // The Xtream URL swaps /live/ for /timeshift/ and adds the length in minutes (60) and the
        // start, formatted in UTC to the minute.
        assertEquals("http://127.0.0.1:8080/timeshift/joe/pw/60/2023-11-14:20-13/77.ts",
            ChannelViewModel.catchupUrl(xc, program, 0L, now))
        // {utc} and {end} become the start and end in seconds, and {utc:Y-m-d} the start's date.
        val append = channel(2, "A", CatchupInfo("append", "?start={utc}&end={end}&d={utc:Y-m-d}", 2, 0.0), url = "http://h/s.m3u8")
        assertEquals("http://h/s.m3u8?start=${(now - 7_200_000L) / 1000}&end=${(now - 3_600_000L) / 1000}&d=2023-11-14",
            ChannelViewModel.catchupUrl(append, program, 0L, now))
        // Not started yet, older than the archive, or no catch-up at all: no URL.
        assertNull(ChannelViewModel.catchupUrl(xc, EpgProgram(now + 1, now + 2, "Later"), 0L, now))
        // Three days back lies past the window of the channel's CatchupInfo, which is built with
        // 2.
        assertNull(ChannelViewModel.catchupUrl(xc, EpgProgram(now - 3 * 86_400_000L, now - 3 * 86_400_000L + 1, "Old"), 0L, now))
        assertNull(ChannelViewModel.catchupUrl(channel(3, "A"), program, 0L, now))
    }

    @Test
    fun aChannelsCardIsItsStoredTmdbMatch_andAStoredMissGivesNone() = runBlocking {
        server.channels += IptvPanelStub.Channel(1, "Heat Classics", "Drama")
        server.channels += IptvPanelStub.Channel(2, "Quiet One", "Drama")
        loadPanelChannels(server)
        val application = RuntimeEnvironment.getApplication()
        val vm = ChannelViewModel(application)
        until("channels") { vm.channelListState.value.allVisibleChannels.size == 2 }
        val (heat, quiet) = vm.channelListState.value.allVisibleChannels
        // The matcher's store (read and a miss written through StoreLambda), keyed by the title as matches compare it.
        application.getSharedPreferences("livetv_tmdb_matches", 0).edit()
            .putString("247tmdb|_|" + androidx.datastore.preferences.protobuf.f_2.s("Heat"), """{"k":"movie","t":"Heat","p":"/heat.jpg","y":"1995"}""")
            .putString("247tmdb|_|" + androidx.datastore.preferences.protobuf.f_2.s("Quiet One"), "")
            .commit()
        // The card is built from the stored match, keyed by the programme title "Heat" rather than
        // the channel's name; its id is the channel's key.
        val card = vm.fetchMetaPreview(heat, EpgProgram(0L, 1L, "Heat"), false)
        assertEquals(listOf(heat.key, "Heat", "/heat.jpg", "1995"), listOf(card?.id, card?.name, card?.poster, card?.releaseInfo))
        // Quiet One has no programme and its name's entry is the stored miss, so no card comes
        // back.
        assertNull(vm.fetchMetaPreview(quiet, null, false))
    }
}
