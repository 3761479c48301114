/*
 * Checks whether the home view model replaces hero titles and descriptions with TMDB data. Before
 * each test it starts a stub addon server with one movie catalog of two titles and a stub TMDB
 * server that knows only tt1, stored under TMDB id 11. It then points the app's TMDB base URL at
 * the stub and installs the addon. Each test builds a HomeViewModel from the application
 * component's providers and polls its uiState until the hero list reaches the expected shape. Both
 * servers are stopped after every test.
 */
package app.home3

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.flow.WatchProgressRepository
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFlowSource
import app.playback2.MetaRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub
import stubserver.tmdb.TmdbServerStub

/** The hero items of home are filled in from TMDB ([HeroEnrichmentCoroutine]) when TMDB is on. */
@RunWith(RobolectricTestRunner::class)
class HeroEnrichmentTest {
    private lateinit var addons: AddonServerStub
    /**
     * Built once per test instance but started only in setUp, so each test gets a running server
     * that tearDown stops.
     */
    private val tmdb = TmdbServerStub()
    /**
     * A getter, not a stored value, so each access reads the application Robolectric set up for
     * the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        addons = AddonServerStub()
        addons.addAddon("movies", name = "Movie Addon").catalogs +=
            AddonServerStub.Catalog("movie", "top", "Top").also {
                it.items += AddonServerStub.Item("tt1", "movie", "Film One")
                it.items += AddonServerStub.Item("tt2", "movie", "Film Two")
            }
        tmdb.start()
        tmdb.movies[11] = TmdbServerStub.Title(11, "Film One on TMDB", "tt1", overview = "From TMDB")
        // commit() writes synchronously, so the stub's base URL is stored before the addon is
        // installed or the view model is built.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
        // installAddon suspends; runBlocking returns only once the addon is installed, so its
        // catalog is present when a view model starts loading.
        runBlocking { (component().provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("movies")) }
    }

    @After
    fun tearDown() {
        addons.stop()
        tmdb.stop()
    }

    /**
     * Writes the flag under TmdbSettingsDataStore's enabledKey into the "tmdb_settings" store
     * obtained from PreferenceStore, and runBlocking returns only after the edit completes.
     */
    private fun setTmdbEnabled(enabled: Boolean) = runBlocking {
        val settings = component().provider109.get() as TmdbSettingsDataStore
        (component().provider66.get() as PreferenceStore).getDataStore(1, "tmdb_settings").edit { it[settings.enabledKey] = enabled }
    }

    private fun viewModel() = HomeViewModel(
        app, component().provider131.get() as AddonRepositoryImpl, component().provider205.get() as CatalogFlowSource,
        component().provider197.get() as LayoutPreferenceDataStore,
        component().watchProgressRepositoryProvider.get() as WatchProgressRepository,
        component().watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
        component().listFlowSourceProvider.get() as MetaRepository,
    )

    /**
     * Polls for up to 5 seconds. Each pass idles the main looper so posted state updates land,
     * tests the condition, then sleeps 10 ms. On timeout, check throws with the current hero items
     * in its message.
     */
    private fun await(what: String, vm: HomeViewModel, condition: (HomeUiState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(vm.uiState.value)) return
            check(System.currentTimeMillis() < deadline) { "not reached: $what: ${vm.uiState.value.heroItems}" }
            Thread.sleep(10)
        }
    }

    @Test
    fun heroItems_takeTmdbTitleAndDescription_whenTmdbIsOn_andOthersStayAsListed() {
        // Called before viewModel() so the flag is already stored when the view model starts
        // loading.
        setTmdbEnabled(true)
        val vm = viewModel()
        // Waits for the TMDB name itself rather than the list size, because the list can reach two
        // items before enrichment replaces a name.
        await("enriched hero", vm) { s -> s.heroItems.any { it.name == "Film One on TMDB" } }
        val hero = vm.uiState.value.heroItems
        assertEquals("From TMDB", hero.first { it.id == "tt1" }.description)
        // TMDB does not know tt2: it keeps the addon's name.
        assertEquals("Film Two", hero.first { it.id == "tt2" }.name)
    }

    @Test
    fun heroItems_stayAsTheAddonListsThem_whenTmdbIsOff() {
        val vm = viewModel()
        await("hero", vm) { s -> s.heroItems.size == 2 }
        // The extra sleep and idle give any late enrichment time to land, so unchanged names are
        // not just a result of asserting too early.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Film One", "Film Two"), vm.uiState.value.heroItems.map { it.name })
        // An empty list of movie/ requests shows that TMDB was never queried, not merely that its
        // answer went unused.
        assertEquals(emptyList<String>(), tmdb.requests.filter { it.startsWith("movie/") })
    }
}
