/*
 * Checks the library's manage-lists panel and its list editor through the real library route. Each
 * test launches the library, takes the LibraryViewModel bound to the current back stack entry and
 * overwrites its state with a few lists, account list management and a signed-in tracker. It then
 * opens the panel through a view model action, drives it with clicks or raw key events, and checks
 * both the visible texts and the view model's state. The private type helper sends key presses
 * straight to the editor's last two text fields.
 */
package app.library2

import android.os.Looper
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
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
import org.robolectric.Shadows.shadowOf

/**
 * Manage lists on the library route: the first-commit sheet (LibraryTabPickerSheet over LibraryListsContent) with its
 * buttons from LibraryScreen's slots, and the first-commit list editor (LibraryListEditorDialog).
 */
@RunWith(RobolectricTestRunner::class)
class LibraryManageListsPanelTest {
    @Test
    fun thePanelListsThePersonalLists_selectsOne_andItsButtonsReachTheViewModel() {
        val activity = launchAt("library")
        // The provider of the current back stack entry returns the same view model instance the
        // library screen draws from, so state written to it here shows on screen.
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        // Waiting for loading to end keeps the library's own first load from replacing the state
        // written next.
        awaitMain("the library loaded") { !vm.uiState.value.isLoading }
        // A watchlist and two personal lists, with management enabled and the tracker signed in,
        // give the panel something to list without any network.
        vm._uiState.value = vm._uiState.value.copy(
            listTabs = listOf(
                LibraryListTab("trakt:watchlist", "Watchlist", LibraryListTab.Type.WATCHLIST),
                LibraryListTab("trakt:a", "Alpha", LibraryListTab.Type.PERSONAL),
                LibraryListTab("trakt:b", "Beta", LibraryListTab.Type.PERSONAL),
            ),
            listManagement = AccountInfo(LibraryListPrivacy.entries, true, true),
            isTrackingAuthenticated = true,
        )
        // Invoking this action opens the manage-lists panel, as the waits after it show; the
        // move-up label is taken as the sign that the panel is on screen.
        ViewModelActionRef(vm, 14)()
        val moveUp = activity.getString(R.string.library_list_move_up)
        // The first personal list is selected; the watchlist is not offered.
        awaitMain("the manage-lists panel") { "[Alpha]" in texts() && "Beta" in texts() && moveUp in texts() }
        assertFalse("Watchlist" in texts())

        // Clicking a list selects it: its name gains brackets on screen and its key becomes
        // manageSelectedListKey.
        click("Beta")
        awaitMain("Beta selected") { "[Beta]" in texts() }
        assertEquals("trakt:b", vm.uiState.value.manageSelectedListKey)

        // Closing clears showManageLists, and the move-up label leaves the screen with the panel.
        click(activity.getString(R.string.library_list_close))
        awaitMain("the panel closed") { !vm.uiState.value.showManageLists && moveUp !in texts() }

        ViewModelActionRef(vm, 14)()
        awaitMain("the panel again") { moveUp in texts() }
        // From the reopened panel, create starts the list editor, which appears in the state as a
        // non-null listEditorState.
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
        // The wait reads the editor state, not the screen, so it passes only once the click has
        // reached the view model.
        awaitMain("public chosen") { vm.uiState.value.listEditorState?.privacy == LibraryListPrivacy.PUBLIC }
    }

    /**
     * The editor's name and description go through the first commit's references (`CallbackFunctionAdapter`'s
     * onUpdateEditorName, `LibraryEditorReference` kind 0 with `QueryEvent`): a description only while lists can be edited.
     */
    @Test
    fun theEditorFieldsReachTheEditor_theDescriptionOnlyWhileTheSourceCanEditLists() {
        val activity = launchAt("library")
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
        awaitMain("the library loaded") { !vm.uiState.value.isLoading }
        vm._uiState.value = vm._uiState.value.copy(
            listTabs = listOf(LibraryListTab("trakt:a", "Alpha", LibraryListTab.Type.PERSONAL)),
            listManagement = AccountInfo(LibraryListPrivacy.entries, true, true),
            isTrackingAuthenticated = true,
        )
        ViewModelActionRef(vm, 14)()
        val create = activity.getString(R.string.library_list_create)
        awaitMain("the manage-lists panel") { create in texts() }
        click(create)
        awaitMain("the list editor dialog") { activity.getString(R.string.library_list_create_dialog_title) in texts() }
        // Re-read on each call, because every edit replaces the state object.
        fun editor() = vm.uiState.value.listEditorState!!

        // Key presses go straight to the fields' key handlers: 'n' into the name and 'd' into the
        // description.
        type(0, android.view.KeyEvent.KEYCODE_N)
        type(1, android.view.KeyEvent.KEYCODE_D)
        awaitMain("name and description typed") { editor().name == "n" && editor().description == "d" }

        // With the second AccountInfo flag off, the 'x' sent to the description is dropped while
        // the 'm' still reaches the name, giving "nm" and an unchanged "d".
        vm._uiState.value = vm._uiState.value.copy(listManagement = AccountInfo(LibraryListPrivacy.entries, false, true))
        type(1, android.view.KeyEvent.KEYCODE_X)
        type(0, android.view.KeyEvent.KEYCODE_M)
        awaitMain("the name still typed") { editor().name == "nm" }
        assertEquals("d", editor().description)
    }

    /** Sends [code] to the editor's [index]th field (0 the name, 1 the description: the last two text fields). */
    private fun type(index: Int, code: Int) {
        // Collects every node whose modifier carries an inspectable element named "textField"; the
        // editor's name and description are taken to be the last two, so fewer than two fields
        // throws.
        val fields = UiNodes.allNodes().filter { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }.toList()
        // The first key input element with a handler receives a key-down event built from the
        // Android key code.
        fields[fields.size - 2 + index].modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
            .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))
        // Idling the main looper runs the state updates the key press queued before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
