/*
 * Launches the library route and takes its LibraryViewModel from the current back stack entry. It
 * first checks that "manage lists" is absent once loading ends and "sync list" is shown. It then
 * writes list management and a signed-in flag straight into _uiState, waits for the button, clicks
 * it, and expects showManageLists to be set.
 */
package app.library2

import androidx.lifecycle.ViewModelProvider
import app.library.AccountInfo
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library route's first-commit action bar (LibraryItemContent kind 1): manage lists only where the source has lists to manage. */
@RunWith(RobolectricTestRunner::class)
class LibraryActionBarTest {
    @Test
    fun manageListsShowsOnlyWithListManagement_andOpensThePanel() {
        val activity = launchAt("library")
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        val manage = activity.getString(R.string.library_manage_lists)
        val sync = activity.getString(R.string.library_sync_list)
        // Waits for loading to finish, so manage lists is not checked before the action bar is in
        // place.
        awaitMain("the action bar") { !vm.uiState.value.isLoading && sync in texts() }
        assertFalse(manage in texts())

        // Sets list management and sign-in together, since the action bar is expected to offer
        // manage lists only with both.
        vm._uiState.value = vm._uiState.value.copy(
            listManagement = AccountInfo(LibraryListPrivacy.entries, true, true),
            // Manage lists opens only for a signed-in source (ViewModelActionRef kind 14).
            isTrackingAuthenticated = true,
        )
        awaitMain("manage lists") { manage in texts() }
        click(manage)
        awaitMain("the manage-lists panel") { vm.uiState.value.showManageLists }
    }
}
