package app.ui

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LocalPlayerPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The playback settings route's performance items' owner (ContentItem) follows the stored player switches. */
@RunWith(RobolectricTestRunner::class)
class ContentItemRouteTest {
    @Test
    fun aStoredSwitchShowsInTheOwnersState() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val prefs = component.provider45.get() as LocalPlayerPreferences
        val activity = launchAt("playback_settings")
        awaitMain("list") { "Playback settings" in texts() }
        // The route made the owner: this factory would fail if it had to make one.
        val owner = ViewModelProvider(activity.navController!!.currentBackStackEntry!!, object : ViewModelProvider.Factory {})[ContentItem::class.java]
        runBlocking { prefs.dataStore.store.edit { it[prefs.tunneledSurfaceFillKey] = true } }
        awaitMain("shown") { owner.state.value.tunneledSurfaceFill }
    }
}
