/*
 * Checks that settings written to the library view model's data stores reach its UI state while
 * the library route is open. The first test starts one collector itself in the view model's scope,
 * then turns on the cloud library setting and a poster URL pattern; the second relies on the
 * collectors the view model starts on its own for the poster width and pattern. Both poll the
 * state until the written values appear.
 */
package app.library2

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.navigation.awaitMain
import app.navigation.launchAt
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library view model's collectors of the first commit: the debrid settings set the cloud section; the layout settings' poster width and custom poster pattern reach the state (the view model runs those two). */
@RunWith(RobolectricTestRunner::class)
class StateCollectorLambdaTest {
    @Test
    fun theCloudSettingWithoutAnAccountShowsTheSetUpText_andThePosterPatternReachesTheState() {
        // Launching gets a longer timeout and a short polling step, since the data store writes
        // land asynchronously.
        val activity = launchAt("library", timeoutMs = 20_000, stepMs = 20)
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        // The collector runs in viewModelScope, so it lives as long as the view model.
        vm.viewModelScope.launch(block = StateCollectorLambda(3, vm))
        runBlocking {
            // The cloud library is switched on without any debrid account set up, which is the
            // case the test name covers.
            vm.debridSettingsDataStore.dataStore.edit { it[vm.debridSettingsDataStore.cloudLibraryKey] = true }
            vm.layoutPreferenceDataStore.dataStore.edit { it[vm.layoutPreferenceDataStore.customPosterUrlPatternKey] = "https://p.test/{id}.jpg" }
        }
        awaitMain("cloud section and poster pattern", timeoutMs = 20_000) {
            val state = vm.uiState.value
            // Visible together with a true description flag is the cloud section showing its
            // set-up text.
            state.cloudLibrary.visible && state.cloudLibrary.description && state.customPosterUrlPattern == "https://p.test/{id}.jpg"
        }
    }

    @Test
    fun theLayoutSettingsPosterWidthAndPatternReachTheLibraryOnItsRoute() {
        val activity = launchAt("library", timeoutMs = 20_000, stepMs = 20)
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        val layout = vm.layoutPreferenceDataStore
        runBlocking {
            layout.dataStore.edit {
                // Width and pattern are written in one edit, and the wait checks that both reached
                // the state.
                it[layout.posterCardWidthKey] = 180
                it[layout.customPosterUrlPatternKey] = "https://p.test/{id}.jpg"
            }
        }
        awaitMain("poster width and pattern", timeoutMs = 20_000) {
            val state = vm.uiState.value
            state.posterWidth == 180 && state.customPosterUrlPattern == "https://p.test/{id}.jpg"
        }
    }
}
