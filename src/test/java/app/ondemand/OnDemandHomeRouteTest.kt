package app.ondemand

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
import stubserver.iptv.IptvPanelStub

/** The on_demand route: the first-commit on-demand home (HomeScreen) over the Xtream stand-in's imported catalogue. */
@RunWith(RobolectricTestRunner::class)
class OnDemandHomeRouteTest {
    private val server = IptvPanelStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val store get() = component.provider20.get() as ChannelStore

    @Before
    fun setUp() {
        server.accounts["user"] = "pass"
        server.movies += IptvPanelStub.Movie(7, "Dune", "Sci-Fi", year = 2021)
        server.movies += IptvPanelStub.Movie(8, "Arrival", "Sci-Fi")
        server.series += IptvPanelStub.Series(9, "The Office", "Comedy")
        runBlocking {
            store.update {
                listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
            }
            (component.provider23.get() as OnDemandImporter).importSources("p1", true)
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun moviesAndSeriesRows_andOkOnATitleOpensItThenPlaysIt() {
        val nav = launchAt("on_demand").navController!!
        awaitMain("movie rows") { "Dune" in texts() && "Arrival" in texts() }
        assertTrue("the series are on the other tab", "The Office" !in texts())
        assertTrue("both tabs are offered", "[Movies]" in texts() && "Series" in texts())

        click("Series")
        awaitMain("series row") { "The Office" in texts() && "Dune" !in texts() }
        click("Movies")
        awaitMain("movie rows again") { "Dune" in texts() }

        // OK on a poster opens the title's dialog; Play hands its panel address to the player route.
        click("Dune")
        awaitMain("title dialog") { "Play" in texts() && texts().any { "2021" in it } }
        click("Play")
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val url = nav.currentBackStackEntry!!.arguments!!.getString("streamUrl")
        assertEquals("${server.baseUrl.trimEnd('/')}/movie/user/pass/7.mp4", url)
    }

    @Test
    fun aTitleWhosePlaylistIsGoneDoesNotPlay() {
        val nav = launchAt("on_demand").navController!!
        awaitMain("movie rows") { "Arrival" in texts() }
        click("Arrival")
        awaitMain("title dialog") { "Play" in texts() }
        runBlocking { store.update { emptyList() } }
        click("Play")
        awaitMain("gone note") { "The playlist of Arrival is gone" in texts() }
        assertEquals("on_demand", nav.currentDestination?.route)
    }

    /** Opens the group editor, hides Sci-Fi and cancels, which brings up the save prompt. */
    private fun cancelAGroupEditWithChanges() {
        launchAt("on_demand")
        awaitMain("movie rows") { "Dune" in texts() }
        click("Groups")
        awaitMain("group editor") { texts().any { it.startsWith("Hide ") } }
        click("Hide Sci-Fi")
        click("Cancel")
        // The first-commit prompt buttons (DialogContentLambda): Don't Save and Save.
        awaitMain("save prompt") { "Save your changes?" in texts() && "Don't Save" in texts() }
    }

    @Test
    fun leavingTheGroupEditorWithChangesAsksFirst_andSaveKeepsThem() {
        cancelAGroupEditWithChanges()
        click("Save")
        awaitMain("editor closed") { "Save your changes?" !in texts() && texts().none { it.startsWith("Hide ") || it.startsWith("Show ") } }
        awaitMain("hidden group gone") { "Dune" !in texts() }
    }

    @Test
    fun dontSaveLeavesTheGroupEditorWithoutItsChanges() {
        cancelAGroupEditWithChanges()
        // The first commit's discard action (ToggleAction kind 4): clears the prompt's flag, then dismisses.
        click("Don't Save")
        awaitMain("editor closed, group kept") {
            "Save your changes?" !in texts() && texts().none { it.startsWith("Hide ") || it.startsWith("Show ") } && "Dune" in texts()
        }
    }

    @Test
    fun inTheLegacyLayoutBackOnTheOnDemandHomeOpensTheDrawer() {
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
        val activity = launchAtHome()
        activity.navController!!.navigate("on_demand")
        awaitMain("movie rows") { "Dune" in texts() }
        // The legacy drawer's items (MainContent's: the Live TV group, On Demand) show their labels only while it is open.
        val labels = listOf("Live TV", "On Demand")
        assertTrue("the drawer starts closed", labels.none { it in texts() })
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("drawer labels") { texts().containsAll(labels) }
        assertEquals("on_demand", activity.navController!!.currentDestination?.route)
    }
}
