package app.home2

import androidx.lifecycle.ViewModelProvider
import app.home3.HomeViewModel
import app.home3.addTopMovies
import app.home3.installOnClassicHome
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import com.sysalin.tv.domain.model.legacyKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.addon.AddonServerStub

/** The see-all route loads a catalog that is not on home yet through home's view model and shows it. */
@RunWith(RobolectricTestRunner::class)
class CatalogSeeAllRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server)
        installOnClassicHome(server)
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
