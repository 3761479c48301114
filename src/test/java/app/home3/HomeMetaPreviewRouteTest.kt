/*
 * Serves one catalog of two movies, each with a description, and installs it on the classic home.
 * The test then waits until both titles and at least one description appear on screen. Either
 * description is accepted, because the test does not fix which title the hero preview shows first.
 */
package app.home3

import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.addon.AddonServerStub

/** The classic home's rows are the first-commit content (MetaPreviewContent): the hero's preview over the list's rows. */
@RunWith(RobolectricTestRunner::class)
class HomeMetaPreviewRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("cine", id = "cine", name = "Cine").catalogs += AddonServerStub.Catalog("movie", "top", "Top Movies").also {
            it.items += AddonServerStub.Item("tt1", "movie", "Abyss", description = "Deep under the sea.")
            it.items += AddonServerStub.Item("tt2", "movie", "Brazil", description = "A clerk dreams.")
        }
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun classicHome_showsTheHeroPreviewAboveTheRows() {
        launchAtHome()
        awaitMain("hero preview and rows") {
            "Abyss" in texts() && "Brazil" in texts() && ("Deep under the sea." in texts() || "A clerk dreams." in texts())
        }
    }
}
