/*
 * Three tests open the library route with 20 s timeouts and 20 ms polling steps, then switch to
 * the cloud source by clicking its label. With no debrid account connected, the cloud source shows
 * a connect message in place of the saved library's type filter, and the saved source brings the
 * filter back. The other tests read the view model's cloudLibrary state to see that showing the
 * cloud source loads it. They also check that the refresh icon reloads it after the state is given
 * a stale group.
 */
package app.library2

import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.clickIcon
import app.navigation.launchAt
import app.navigation.texts
import com.sysalin.livetv.R
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pellefen.mapping.CloudLibraryGroup

/** The library route's source switch: the saved library, or the cloud library, which asks for a debrid account when none is connected. */
@RunWith(RobolectricTestRunner::class)
class LibraryCloudSourceTest {
    @Test
    fun theCloudSourceWithoutADebridAccountAsksToConnectOne_andSavedGoesBack() {
        // Longer timeouts and shorter steps than the defaults, which every wait in this file also
        // uses.
        val activity = launchAt("library", timeoutMs = 20_000, stepMs = 20)
        val cloud = activity.getString(R.string.library_source_cloud)
        val typeFilter = activity.getString(R.string.library_filter_type)
        awaitMain("library", timeoutMs = 20_000) { cloud in texts() && typeFilter in texts() }

        click(cloud)
        awaitMain("connect message", timeoutMs = 20_000) { activity.getString(R.string.cloud_library_connect_title) in texts() }
        // The type filter belongs to the saved library only.
        assertFalse(typeFilter in texts())

        click(activity.getString(R.string.library_source_saved))
        awaitMain("saved library", timeoutMs = 20_000) { typeFilter in texts() }
    }

    @Test
    fun showingTheCloudSourceLoadsTheCloudLibrary() {
        val activity = launchAt("library", timeoutMs = 20_000, stepMs = 20)
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        val cloud = activity.getString(R.string.library_source_cloud)
        awaitMain("library", timeoutMs = 20_000) { cloud in texts() }
        // The cloud library has not loaded yet, because it is loaded only when that source is
        // shown.
        assertFalse(vm.uiState.value.cloudLibrary.loaded)

        click(cloud)
        awaitMain("the cloud library loaded", timeoutMs = 20_000) { vm.uiState.value.cloudLibrary.loaded }
    }

    @Test
    fun theCloudRefreshButtonLoadsTheCloudLibraryAgain() {
        val activity = launchAt("library", timeoutMs = 20_000, stepMs = 20)
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        val connect = activity.getString(R.string.cloud_library_connect_title)
        val empty = activity.getString(R.string.cloud_library_empty_title)
        awaitMain("library", timeoutMs = 20_000) { activity.getString(R.string.library_source_cloud) in texts() }
        click(activity.getString(R.string.library_source_cloud))
        awaitMain("cloud library loaded", timeoutMs = 20_000) { connect in texts() && vm.uiState.value.cloudLibrary.loaded }

        // A stale account group from an earlier load; the refresh asks the (no) connected accounts again.
        vm.uiStateFlow.update { vm.buildLibraryState(it.copy(cloudLibrary = it.cloudLibrary.copy(groups = listOf(CloudLibraryGroup("rd", "Stale", emptyList()))))) }
        // With a group present, the connect message gives way to the empty title.
        awaitMain("stale group", timeoutMs = 20_000) { empty in texts() }
        // Clicks the refresh icon next to the empty title.
        clickIcon(empty, "Filled.Refresh")
        // With no connected accounts, the reload empties the groups again and the connect message
        // returns.
        awaitMain("reloaded", timeoutMs = 20_000) { connect in texts() && vm.uiState.value.cloudLibrary.groups.isEmpty() }
    }
}
