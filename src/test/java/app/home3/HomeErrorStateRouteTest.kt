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

/** The home route with an addon that has no catalogs: the error state (the first commit's AppHelpers.ErrorState) with its retry button. */
@RunWith(RobolectricTestRunner::class)
class HomeErrorStateRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("cine", id = "cine", name = "Cine").metas["tt1"] = AddonServerStub.Item("tt1", "movie", "Abyss")
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeRoute_withoutCatalogs_showsTheErrorWithRetry() {
        launchAtHome()
        awaitMain("error state") { HomeViewModel.NO_CATALOG_ADDONS_ERROR in texts() && "Retry" in texts() }
    }
}
