/*
 * Opens screens in MainActivity from its home route and checks that each one shows what its view
 * model holds. setUp starts an addon stub whose single catalog requires a search extra and holds
 * tt1 and tt3, installs it, and stores ADVANCED mode and the CLASSIC layout. tearDown stops the
 * stub. Each test navigates by route string and gets the entry's view model through
 * ViewModelProvider. It then waits with awaitMain on the route, the view model's state and the
 * screen text, pressing items with click. Several tests first write to a store or a view model, so
 * what gets checked is how the screen reacts to that data.
 */
package app.navigation

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.addons.ui.AddonRepository
import app.collections.CollectionsViewModel
import app.person.PersonViewModel
import app.playback2.AddonRepositoryImpl
import app.search.QueryChanged
import app.search.SearchViewModel
import app.sidebar.ServiceComponent
import app.ui3.loadPanelChannels
import app.ui.PlaybackSettingsViewModel
import app.ui.TmdbSettingsViewModel
import app.ui.detail.DetailViewModel
import app.ui3.ChannelViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub
import stubserver.iptv.IptvPanelStub

/** From MainActivity's start, routes open their screens, and each screen shows what its view model loads. */
@RunWith(RobolectricTestRunner::class)
class RouteScreensTest {
    /**
     * A new stub is started in setUp and stopped in tearDown.
     */
    private lateinit var server: AddonServerStub
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        val finder = server.addAddon("finder", name = "Finder")
        finder.streams["tt1"] = mutableListOf("1080p" to "http://127.0.0.1:9/abyss.mkv")
        // search is listed both as an allowed extra and as a required one, and the test reaches
        // the catalog only through the search screen.
        finder.catalogs +=
            AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search")).also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss", description = "Deep water")
                it.items += AddonServerStub.Item("tt3", "movie", "Zodiac")
            }
        val component = component()
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("finder"))
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @After
    fun tearDown() = server.stop()

    /** MainActivity at its home route, and its nav controller. */
    private fun startAtHome(): androidx.navigation.NavHostController = launchAtHome().navController!!

    @Test
    fun searchShowsItsViewModelsResults_andAResultOpensItsDetailWithTheAddonsMeta() {
        val activity = launchAtHome()
        val nav = activity.navController!!

        nav.navigate("search")
        awaitMain("search screen") { texts().any { it.startsWith("Search: ") } }
        // The screen's view model is the route entry's own, built through the graph.
        val search = ViewModelProvider(nav.currentBackStackEntry!!)[SearchViewModel::class.java]
        // Sends the query straight to the view model instead of typing it on screen.
        search.handleEvent(QueryChanged("ab"))
        awaitMain("search results") { "Abyss" in texts() }
        // The row heading joins the catalog name, the type and the addon name. The message prints
        // all screen texts if the check fails.
        assertTrue(texts().toString(), "Find - Movies - Finder" in texts())

        click("Abyss")
        awaitMain("detail route") { nav.currentDestination?.route?.startsWith("detail/") == true }
        val entry = nav.currentBackStackEntry!!
        assertEquals("tt1", entry.arguments?.getString("itemId"))
        // The detail route carries the base URL of the addon that returned the result.
        assertEquals(server.baseUrl("finder"), entry.arguments?.getString("addonBaseUrl"))
        val detail = ViewModelProvider(entry)[DetailViewModel::class.java]
        awaitMain("detail meta") { detail.uiState.value.meta != null && "Deep water" in texts() }
        assertEquals("Abyss", detail.uiState.value.meta?.name)

        // A movie plays from its streams: the stream route lists what the addon answers, and the
        // chosen stream opens the player with its URL.
        click("Play")
        awaitMain("stream list") { nav.currentDestination?.route?.startsWith("stream/") == true && texts().any { "1080p" in it } }
        // The stream row's text only contains 1080p, so its full text is looked up before
        // clicking.
        click(texts().first { "1080p" in it })
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        assertEquals("http://127.0.0.1:9/abyss.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))

        // Three pops remove the player, the stream list and the detail page, leaving search.
        assertTrue(nav.popBackStack())
        assertTrue(nav.popBackStack())
        assertTrue(nav.popBackStack())
        assertEquals("search", nav.currentDestination?.route)
    }

    @Test
    fun settingsHubOpensTheLayoutSettings_whichShowTheStoredLayout() {
        val activity = launchAtHome()
        val nav = activity.navController!!
        nav.navigate("settings")
        awaitMain("settings hub") { "Appearance" in texts() }
        click("Layout")
        awaitMain("layout settings") { nav.currentDestination?.route == "settings" && "Classic" in texts() && "Appearance" !in texts() }
        click("Back")
        awaitMain("back at the hub") { nav.currentDestination?.route == "settings" && "Appearance" in texts() }
    }

    @Test
    fun everyRouteWithoutArgumentsOpensAScreen() {
        val activity = launchAtHome()
        val nav = activity.navController!!
        // Only routes without arguments can be opened with the bare route string.
        for ((route, arguments) in AppRoutes.ROUTES) {
            // live_tv_player hands over to live_tv at once (LivePlayerRouteTest).
            if (arguments.isNotEmpty() || route == "home" || route == "live_tv_player") continue
            nav.navigate(route)
            // Each screen shows at least its title and builds its view model from the route's entry.
            // (The live TV screen lists channels only; with no playlist it is blank. The plugins
            // screen shows only its empty repository field until a repository is added.)
            awaitMain(route) { nav.currentDestination?.route == route && (texts().isNotEmpty() || route == "live_tv" || route == "plugins") }
            // Each route is popped and home is awaited before the next one, so every screen opens
            // from home.
            assertTrue(nav.popBackStack())
            awaitMain("home again after $route") { nav.currentDestination?.route == "home" }
        }
    }

    @Test
    fun liveTvRouteShowsTheChannelsOfItsViewModel() {
        val panel = IptvPanelStub()
        try {
            panel.channels += IptvPanelStub.Channel(1, "News One", "News")
            panel.channels += IptvPanelStub.Channel(2, "Sport", "Sport")
            // Fills the Live TV channels from the panel stub before the activity starts.
            loadPanelChannels(panel)
            val nav = startAtHome()
            nav.navigate("live_tv")
            awaitMain("live tv route") { nav.currentDestination?.route == "live_tv" }
            val channels = ViewModelProvider(nav.currentBackStackEntry!!)[ChannelViewModel::class.java]
            // Waits on the view model first, then on the rows. Rows are matched by their ending
            // because each row's text has something before the name.
            awaitMain("channels") { channels.channelListState.value.allVisibleChannels.size == 2 }
            assertEquals(listOf("News One", "Sport"), channels.channelListState.value.allVisibleChannels.map { it.name }.sorted())
            awaitMain("channel list shown") { texts().any { it.endsWith(" News One") } && texts().any { it.endsWith(" Sport") } }
        } finally {
            // Stopped in finally because this stub is not managed by setUp and tearDown.
            panel.stop()
        }
    }

    @Test
    fun tmdbSettingsRouteShowsAndFlipsTheStoredSettings() {
        val nav = startAtHome()
        nav.navigate("tmdb_settings")
        awaitMain("tmdb settings") { nav.currentDestination?.route == "tmdb_settings" && "Credits" in texts() }
        // The language by its name, not its code.
        assertTrue(texts().toString(), "English" in texts())
        val settings = ViewModelProvider(nav.currentBackStackEntry!!)[TmdbSettingsViewModel::class.java]
        // The stored value is read first, so the test works whichever way the setting starts.
        val credits = settings.uiState.value.useCredits
        assertTrue(toggleIs("Credits", credits))
        click("Credits")
        // Both the view model and the on-screen toggle must show the flipped value.
        awaitMain("credits flipped") { settings.uiState.value.useCredits == !credits && toggleIs("Credits", !credits) }
    }

    @Test
    fun playbackSettingsRouteShowsAndChangesThePlayerChoice() {
        val nav = startAtHome()
        nav.navigate("playback_settings")
        val app = RuntimeEnvironment.getApplication()
        // At first the Player row shows the internal player's label from resources.
        awaitMain("playback settings") { "Player" in texts() && app.getString(R.string.playback_player_internal) in texts() }
        val settings = ViewModelProvider(nav.currentBackStackEntry!!)[PlaybackSettingsViewModel::class.java]
        click("Player")
        // One click on Player switches to EXTERNAL. The label comes from resources, and the enum
        // constant never shows.
        awaitMain("player changed") { settings.settings.value.playerPreference == PlayerChoice.EXTERNAL && app.getString(R.string.playback_player_external) in texts() }
        assertTrue(texts().none { it == "INTERNAL" || it == "EXTERNAL" })
    }

    @Test
    fun deviceSettingsRouteShowsAndStepsTheCacheLimit() {
        val nav = startAtHome()
        nav.navigate("live_tv_settings")
        // The cache limit starts at 500 KB, and one click steps it to 1000.
        awaitMain("device settings") { "Cache limit (KB)" in texts() && "500" in texts() }
        val settings = ViewModelProvider(nav.currentBackStackEntry!!)[PlaybackSettingsViewModel::class.java]
        click("Cache limit (KB)")
        awaitMain("cache limit stepped") { settings.settings.value.cacheLimitKb == 1000 && "1000" in texts() }
    }

    @Test
    fun collectionsRouteListsTheStoredCollections_whoseEditorAndFolderOpenFromIt() {
        val store = component().provider201.get() as CollectionStore
        // Saved before the activity starts so the list loads it: collection c1 named Noir with
        // folder f1 named Classics.
        runBlocking { store.saveAll(listOf(Collection("c1", "Noir", listOf(CollectionFolder("f1", "Classics"))))) }
        val nav = startAtHome()
        nav.navigate("collections")
        awaitMain("collections list") { "Noir" in texts() }
        // Clicks the icon identified by this string within the Noir row, which opens the editor.
        clickIcon("Noir", "wa.k1_2.M")
        awaitMain("collection editor") { nav.currentDestination?.route?.startsWith("collection_editor") == true && "Collection: Noir" in texts() }
        val editor = ViewModelProvider(nav.currentBackStackEntry!!)[CollectionsViewModel::class.java]
        assertEquals("Noir", editor.uiState.value.title)
        // The folder route takes the collection and folder ids, and the folder page shows both
        // names.
        nav.navigate("folder_detail/c1/f1")
        awaitMain("folder detail") { "Folder: Classics" in texts() && "Collection: Noir" in texts() }
    }

    @Test
    fun aNewCollectionsFolderStaysInItsEditor_insteadOfOpeningARouteWithoutTheCollection() {
        val nav = startAtHome()
        nav.navigate("collection_editor")
        awaitMain("new collection editor") { "Add folder" in texts() }
        val editor = ViewModelProvider(nav.currentBackStackEntry!!)[CollectionsViewModel::class.java]
        // Adds a folder by replacing the view model's state, with no collection saved.
        editor.mutableState.value = editor.uiState.value.copy(folders = listOf(CollectionFolder("f1", "Classics")))
        awaitMain("folder listed") { "Edit Classics" in texts() }
        click("Classics")
        // The click must not leave the editor route.
        awaitMain("still editing") { nav.currentDestination?.route?.startsWith("collection_editor") == true }
    }

    @Test
    fun castDetailRouteShowsThePersonOfItsArguments() {
        val nav = startAtHome()
        nav.navigate("cast_detail/42/Jane%20Doe")
        awaitMain("cast detail") { nav.currentDestination?.route?.startsWith("cast_detail/") == true && "Jane Doe" in texts() }
        val person = ViewModelProvider(nav.currentBackStackEntry!!)[PersonViewModel::class.java]
        // The path argument 42 arrives as the Int personId.
        assertEquals(42, person.personId)
    }

    @Test
    fun addonManagerPhoneModeShowsTheLocalConfigAddress() {
        val nav = startAtHome()
        nav.navigate("addon_manager")
        val title = RuntimeEnvironment.getApplication().getString(R.string.addon_manage_from_phone_title)
        awaitMain("addon manager") { title in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        click(title)
        // Which branch runs depends on whether the test machine reports a local address.
        if (DeviceIpAddress.get(RuntimeEnvironment.getApplication()) == null) {
            // Without a local network address the phone can't reach the TV: the mode stays off and says why.
            val required = RuntimeEnvironment.getApplication().getString(R.string.error_network_required)
            awaitMain("network required") { required in texts() }
            assertTrue(!addons.uiState.value.isQrModeActive)
            return
        }
        // The phone-mode server URL must be set and must also appear on screen.
        awaitMain("phone mode") { addons.uiState.value.isQrModeActive && addons.uiState.value.serverUrl?.let { it in texts() } == true }
        click("Close")
        // Close ends phone mode in the view model.
        awaitMain("phone mode stopped") { !addons.uiState.value.isQrModeActive }
    }
}
