/*
 * Installs on the classic home an addon that serves a meta for tt1 but has no catalog. It also
 * stores a progress entry for tt1, then launches the home route. The test passes once the screen
 * shows both the no-catalog-addons string resource and a Retry label. The stub server is stopped
 * after each test.
 */
package app.home3

import app.flow.WatchProgressRepository
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/**
 * The home route with an addon that has no catalogs but a title in progress: the screen's error state (the first
 * commit's AppHelpers.ErrorState) with the view model's no-catalogs message and its retry button.
 */
@RunWith(RobolectricTestRunner::class)
class HomeErrorStateRouteTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server = AddonServerStub()
        // Only a meta is registered, no catalog, so the home has a title in progress but no rows
        // to build.
        server.addAddon("cine", id = "cine", name = "Cine").metas["tt1"] = AddonServerStub.Item("tt1", "movie", "Abyss")
        installOnClassicHome(server)
        runBlocking {
            ((app.b() as ServiceComponent).watchProgressRepositoryProvider.get() as WatchProgressRepository).upsert(
                WatchProgress("tt1", "movie", "Abyss", videoId = "tt1", position = 50L, duration = 100L, lastWatched = 1_000L), null, false,
            )
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeRoute_withoutCatalogs_showsTheErrorWithRetry() {
        launchAtHome()
        // Taken from resources so the test follows the message text instead of hard-coding it.
        val message = app.getString(R.string.home_error_no_catalog_addons)
        awaitMain("error state") { message in texts() && "Retry" in texts() }
    }
}
