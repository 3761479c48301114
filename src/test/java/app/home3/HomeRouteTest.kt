package app.home3

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The home route loads the installed addon's catalog through HomeViewModel and shows it as a row of its items. */
@RunWith(RobolectricTestRunner::class)
class HomeRouteTest {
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
    fun homeRoute_showsTheAddonsCatalogRow() {
        val activity = launchAtHome()
        awaitMain("catalog row") { texts().any { it.startsWith("Top Movies") } && "Abyss" in texts() }
        val shown = texts()
        assertTrue(shown.toString(), "Brazil" in shown)
    }
}
