package app.home3

import androidx.datastore.preferences.core.edit
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

// What the home route tests share: an addon of the stub server installed, and home in advanced mode with the classic layout.

/** Adds addon "cine" to [server] with the movie catalog "Top Movies" (Abyss, Brazil). */
fun addTopMovies(server: AddonServerStub): AddonServerStub.Addon =
    server.addAddon("cine", id = "cine", name = "Cine").also { addon ->
        addon.catalogs += AddonServerStub.Catalog("movie", "top", "Top Movies").also {
            it.items += AddonServerStub.Item("tt1", "movie", "Abyss")
            it.items += AddonServerStub.Item("tt2", "movie", "Brazil")
        }
    }

/** Installs [server]'s addons [keys] ("cine") and sets home to advanced mode with the classic layout. */
fun installOnClassicHome(server: AddonServerStub, vararg keys: String = arrayOf("cine")) {
    val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    val modes = component.provider198.get() as ExperienceModeDataStore
    val layout = component.provider197.get() as LayoutPreferenceDataStore
    runBlocking {
        keys.forEach { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl(it)) }
        modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
        layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
    }
}
