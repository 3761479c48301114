/*
 * Points the app's TMDB base URL at a stub server holding 22 shows on network 49, then exercises
 * EntityViewModel. One test drives it through CatalogListScreen, checking the first page of 20,
 * loading the rest of the popular rail, and opening a show. Another reaches the screen by its
 * route and checks the labels. A third checks that a show with recorded watch progress appears in
 * the view model's hidden ids.
 */
package app.catalog

import android.content.Context
import androidx.activity.compose.setContent
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import app.tmdb.MetaRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.tmdb.TmdbServerStub
import stubserver.tmdb.TmdbServerStub.Title

/** The TMDB entity browse screen: a network's rails with their titles, a rail's next page, and a title's detail. */
@RunWith(RobolectricTestRunner::class)
class EntityBrowseScreenTest {
    private val server = TmdbServerStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server.start()
        // Network 49 is named Net49, and the second value is left null.
        server.networks[49] = "Net49" to null
        // 22 shows on the network: two pages of the popular rail.
        repeat(22) { i -> server.shows[500 + i] = Title(500 + i, "Show $i", date = "2015-01-01", networks = listOf(49), popularity = (30 - i).toDouble()) }
        // commit() writes synchronously, so the stub URL is stored before any activity or
        // repository reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun networkPage_showsItsShows_pagesTheRail_andOpensAShow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Built for entity 49 of kind "network", named Net49, with the series source type.
        val vm = EntityViewModel(component.provider102.get() as MetaRepository, component.provider109.get() as TmdbSettingsDataStore, 49, "network", "Net49", "series", component.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository, component.provider197.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore)
        var opened: Pair<String, String>? = null
        // The detail callback only records the id and type, so the test can check them without
        // navigating.
        activity.setContent { CatalogListScreen(viewModel = vm, onNavigateToDetail = { id, type, _ -> opened = id to type }) }
        awaitMain("first page") { "Show 0" in texts() }
        // The casts assume the state has reached success, and the TV popular rail is the one with
        // two pages.
        fun popular() = ((vm.uiState.value as SuccessResult).data.rails.map { it as app.tmdb.CatalogState })
            .first { it.mediaType == app.tmdb.MediaKind.TV && it.source == app.tmdb.ParsedState.POPULAR }
        // Only the first page of 20 of the 22 shows is loaded so far.
        assertEquals(20, popular().items.size)

        // The More button loads the rail's next page, which adds the remaining 2 shows.
        click("More Series · Popular")
        awaitMain("second page") { popular().items.size == 22 }

        click("Show 0")
        assertEquals("series", opened?.second)
        // Show 0 was created with id 500.
        assertTrue(opened.toString(), opened!!.first.endsWith("500"))
    }

    @Test
    fun theRouteShowsTheEntityKindAndTheRailsByTheirLabels() {
        // The route carries the kind, the id, the name and the source type.
        launchAt("tmdb_entity_browse/network/49/Net49?sourceType=series")
        awaitMain("rails") { "Show 0" in texts() }
        assertTrue(texts().toString(), "Net49 · Network" in texts() && "Series · Popular" in texts())
    }

    @Test
    fun titlesWatchedThroughReachThePage() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val progress = component.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository
        kotlinx.coroutines.runBlocking {
            // A position of 950 out of 1_000 is 95 % watched, which the check below expects to
            // count as watched.
            progress.upsert(com.sysalin.tv.domain.model.WatchProgress("tmdb:500", "series", "Show 0", videoId = "tmdb:500", position = 950L, duration = 1_000L), null)
        }
        val vm = EntityViewModel(component.provider102.get() as MetaRepository, component.provider109.get() as TmdbSettingsDataStore, 49, "network", "Net49", "series", progress, component.provider197.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore)
        awaitMain("watched ids") { "tmdb:500" in vm.hiddenIdsFlow.value }
        // The poster value is the layout preference's default until the user sets one.
        assertEquals(12, vm.columnCountFlow.value)
    }
}
