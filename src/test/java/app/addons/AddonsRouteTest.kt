package app.addons

import androidx.lifecycle.ViewModelProvider
import app.addons.ui.AddonRepository
import app.navigation.awaitMain
import app.navigation.launchAt
import app.navigation.texts
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The addon manager route: leaving its screen stops the phone mode (the first-commit DisposableCleanup). */
@RunWith(RobolectricTestRunner::class)
class AddonsRouteTest {
    @Test
    fun leavingTheAddonScreen_stopsThePhoneMode() {
        val nav = launchAt("addon_manager").navController!!
        awaitMain("addon manager") { nav.currentDestination?.route == "addon_manager" && "Catalog order" in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        addons.uiState.update { it.copy(isQrModeActive = true, serverUrl = "http://127.0.0.1:9/") }
        awaitMain("phone mode shown") { "http://127.0.0.1:9/" in texts() }

        // The view model stays on the back stack; only the screen leaves the composition.
        nav.navigate("catalog_order")
        awaitMain("phone mode stopped") { !addons.uiState.value.isQrModeActive }
        assertTrue(addons.uiState.value.serverUrl == null)
    }
}
