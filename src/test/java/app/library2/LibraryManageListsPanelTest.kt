package app.library2

import androidx.lifecycle.ViewModelProvider
import app.library.AccountInfo
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import app.ui.library.ViewModelActionRef
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Manage lists on the library route: the first-commit sheet (LibraryTabPickerSheet over LibraryListsContent) with its
 * buttons from LibraryScreen's slots, and the first-commit list editor (LibraryListEditorDialog).
 */
@RunWith(RobolectricTestRunner::class)
class LibraryManageListsPanelTest {
    @Test
    fun thePanelListsThePersonalLists_selectsOne_andItsButtonsReachTheViewModel() {
        val activity = launchAt("library")
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        awaitMain("the library loaded") { !vm.uiState.value.isLoading }
        vm._uiState.value = vm._uiState.value.copy(
            listTabs = listOf(
                LibraryListTab("trakt:watchlist", "Watchlist", LibraryListTab.Type.WATCHLIST),
                LibraryListTab("trakt:a", "Alpha", LibraryListTab.Type.PERSONAL),
                LibraryListTab("trakt:b", "Beta", LibraryListTab.Type.PERSONAL),
            ),
            listManagement = AccountInfo(LibraryListPrivacy.entries, true, true),
            isTrackingAuthenticated = true,
        )
        ViewModelActionRef(vm, 14)()
        val moveUp = activity.getString(R.string.library_list_move_up)
        // The first personal list is selected; the watchlist is not offered.
        awaitMain("the manage-lists panel") { "[Alpha]" in texts() && "Beta" in texts() && moveUp in texts() }
        assertFalse("Watchlist" in texts())

        click("Beta")
        awaitMain("Beta selected") { "[Beta]" in texts() }
        assertEquals("trakt:b", vm.uiState.value.manageSelectedListKey)

        click(activity.getString(R.string.library_list_close))
        awaitMain("the panel closed") { !vm.uiState.value.showManageLists && moveUp !in texts() }

        ViewModelActionRef(vm, 14)()
        awaitMain("the panel again") { moveUp in texts() }
        click(activity.getString(R.string.library_list_create))
        awaitMain("the list editor") { vm.uiState.value.listEditorState != null }
    }
    @Test
    fun createOpensTheListEditorDialog_andItsPrivacyButtonsReachTheEditor() {
        val activity = launchAt("library")
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        awaitMain("the library loaded") { !vm.uiState.value.isLoading }
        vm._uiState.value = vm._uiState.value.copy(
            listTabs = listOf(LibraryListTab("trakt:a", "Alpha", LibraryListTab.Type.PERSONAL)),
            listManagement = AccountInfo(LibraryListPrivacy.entries, true, true),
            // The editor takes edits only for a signed-in source (LibraryViewModel.isCurrentRequest).
            isTrackingAuthenticated = true,
        )
        ViewModelActionRef(vm, 14)()
        val create = activity.getString(R.string.library_list_create)
        awaitMain("the manage-lists panel") { create in texts() }
        click(create)
        awaitMain("the list editor dialog") { activity.getString(R.string.library_list_create_dialog_title) in texts() }

        // The first commit's privacy option (its API value, capitalised) hands the chosen privacy to the view model.
        click("Public")
        awaitMain("public chosen") { vm.uiState.value.listEditorState?.privacy == LibraryListPrivacy.PUBLIC }
    }
}
