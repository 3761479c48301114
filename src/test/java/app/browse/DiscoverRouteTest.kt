package app.browse

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The discover route: pick a type, a catalog and a genre of the installed addon, and its titles show. */
@RunWith(RobolectricTestRunner::class)
class DiscoverRouteTest {
    private lateinit var server: AddonServerStub
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("cine", id = "cine", name = "Cine").catalogs +=
            AddonServerStub.Catalog("movie", "top", "Top Movies", extras = listOf("genre", "skip"), genres = listOf("Drama", "Comedy")).also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss", genres = listOf("Drama"))
                it.items += AddonServerStub.Item("tt2", "movie", "Brazil", genres = listOf("Comedy"))
            }
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("cine")) }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun discoverRoute_showsTheCatalogsTitles_andAGenreNarrowsThem() {
        val activity = launchAt("discover")
        awaitMain("catalog picker") { "Top Movies" in texts() }
        click("movie")
        click("Top Movies")
        awaitMain("titles") { "Abyss" in texts() && "Brazil" in texts() }
        assertTrue(texts().toString(), "Drama" in texts())

        click("Comedy")
        awaitMain("comedies only") { "Abyss" !in texts() && "Brazil" in texts() }
        assertFalse(server.requests.none { "genre=Comedy" in it })
    }
}
