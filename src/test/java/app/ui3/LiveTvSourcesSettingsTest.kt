package app.ui3

import app.livetv2.PlaylistSource
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The live TV settings route's playlists: a panel is turned off and on, and one is added. */
@RunWith(RobolectricTestRunner::class)
class LiveTvSourcesSettingsTest {
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPlaylistIsTurnedOffAndOnFromTheRoute_andAnAddedPanelLoadsItsChannels() {
        server.accounts["joe"] = "pw"
        server.channels += IptvPanelStub.Channel(1, "Set One", "News")
        val repo = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        runBlocking {
            repo.store.update { listOf(PlaylistSource("x", "Panel", "", xtreamServer = server.baseUrl, xtreamUsername = "joe", xtreamPassword = "pw")) }
            repo.refreshChannels(true)
        }
        launchAt("live_tv_settings")
        awaitMain("playlist shown") { "Panel: 1 channels" in texts() && texts().any { it.startsWith("Cache limit") } }
        click("Turn off Panel")
        awaitMain("turned off") { "Panel: 0 channels (off)" in texts() }
        assertFalse(runBlocking { repo.store.sources.first().single().enabled })
        click("Turn on Panel")
        awaitMain("turned on") { "Panel: 1 channels" in texts() }

        // A second panel added (ItemAppender: a blank name becomes "Xtream") is stored and loaded
        // (a failed download would show its error in place of the count).
        val vm = LibraryViewModel(RuntimeEnvironment.getApplication())
        vm.addXtream("", server.baseUrl, "joe", "pw")
        awaitMain("panel added") { "Xtream: 1 channels" in texts() || "Xtream: 0 channels" in texts() }
        assertEquals(listOf("Panel", "Xtream"), runBlocking { repo.store.sources.first().map { it.name } })
    }

    /** A switch of the first commit's Live TV settings sections is stored and read by the channel list. */
    @Test
    fun aSectionSwitchOnTheRouteIsStored_andTheChannelListFollowsIt() {
        server.channels += IptvPanelStub.Channel(1, "Set One", "News")
        val repo = loadPanelChannels(server)
        val channels = ChannelViewModel(RuntimeEnvironment.getApplication())
        awaitMain("all channels group") { channels.channelListState.value.groups.any { it.title == "All channels" } }
        launchAt("live_tv_settings")
        awaitMain("sections") { "Groups" in texts() }
        click("Groups")
        awaitMain("groups section open") { "Show All Channels" in texts() }
        click("Show All Channels")
        awaitMain("switch stored and read") {
            !repo.store.settings.value.showAllChannelsGroup && channels.channelListState.value.groups.none { it.title == "All channels" }
        }
    }

    /**
     * The first commit's Home Screen & Sysalin section (HomeSourcesItem, LiveTvSettingsContent): the home row switch
     * hides the row for the active profile (ConfirmDialogAction's profile form), and Clear Favorites asks first,
     * then (confirmed) empties the favourites the live TV screen reads (DefaultsLambda 2 clears the user state's part).
     */
    @Test
    fun theHomeRowSwitchHidesTheRowForThisProfile_andClearFavoritesAsksFirst() {
        val repo = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        runBlocking { repo.userState.update { it.copy(favorites = listOf("a"), recent = listOf("a")) } }
        val channels = ChannelViewModel(RuntimeEnvironment.getApplication())
        awaitMain("favourite read") { channels.providerSettings.value.favorites == listOf("a") }
        launchAt("live_tv_settings")
        awaitMain("sections") { "Home Screen & Sysalin" in texts() && "Channels" in texts() }
        click("Home Screen & Sysalin")
        awaitMain("section open") { "Live TV Row on the Home Screen" in texts() && "Row Shows" in texts() }
        click("Live TV Row on the Home Screen")
        awaitMain("row hidden for profile 1") { "1" in repo.store.settings.value.homeRowHiddenProfiles && "Row Shows" !in texts() }

        click("Channels")
        awaitMain("channels open") { "Clear Favorites" in texts() }
        click("Clear Favorites")
        awaitMain("asks first") { "Clear favorites?" in texts() }
        click("Cancel")
        awaitMain("closed") { "Clear favorites?" !in texts() }
        click("Clear Favorites")
        awaitMain("asks again") { "Clear favorites?" in texts() }
        click("Clear")
        awaitMain("favourites cleared") { channels.providerSettings.value.favorites.isEmpty() && "Clear favorites?" !in texts() }
        assertEquals(listOf("a"), channels.providerSettings.value.recent)
    }

    /** Reset EPG Assignments (ConfirmDialogAction 4, DefaultsLambda 1) clears the assignments; the names it resets read as none. */
    @Test
    fun resetEpgAssignmentsClearsThem_andTheResetNamesReadAsNoGroups() {
        val repo = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        runBlocking { repo.userState.update { it.copy(epgOverrides = mapOf("a" to app.livetv2.EpgAssignment("s", "x"))) } }
        launchAt("live_tv_settings")
        awaitMain("sections") { "Channels" in texts() }
        click("Channels")
        awaitMain("channels open") { "Reset EPG Assignments" in texts() }
        click("Reset EPG Assignments")
        awaitMain("asks first") { "Reset EPG assignments?" in texts() }
        click("Reset")
        awaitMain("reset") { runBlocking { repo.userState.state.first().epgOverrides.isEmpty() } }
        assertEquals(emptyList<Any>(), runBlocking { repo.userState.namesFlow.first() })
    }
}
