package app.home3

import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.addon.AddonServerStub

/** The classic home draws its rows through the first-commit sections (HomeCatalogContent): on a fresh start they wait for the hero's items. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsRouteTest {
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
    fun freshHome_showsTheSectionsRowsOnceTheHeroHasItsItems() {
        val nav = launchAtHome().navController!!
        awaitMain("sections' rows") { "Abyss" in texts() && "Brazil" in texts() }
        val home = ViewModelProvider(nav.currentBackStackEntry!!)[HomeViewModel::class.java]
        assertTrue(home.uiState.value.heroItems.map { it.name }.toString(), home.uiState.value.heroItems.isNotEmpty())
    }
}
