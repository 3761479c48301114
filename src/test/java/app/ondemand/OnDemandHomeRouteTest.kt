/*
 * Launches MainActivity at the on_demand route over a catalogue that setUp imports from
 * IptvPanelStub: two Sci-Fi films and a Comedy series with two episodes. The tests drive the
 * screen by label through the shared helpers, covering tabs, title dialogs, player routes, the
 * parental lock, trailer lookups against TmdbServerStub, the group editor's save prompt and the
 * drawer that Back opens. Progress is checked by polling the shown texts with a longer wait. Keys
 * go through FocusOwner with a rising clock, and the main looper is idled after each event.
 */
package app.ondemand

import android.os.Looper
import android.content.Context
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import app.navigation.textsOf
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import stubserver.tmdb.TmdbServerStub
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.livetv.ChannelStore
import app.livetv2.PlaylistSource
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.launchAtHome
import app.navigation.texts
import app.sidebar.ServiceComponent
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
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
import org.robolectric.Shadows.shadowOf
import stubserver.iptv.IptvPanelStub

/** The on_demand route: the first-commit on-demand home (HomeScreen) over the Xtream stand-in's imported catalogue. */
@RunWith(RobolectricTestRunner::class)
class OnDemandHomeRouteTest {
    private val server = IptvPanelStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * Read through the component on each use, so a test can change the stored playlists while it
     * runs.
     */
    private val store get() = component.provider20.get() as ChannelStore

