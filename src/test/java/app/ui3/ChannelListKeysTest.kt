package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.livetv2.LiveTvSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The channel list over the live TV player: its keys (KeyHandler) pick, play, and move channels. */
@RunWith(RobolectricTestRunner::class)
class ChannelListKeysTest {
    private val server = IptvPanelStub()
    private var clock = 10_000L

    @After
    fun tearDown() = server.stop()

    /** One key event at the next step of the test's clock ([gap] ms after the last). */
    private fun key(code: Int, action: Int = ACTION_DOWN, repeat: Int = 0, gap: Long = 1_000L, downAt: Long? = null): Boolean {
        clock += gap
        val handled = FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(downAt ?: clock, clock, action, code, repeat)))
        idleMain()
        return handled
    }

    /**
     * The guide's half-hour slot airing now; under [margin] before its end it waits for the next one, so the test's keys
     * land in it (and a recording of the next slot does not start early while the test looks at it).
     */
    private fun slotNow(margin: Long = 20_000L): Long {
        val left = guideSlotStart(System.currentTimeMillis()) + GUIDE_STEP_MS - System.currentTimeMillis()
        if (left < margin) Thread.sleep(left + 100L)
        return guideSlotStart(System.currentTimeMillis())
    }

    /** A short press of OK: down, then up 100 ms later. */
    private fun ok() {
        key(KEYCODE_DPAD_CENTER)
        val down = clock
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = down)
    }

    @Test
    fun listOpensFromThePlayer_okPlaysTheSelectedRow_backClosesIt() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "News Two", "News")
        server.channels += IptvPanelStub.Channel(3, "Sport", "Sport")
        loadPanelChannels(server)
        val application = RuntimeEnvironment.getApplication()
        val vm = ChannelViewModel(application)
        waitFor("channels") { vm.channelListState.value.channels.size == 3 }
        val rows = vm.channelListState.value.channels.map { it.name }

        var searches = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = { searches++ }, viewModel = vm)
        }
        idleMain()
        assertTrue(key(KEYCODE_CHANNEL_UP))
        assertEquals(rows[0], vm.playback.currentChannel?.name)

        // LEFT on a live channel that can't seek opens the list; there channel up pages and the arrows
        // only move the selection, OK plays the selected row and closes the list.
        assertTrue(key(KEYCODE_DPAD_LEFT))
        assertTrue(key(KEYCODE_DPAD_DOWN))
        assertEquals(rows[0], vm.playback.currentChannel?.name)
        ok()
        assertEquals(rows[1], vm.playback.currentChannel?.name)
        // Closed again: the arrows zap.
        key(KEYCODE_DPAD_DOWN)
        assertEquals(rows[0], vm.playback.currentChannel?.name)

        // An OK pressed within 250 ms of a move is swallowed until released.
        key(KEYCODE_DPAD_LEFT)
        key(KEYCODE_DPAD_DOWN)
        key(KEYCODE_DPAD_CENTER, gap = 100L)
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 50L, downAt = clock - 50L)
        assertEquals(rows[0], vm.playback.currentChannel?.name)

        // (Moving a channel is the channel menu's, in the favourites or a group of the user's own: LiveTvChannelMenuTest.)
        // Back closes the list; the search key of the list asks for search.
        assertTrue(key(KEYCODE_BACK))
        key(KEYCODE_DPAD_LEFT)
        key(android.view.KeyEvent.KEYCODE_SEARCH)
        waitFor("search") { searches == 1 }
    }

    @Test
    fun hideChannelsFromTheMenu_okTogglesARow_andBackHidesThePickedOnes() {
        server.channels += IptvPanelStub.Channel(1, "Keep One", "News")
        server.channels += IptvPanelStub.Channel(2, "Drop Two", "News")
        loadPanelChannels(server)
        val application = RuntimeEnvironment.getApplication()
        val vm = ChannelViewModel(application)
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        val rows = vm.channelListState.value.channels.map { it.name }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        // Held OK opens the menu; its "Hide channels" starts picking channels to hide.
        key(KEYCODE_DPAD_CENTER)
        val held = clock
        key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 100L, downAt = held)
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
        repeat(5) { key(KEYCODE_DPAD_DOWN) }
        assertEquals(listOf("Hide channels"), focusedTexts())
        ok()
        key(KEYCODE_DPAD_DOWN)
        ok()
        // OK only toggled the row: nothing is hidden until Back ends the picking.
        assertEquals(2, vm.channelListState.value.channels.size)
        assertTrue(key(KEYCODE_BACK))
        waitFor("hidden") { vm.channelListState.value.channels.map { it.name } == listOf(rows[0]) }
        assertEquals(1, vm.providerSettings.value.hiddenChannels.size)
    }

    @Test
    fun afterHidingARowAboveIt_theSelectedChannelStaysSelected() {
        for (i in 1..3) server.channels += IptvPanelStub.Channel(i, "Ch $i", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 3 }
        val rows = vm.channelListState.value.channels
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        repeat(2) { key(KEYCODE_DPAD_DOWN) }
        key(KEYCODE_DPAD_CENTER)
        val held = clock
        key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 100L, downAt = held)
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
        repeat(5) { key(KEYCODE_DPAD_DOWN) }
        ok()
        // Hide the first row, go back to the last and end the picking there: OK then plays that last channel.
        repeat(2) { key(KEYCODE_DPAD_UP) }
        ok()
        repeat(2) { key(KEYCODE_DPAD_DOWN) }
        key(KEYCODE_BACK)
        waitFor("hidden") { vm.channelListState.value.channels.size == 2 }
        ok()
        assertEquals(rows[2].key, vm.playback.currentChannel?.key)
    }

    @Test
    fun okOnAComingProgrammeInTheGuideSetsAReminder_andAgainRemovesIt() {
        server.channels += IptvPanelStub.Channel(1, "Guide One", "News")
        val repo = loadPanelChannels(server)
        val application = RuntimeEnvironment.getApplication()
        val vm = ChannelViewModel(application)
        waitFor("channels") { vm.channelListState.value.channels.size == 1 }
        val channel = vm.channelListState.value.channels.single()
        val slot = slotNow()
        repo.programs.value = mapOf(channel.key to listOf(
            app.livetv2.EpgProgram(slot, slot + GUIDE_STEP_MS, "Now Show"),
            app.livetv2.EpgProgram(slot + GUIDE_STEP_MS, slot + 2 * GUIDE_STEP_MS, "Later Show"),
        ))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        // RIGHT opens the guide at now, RIGHT again steps to the next programme; OK there sets a reminder.
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(app.navigation.texts().contains("Remind me"))
        ok()
        waitFor("reminder set") { vm.providerSettings.value.reminders.any { it.title == "Later Show" && it.startMs == slot + GUIDE_STEP_MS } }
        assertEquals(channel.key, vm.providerSettings.value.reminders.single().channelKey)
        assertEquals("Guide One", vm.playback.currentChannel?.name)
        waitFor("the guide offers to cancel") { app.navigation.texts().contains("Cancel reminder") }
        ok()
        waitFor("reminder removed") { vm.providerSettings.value.reminders.isEmpty() }
    }

    @Test
    fun okOnAPastProgrammeInTheGuideReplaysItFromTheArchive() {
        server.channels += IptvPanelStub.Channel(1, "Archive One", "News")
        val repo = loadPanelChannels(server)
        repo.channels.value = repo.channels.value.map { it.copy(catchup = app.livetv2.CatchupInfo("xc", null, 2, 0.0)) }
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.singleOrNull()?.catchup != null }
        val channel = vm.channelListState.value.channels.single()
        val slot = slotNow()
        repo.programs.value = mapOf(channel.key to listOf(
            app.livetv2.EpgProgram(slot - GUIDE_STEP_MS, slot, "Past Show"),
            app.livetv2.EpgProgram(slot, slot + GUIDE_STEP_MS, "Now Show"),
        ))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        // RIGHT opens the guide at now, a held LEFT steps back to the programme before; OK replays it.
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KEYCODE_DPAD_LEFT, repeat = 1)
        ok()
        waitFor("catch-up") { vm.selectedChannelState.value != null }
        assertEquals("Past Show", vm.selectedChannelState.value?.program?.title)
        assertEquals(channel.key, vm.selectedChannelState.value?.channel?.key)
    }

    @Test
    fun digitsTypedInTheListTuneToThatChannelNumber() {
        for (i in 1..3) server.channels += IptvPanelStub.Channel(i, "Ch $i", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 3 }
        val third = vm.channelListState.value.channels[2]
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        assertTrue(key(KEYCODE_DPAD_LEFT))
        for (c in third.number.toString()) assertTrue(key(android.view.KeyEvent.KEYCODE_0 + (c - '0')))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        waitFor("tuned by its number") { vm.playback.currentChannel?.key == third.key }
    }

    @Test
    fun menuHidesTheChannelAndAddsItToFavourites() {
        server.channels += IptvPanelStub.Channel(1, "Fav One", "News")
        server.channels += IptvPanelStub.Channel(2, "Gone Two", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        fun openMenu() {
            key(KEYCODE_DPAD_CENTER)
            val held = clock
            key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 100L, downAt = held)
            key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
        }
        val first = vm.channelListState.value.channels[0]
        // The entry after Watch adds the selected channel to the favourites.
        openMenu()
        key(KEYCODE_DPAD_DOWN)
        ok()
        waitFor("favourite") { first.key in vm.providerSettings.value.favorites }
        // With a group of the user's own, the menu's "Add to group…" adds the channel to it (the list shows the
        // favourites now, so their moves come first).
        fun down(to: String) {
            repeat(12) { if (to !in focusedTexts()) key(KEYCODE_DPAD_DOWN) }
            assertEquals(listOf(to), focusedTexts())
        }
        vm.setChannelAlias(null, "Mine")
        waitFor("own group") { "Mine" in vm.channelListState.value.customGroups }
        openMenu()
        down("Add to group\u2026")
        ok()
        assertEquals(listOf("Mine"), focusedTexts())
        ok()
        waitFor("added to the group") { first.key in vm.providerSettings.value.channelCopies["custom:Mine"].orEmpty() }
        // "Hide channels", OK on the row and Back hide it.
        openMenu()
        down("Hide channels")
        ok()
        ok()
        key(KEYCODE_BACK)
        waitFor("hidden") { vm.channelListState.value.channels.none { it.key == first.key } }
        assertEquals(setOf(first.key), vm.providerSettings.value.hiddenChannels)
        // LEFT opens the group panel (the first commit's group rows) at the group shown.
        key(KEYCODE_DPAD_LEFT)
        val down = clock
        key(KEYCODE_DPAD_LEFT, ACTION_UP, gap = 100L, downAt = down)
        val shown = vm.channelListState.value.let { ui -> ui.groups.first { it.id == ui.selectedGroupId }.title }
        waitFor("group panel") { app.navigation.texts().contains("> $shown") }
    }

    @Test
    fun groupPanelPicksTheFocusedGroup_andTheListShowsItsChannels() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "Sport One", "Sport")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        // LEFT in the list opens the group panel (TimelineSection) focused at the group shown; DOWN moves the focus on.
        key(KEYCODE_DPAD_LEFT)
        val down = clock
        key(KEYCODE_DPAD_LEFT, ACTION_UP, gap = 100L, downAt = down)
        val groups = vm.channelListState.value.groups
        val shown = groups.first { it.id == vm.channelListState.value.selectedGroupId }
        waitFor("group panel") { app.navigation.texts().contains("> ${shown.title}") }
        val sport = groups.first { it.title == "Sport" }
        repeat(groups.indexOf(sport) - groups.indexOf(shown)) { key(KEYCODE_DPAD_DOWN) }
        assertTrue(app.navigation.texts().contains("> Sport"))
        // OK picks it (SelectionHandler's group pick): the panel closes and the list shows the group's channels.
        ok()
        app.navigation.awaitMain("the Sport group picked") { vm.channelListState.value.selectedGroupId == sport.id }
        // (The list's rows are the first commit's row content; the info banner's line is not one.)
        fun row(name: String) = listRows().any { name in it.first }
        app.navigation.awaitMain("the Sport channels") { row("Sport One") && !row("News One") }
        assertFalse(app.navigation.texts().contains("> Sport"))
    }

    @Test
    fun channelAddedToANewGroupFromTheMenu_isInThatGroupAfterARestart_andItsMenuTakesItOut() {
        server.channels += IptvPanelStub.Channel(1, "One", "News")
        server.channels += IptvPanelStub.Channel(2, "Two", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        fun show(model: ChannelViewModel) {
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
                .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = model) }
            idleMain()
            key(KEYCODE_CHANNEL_UP)
            key(KEYCODE_DPAD_LEFT)
        }
        fun openMenu() {
            key(KEYCODE_DPAD_CENTER)
            val held = clock
            key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 100L, downAt = held)
            key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
        }
        show(vm)
        val first = vm.channelListState.value.channels[0]
        vm.setChannelAlias(null, "Mine")
        waitFor("new group") { "Mine" in vm.channelListState.value.customGroups }
        // The menu's "Add to group…" opens the groups; the picked one runs the first commit's group job (ChannelCoroutine).
        openMenu()
        repeat(2) { key(KEYCODE_DPAD_DOWN) }
        ok()
        assertEquals(listOf("Mine"), focusedTexts())
        ok()
        waitFor("added") { vm.channelListState.value.groups.any { it.id == "custom:Mine" && it.count == 1 } }
        // A new view model reads the group from the store.
        val again = ChannelViewModel(RuntimeEnvironment.getApplication())
        again.selectGroup("custom:Mine")
        waitFor("the group after a restart") { again.channelListState.value.let { it.selectedGroupId == "custom:Mine" && it.channels.map { c -> c.key } == listOf(first.key) } }
        // In the group, the menu's entry after its moves takes the channel out of it.
        show(again)
        openMenu()
        repeat(5) { key(KEYCODE_DPAD_DOWN) }
        assertEquals(listOf("Remove from \"Mine\""), focusedTexts())
        ok()
        waitFor("taken out") { again.channelListState.value.channels.isEmpty() }
    }

    @Test
    fun menuRenamesAndRenumbersTheChannel_andMakesANewGroup_throughItsPrompts() {
        server.channels += IptvPanelStub.Channel(1, "One", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 1 }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        fun prompt(entry: String, typed: List<Int>) {
            key(KEYCODE_DPAD_CENTER)
            val held = clock
            key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 100L, downAt = held)
            key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
            repeat(12) { if (entry !in focusedTexts()) key(KEYCODE_DPAD_DOWN) }
            assertEquals(listOf(entry), focusedTexts())
            ok()
            // "Add to group…" opens the groups: with none of the user's own, its first button is "New group".
            if (entry == "Add to group\u2026") { assertEquals(listOf("New group"), focusedTexts()); ok() }
            // The first commit's prompt (ChannelMenuAction, GroupDialogLambda) shows with the text as it stands; DEL clears it.
            assertTrue(app.navigation.texts().toString(), app.navigation.texts().any { it.endsWith("_") })
            repeat(3) { key(android.view.KeyEvent.KEYCODE_DEL) }
            typed.forEach { key(it) }
            ok()
        }
        prompt("Rename channel", listOf(android.view.KeyEvent.KEYCODE_T, android.view.KeyEvent.KEYCODE_V))
        waitFor("renamed") { vm.channelListState.value.channels.single().name == "tv" }
        prompt("Change channel number", listOf(android.view.KeyEvent.KEYCODE_4, android.view.KeyEvent.KEYCODE_2))
        waitFor("renumbered") { vm.channelListState.value.channels.single().number == 42 }
        prompt("Add to group\u2026", listOf(android.view.KeyEvent.KEYCODE_K, android.view.KeyEvent.KEYCODE_I, android.view.KeyEvent.KEYCODE_D))
        waitFor("new group") { "kid" in vm.channelListState.value.customGroups }
    }

    @Test
    fun recordKeyInTheGuideSchedulesTheProgrammeAndCancelsIt_redKeyAddsASeriesRule() {
        server.channels += IptvPanelStub.Channel(1, "Rec One", "News")
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 1 }
        val channel = vm.channelListState.value.channels.single()
        // A schedule's recording starts 60 s before the programme (the scheduler's START_EARLY_MS) and takes it off the list.
        val slot = slotNow(margin = 90_000L)
        repo.programs.value = mapOf(channel.key to listOf(
            app.livetv2.EpgProgram(slot, slot + GUIDE_STEP_MS, "Now Show"),
            app.livetv2.EpgProgram(slot + GUIDE_STEP_MS, slot + 2 * GUIDE_STEP_MS, "Later Show"),
        ))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        key(android.view.KeyEvent.KEYCODE_MEDIA_RECORD)
        waitFor("schedule saved") { vm.scheduler.schedules.value.any { it.title == "Later Show" && it.startMs == slot + GUIDE_STEP_MS } }
        assertEquals(channel.key, vm.scheduler.schedules.value.single().channel.key)
        waitFor("notice") { app.navigation.texts().any { it.startsWith("Recording \"Later Show\" on Rec One") } }
        key(android.view.KeyEvent.KEYCODE_MEDIA_RECORD)
        waitFor("schedule cancelled") { vm.scheduler.schedules.value.isEmpty() }
        // The rule's title goes through parseTitle, whose quality/new patterns are hidden (blank) strings,
        // so only the channel is checked here.
        key(android.view.KeyEvent.KEYCODE_PROG_RED)
        waitFor("series rule") { vm.scheduler.series.value.any { it.channel.key == channel.key } }
    }

    @Test
    fun moveSelectionIsClampedToTheListAndTheGuideStepsByHalfHours() {
        val index = g1.p1_2(0)
        val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined)
        val list = app.lazylayout.f0_2()
        val channels = List(3) { app.livetv2.LiveChannel("k$it", "s", "S", "c$it", null, null, null, "g", "g", it + 1, "u", emptyMap(), null, null) }
        moveSelection(channels, index, scope, list, -8)
        assertEquals(0, index.intValue)
        moveSelection(channels, index, scope, list, 8)
        assertEquals(2, index.intValue)
        assertEquals(2, list.firstVisibleItemIndex)

        val mode = mutableStateOf(ChannelTab.CHANNEL)
        val clock = mutableStateOf(0L)
        val paging = g1.q1_2(0L)
        val focused = g1.q1_2(0L)
        val pageIndex = mutableStateOf<Int?>(null)
        // RIGHT from the list opens the guide at now, then steps to the next half hour.
        alignTimeline(channels[0], mode, clock, focused, pageIndex, mutableStateOf(null), paging)
        assertEquals(ChannelTab.PROGRAM, mode.value)
        val now = focused.longValue
        alignTimeline(channels[0], mode, clock, focused, pageIndex, mutableStateOf(null), paging)
        assertEquals(guideSlotStart(now) + GUIDE_STEP_MS, focused.longValue)
        assertEquals(1L, paging.longValue)
        // A held LEFT steps back; a short LEFT on the slot airing now returns to the list.
        val panel = mutableStateOf(false)
        val ui = mutableStateOf(ChannelViewModel.buildChannelState(channels, app.livetv2.LiveUserState(), LiveTvSettings(), "", "", false, true))
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        syncPlaybackPosition(channels[0], mode, clock, focused, pageIndex, mutableStateOf(null), paging, panel, scope,
            mutableStateOf(false), ui, vm, app.lazylayout.f0_2(), b2.z_2(), true)
        assertEquals(guideSlotStart(now), focused.longValue)
        syncPlaybackPosition(channels[0], mode, clock, focused, pageIndex, mutableStateOf(null), paging, panel, scope,
            mutableStateOf(false), ui, vm, app.lazylayout.f0_2(), b2.z_2(), false)
        assertEquals(ChannelTab.CHANNEL, mode.value)
        assertFalse(panel.value)
        // LEFT in the list opens the group panel at the group shown.
        val group = mutableStateOf<String?>(null)
        syncPlaybackPosition(channels[0], mode, clock, focused, pageIndex, group, paging, panel, scope,
            mutableStateOf(false), ui, vm, app.lazylayout.f0_2(), b2.z_2(), false)
        assertTrue(panel.value)
        assertEquals(ui.value.selectedGroupId, group.value)
    }
}
