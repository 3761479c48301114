package app.home3

import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import app.flow.WatchProgressRepository
import com.sysalin.tv.domain.model.WatchProgress
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The home route's continue-watching row: a series watched to the end of an episode shows its next episode from the addon meta. */
@RunWith(RobolectricTestRunner::class)
class HomeContinueWatchingRouteTest {
    private lateinit var server: AddonServerStub
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("cine", id = "cine", name = "Cine").catalogs +=
            AddonServerStub.Catalog("series", "shows", "Shows").also {
                it.items += AddonServerStub.Item("tt900", "series", "Show", videos = listOf(1 to 1, 1 to 2))
            }
        installOnClassicHome(server)
        runBlocking {
            (component.watchProgressRepositoryProvider.get() as WatchProgressRepository).upsert(
                WatchProgress("tt900", "series", "tt900", videoId = "tt900:1:1", season = 1, episode = 1, position = 100L, duration = 100L, lastWatched = 1_000L),
                null, false,
            )
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeRoute_showsTheNextEpisodeInTheContinueWatchingRow() {
        val activity = launchAtHome()
        awaitMain("next-up card") { "Continue watching" in texts() && "S1E2 · Episode 2" in texts() }
        // The card carries the series' name from its meta, not the progress entry's id.
        assertTrue(texts().toString(), "tt900" !in texts())
    }
}