    @Before
    fun setUp() {
        server.accounts["user"] = "pass"
        server.movies += IptvPanelStub.Movie(7, "Dune", "Sci-Fi", year = 2021)
        server.movies += IptvPanelStub.Movie(8, "Arrival", "Sci-Fi")
        server.series += IptvPanelStub.Series(9, "The Office", "Comedy", episodes = listOf(
            IptvPanelStub.Episode(91, 1, 1, "Pilot"), IptvPanelStub.Episode(92, 1, 2, "Diversity Day")))
        // setUp blocks until the import is finished, so every test launches over a filled
        // database.
        runBlocking {
            store.update {
                // url is empty; only the xtream fields point at the server.
                listOf(PlaylistSource(id = "p1", name = "Panel", url = "", xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
            }
            (component.provider23.get() as OnDemandImporter).importSources("p1", true)
        }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Uses the shared helper with a 20 s limit and 20 ms steps for this screen's loading.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun moviesAndSeriesRows_andOkOnATitleOpensItThenPlaysIt() {
        val nav = launchAt("on_demand").navController!!
        awaitMain("movie rows") { "Dune" in texts() && "Arrival" in texts() }
        assertTrue("the series are on the other tab", "The Office" !in texts())
        // Movies is shown in brackets and Series plainly, which shows Movies as the open tab.
        assertTrue("both tabs are offered", "[Movies]" in texts() && "Series" in texts())

        click("Series")
        awaitMain("series row") { "The Office" in texts() && "Dune" !in texts() }
        click("Movies")
        awaitMain("movie rows again") { "Dune" in texts() }

        // OK on a poster opens the title's dialog; Play hands its panel address to the player route.
        click("Dune")
        // The dialog shows Dune's year, 2021, from the panel data.
        awaitMain("title dialog") { "Play" in texts() && texts().any { "2021" in it } }
        click("Play")
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val url = nav.currentBackStackEntry!!.arguments!!.getString("streamUrl")
        // The player gets the panel's movie URL: the base URL without its trailing slash, then
        // movie/user/pass/7.mp4, built from the account and panel id 7.
        assertEquals("${server.baseUrl.trimEnd('/')}/movie/user/pass/7.mp4", url)
    }

    @Test
    fun aSeriesDialogListsItsEpisodes_andOkOnOnePlaysIt() {
        val nav = launchAt("on_demand").navController!!
        awaitMain("movie rows") { "Dune" in texts() }
        click("Series")
        awaitMain("series row") { "The Office" in texts() }
        click("The Office")
        awaitMain("episodes") { "Pilot" in texts() && "Diversity Day" in texts() }
        click("Diversity Day")
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // An episode plays by its episode id, 92 for Diversity Day, under series/.
        assertEquals("${server.baseUrl.trimEnd('/')}/series/user/pass/92.mp4", nav.currentBackStackEntry!!.arguments!!.getString("streamUrl"))
    }

    @Test
    fun aTitleWhosePlaylistIsGoneDoesNotPlay() {
        val nav = launchAt("on_demand").navController!!
        awaitMain("movie rows") { "Arrival" in texts() }
        click("Arrival")
        awaitMain("title dialog") { "Play" in texts() }
        // Every playlist is removed after the dialog is open, so Play can find no source for the
        // title.
        runBlocking { store.update { emptyList() } }
        click("Play")
        awaitMain("gone note") { "The playlist of Arrival is gone" in texts() }
        // The route stays on_demand, so no player entry was pushed.
        assertEquals("on_demand", nav.currentDestination?.route)
    }

    @Test
    fun aCategoryTheParentalLockBlocksHasNoRow() {
        // Through the route's first-commit SectionLoader: adult content is locked by default.
        server.movies += IptvPanelStub.Movie(10, "Night Film", "Adult")
        // Imports again, so the Adult category and its film are in the database.
        runBlocking { (component.provider23.get() as OnDemandImporter).importSources("p1", true) }
        // Confirms the category exists, so a missing row below comes from the lock and not from
        // the import.
        assertTrue((component.provider24.get() as LocalDatabase).categories(VodKind.MOVIE).any { it.name == "Adult" })
        launchAt("on_demand")
        awaitMain("movie rows") { "Dune" in texts() }
        assertTrue("Night Film" !in texts())
    }

    @Test
    fun focusingAPosterAsksTmdbForItsTrailer_byThePanelsTmdbId() {
        val tmdb = TmdbServerStub().start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
        tmdb.movies[686] = TmdbServerStub.Title(686, "Contact", videos = listOf(TmdbServerStub.Video("notAvideo02", "Trailer")))
        server.movies += IptvPanelStub.Movie(11, "Contact", "Sci-Fi", tmdb = "686", year = 1997)
        runBlocking { (component.provider23.get() as OnDemandImporter).importSources("p1", true) }
        val nav = launchAt("on_demand").navController!!
        awaitMain("movie rows") { "Contact" in texts() }
        // The view model held by the current back-stack entry, whose rows and trailer misses are
        // read below.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[ContentViewModel::class.java]
        val id = vm.uiState.value.rows.flatMap { it.items }.single { it.name == "Contact" }.id
        // The rows are read more than once as the screen opens, and each reload empties the cache the focus
        // fetch finds the card in; the focus waits until the card has stood in the loaded rows for a while.
        var settled = 0
        awaitMain("the rows settled") {
            // A card counts as listed once loading is done and some vodItems list holds its key
            // with the nuviovod: prefix, which is the card id.
            val listed = !vm.uiState.value.loading && vm.vodItems.values.any { items -> items.any { "nuviovod:" + it.key == id } }
            settled = if (listed) settled + 1 else 0
            // Needs 15 true polls in a row, about 300 ms at 20 ms steps, before focusing; a false
            // poll resets the count.
            settled >= 15
        }

        // The focus fetches the title's details (its panel TMDB id) and asks for its trailer; with no YouTube to
        // extract from, the lookup ends as a miss.
        val card = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && "Contact" in textsOf(n) }
            .minByOrNull { textsOf(it).size }!!
        // Focusing the card starts the detail fetch and the trailer request.
        assertTrue(FocusOwner.setFocus(card))
        awaitMain("the trailer lookup") { id in vm.trailerMisses }
        // The request path uses the panel's TMDB id 686, which shows that the lookup took the id
        // from the title's details.
        assertTrue(tmdb.requests.toString(), "movie/686/videos" in tmdb.requests)
        tmdb.stop()
    }

    /**
     * Event time for the keys this class sends; each down or up adds 100 ms, so the timestamps
     * keep rising.
     */
    private var clock = 10_000L

    /** One key to the focused node: a down, and an up unless [downOnly]. */
    private fun press(code: Int, downOnly: Boolean = false) {
        for (action in if (downOnly) listOf(ACTION_DOWN) else listOf(ACTION_DOWN, ACTION_UP)) {
            clock += 100
            FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(clock, clock, action, code, 0)))
            // Lets the screen handle each event before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the first-commit group editor (ManageGroupsContent), hides Sci-Fi with OK and presses Back, which asks first. */
    private fun leaveAGroupEditWithChanges() {
        launchAt("on_demand")
        awaitMain("movie rows") { "Dune" in texts() }
        click("Groups")
        awaitMain("group editor") { "Manage VOD Groups" in texts() && "> Hide" in texts() }
        // OK on the focused "> Hide" hides Sci-Fi in the draft, and the label becomes "> Show".
        press(KEYCODE_DPAD_CENTER)
        awaitMain("Sci-Fi hidden in the draft") { "> Show" in texts() }
        // Back is sent as a down alone; the prompt must appear from that event.
        press(KEYCODE_BACK, downOnly = true)
        // The first-commit prompt buttons (DialogContentLambda): Don't Save and Save.
        awaitMain("save prompt") { "Save your changes?" in texts() && "Don't Save" in texts() }
    }

    @Test
    fun leavingTheGroupEditorWithChangesAsksFirst_andSaveKeepsThem() {
        leaveAGroupEditWithChanges()
        // Save stores the draft, so Dune, a Sci-Fi film, leaves the home rows.
        click("Save")
        awaitMain("editor closed") { "Save your changes?" !in texts() && "Manage VOD Groups" !in texts() }
        awaitMain("hidden group gone") { "Dune" !in texts() }
    }

    @Test
    fun dontSaveLeavesTheGroupEditorWithoutItsChanges() {
        leaveAGroupEditWithChanges()
        // The first commit's discard action (ToggleAction kind 4): clears the prompt's flag, then dismisses.
        click("Don't Save")
        // With the draft dropped, Sci-Fi is still shown, so Dune stays on the screen.
        awaitMain("editor closed, group kept") {
            "Save your changes?" !in texts() && "Manage VOD Groups" !in texts() && "Dune" in texts()
        }
    }

    @Test
    fun inTheLegacyLayoutBackOnTheOnDemandHomeOpensTheDrawer() {
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            // Written before the activity starts: ADVANCED mode with the CLASSIC home layout, the
            // settings under which this test expects the drawer layout.
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
        val activity = launchAtHome()
        activity.navController!!.navigate("on_demand")
        awaitMain("movie rows") { "Dune" in texts() }
        // The legacy drawer's items (MainContent's: the Live TV group, On Demand) show their labels only while it is open.
        val labels = listOf("Live TV", "On Demand")
        assertTrue("the drawer starts closed", labels.none { it in texts() })
        // Back goes through the activity's dispatcher; here it opens the drawer, whose labels
        // appear.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("drawer labels") { texts().containsAll(labels) }
        // The route is unchanged, so Back opened the drawer and did not leave on_demand.
        assertEquals("on_demand", activity.navController!!.currentDestination?.route)
    }
}
