package app.home2

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.home3.HomeViewModel
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.legacyKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The see-all route loads a catalog that is not on home yet through home's view model and shows it. */
@RunWith(RobolectricTestRunner::class)
class CatalogSeeAllRouteTest {
    private lateinit var server: AddonServerStub
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("cine", id = "cine", name = "Cine").catalogs +=
            AddonServerStub.Catalog("movie", "top", "Top Movies").also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss")
                it.items += AddonServerStub.Item("tt2", "movie", "Brazil")
            }
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("cine"))
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun seeAll_loadsTheCatalogThroughHomesViewModel_andShowsItsName() {
        val activity = launchAtHome()
        val nav = activity.navController!!
        val home = ViewModelProvider(nav.currentBackStackEntry!!)[HomeViewModel::class.java]

        nav.navigate(AppRoutes.seeAll("top", "cine", "movie", fromSearch = false))
        awaitMain("see-all grid") { nav.currentDestination?.route?.startsWith("catalog_see_all") == true && "Top Movies" in texts() }
        // The row went into home's view model (shared with home), keyed like home's rows.
        val row = home.catalogs.value.single { it.legacyKey() == "cine_movie_top" }
        assertEquals(listOf("Abyss", "Brazil"), row.items.map { it.name })
    }
}
