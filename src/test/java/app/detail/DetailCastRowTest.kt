/*
 * Drives the detail route of a series and of a movie against two local stub servers, one for
 * addons and one for TMDB, with TMDB enrichment switched on. The setup seeds both stubs so that
 * each addon title has a TMDB twin with the same IMDb id. It then points the app's TMDB base URL
 * at the stub and writes the stores the app reads before the home screen starts. Each test
 * launches at home, navigates to a detail route and waits on the visible texts. It then checks
 * either the navigation arguments of the page a click opens, or the image URLs the page draws.
 */
package app.detail

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub
import stubserver.tmdb.TmdbServerStub

/**
 * The detail page with TMDB on: its head's artwork and facts, and its cast row (the first commit's CastMemberItem): each member with the
 * character played; a click opens the member's page. A production company opens its page the same way.
 */
@RunWith(RobolectricTestRunner::class)
class DetailCastRowTest {
    /**
     * Both stubs live per test instance, so each test gets fresh seeded data, and tearDown stops
     * both.
     */
    private val addons = AddonServerStub()
    private val tmdb = TmdbServerStub()
    /**
     * Getters rather than stored values, so every access reads the application of the current
     * Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        // The TMDB stub is started before its base URL is read on the next lines; the addon stub
        // is only read through addAddon and its URL helpers.
        tmdb.start()
        // The series has one video, season 1 episode 1; the movie has none.
        val metas = addons.addAddon("first", name = "First").metas
        metas["tt900"] = AddonServerStub.Item("tt900", "series", "Show From Addon", videos = listOf(1 to 1))
        metas["tt901"] = AddonServerStub.Item("tt901", "movie", "Film From Addon")
        // Company 7 is shared by both TMDB movies, which is what puts the second film on the
        // company page checked later.
        tmdb.companies[7] = "Studio Seven" to null
        // imdbId "tt901" ties this TMDB movie to the addon's movie, so its production company can
        // reach that detail page.
        tmdb.movies[603] = TmdbServerStub.Title(603, "Film From TMDB", imdbId = "tt901", companies = listOf(7))
        tmdb.movies[604] = TmdbServerStub.Title(604, "Other Studio Film", date = "2001-01-01", companies = listOf(7))
        // The genre, runtime and US certification here are what build the "Drama · 58m · TV-MA"
        // meta line checked in the last test, and the cast entry gives the name and character the
        // first test waits for.
        tmdb.shows[1399] = TmdbServerStub.Title(
            1399, "Show From TMDB", imdbId = "tt900", genres = listOf("Drama"), runtime = 58, certifications = mapOf("US" to "TV-MA"),
            cast = listOf(TmdbServerStub.Person(31, "Jane Doe", character = "The Lead")),
            crew = listOf(TmdbServerStub.Person(32, "Dee Rector", job = "Director", department = "Directing")),
            images = listOf("backdrops" to "/b.jpg", "posters" to "/p.jpg", "logos" to "/l.png").map { (kind, path) -> TmdbServerStub.Image(kind, path, "en") },
        )
        // Points the TMDB base URL at the stub's address. commit() writes synchronously, so the
        // value is on disk before any activity is launched.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
        val settings = component.provider109.get() as TmdbSettingsDataStore
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        // All store writes finish inside runBlocking before any test body runs, so the first frame
        // already sees TMDB on, the addon installed, the advanced mode and the classic home
        // layout.
        runBlocking {
            (component.provider66.get() as PreferenceStore).getDataStore(1, "tmdb_settings").edit { it[settings.enabledKey] = true }
            (component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("first"))
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @After
    fun tearDown() {
        addons.stop()
        tmdb.stop()
    }

    @Test
    fun castMemberShowsTheirCharacter_andAClickOpensTheirPage() {
        // The navigation controller is only usable after launchAtHome returns, hence the non-null
        // assertion.
        val nav = launchAtHome().navController!!
        nav.navigate(AppRoutes.detail("tt900", "series", addons.baseUrl("first")))
        awaitMain("cast row") { "Jane Doe" in texts() && "The Lead" in texts() }
        click("Jane Doe")
        // The wait only checks the route prefix; the exact person comes from the arguments below.
        awaitMain("person route") { nav.currentDestination?.route?.startsWith("cast_detail/") == true }
        val args = nav.currentBackStackEntry!!.arguments!!
        // The id is compared through toString so the check holds whatever type the argument was
        // stored as; 31 is the cast member's id from setup.
        assertEquals("31", args.get("personId").toString())
        assertEquals("Jane Doe", args.getString("personName"))
    }

    /** A movie's production company from its TMDB details: a click opens the company's page, its header and its titles. */
    @Test
    fun productionCompanyOpensItsPage() {
        val nav = launchAtHome().navController!!
        nav.navigate(AppRoutes.detail("tt901", "movie", addons.baseUrl("first")))
        awaitMain("company") { "Studio Seven" in texts() }
        click("Studio Seven")
        // The header text joins the company name and its kind with " · ", and "Other Studio Film"
        // proves the page lists titles by company 7 beyond the one that was opened.
        awaitMain("company page") { "Studio Seven · Production company" in texts() && "Other Studio Film" in texts() }
        val args = nav.currentBackStackEntry!!.arguments!!
        // Reads the three route arguments as strings in a fixed order and expects kind "company",
        // id "7" and source type "movie".
        assertEquals(listOf("company", "7", "movie"), listOf("entityKind", "entityId", "sourceType").map { args.get(it).toString() })
    }

    /** With TMDB on, the page's head draws the enriched artwork (backdrop, poster, logo), the meta line and the director. */
    @Test
    fun theHeadShowsTheEnrichedArtworkAndFacts() {
        val nav = launchAtHome().navController!!
        nav.navigate(AppRoutes.detail("tt900", "series", addons.baseUrl("first")))
        // Waiting for the director as well as the meta line ensures the TMDB credits have arrived
        // before the images are gathered.
        awaitMain("meta line") { "Drama · 58m · TV-MA" in texts() && "Dee Rector" in texts() }
        // Walks every UI node and keeps the first argument of each inspectable modifier named
        // "asyncImage", which is the image address that node loads.
        val images = UiNodes.allNodes().flatMap { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "asyncImage" } }
            .map { it.args[0].toString() }.toList()
        // endsWith lets the drawn URL carry any image-host prefix before the stub's path; the list
        // of found URLs is the failure message.
        assertTrue(images.toString(), listOf("/b.jpg", "/p.jpg", "/l.png").all { path -> images.any { it.endsWith(path) } })
    }
}
