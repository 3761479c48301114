package handlers

import app.library2.LibrarySection
import app.library2.LibraryViewModel
import com.sysalin.livetv.R

/**
 * Click actions of the library screen. 23: the delete confirmation's "delete" — the personal list
 * selected in manage lists is deleted at its source (with the view model's success or failure
 * message) and the confirmation closes. 24: a source tab selects its section.
 */
class ClickActions private constructor(
    private val id: Int,
    private val viewModel: LibraryViewModel?,
    private val showDeleteConfirm: g1.i1_2<*>?,
    private val onTabSelected: Function1<*, *>?,
    private val section: LibrarySection?,
) : Function0<Unit> {
    constructor(viewModel: LibraryViewModel, showDeleteConfirm: g1.i1_2<*>, id: Int) :
        this(id, viewModel, showDeleteConfirm, null, null)

    constructor(onTabSelected: Function1<*, *>, section: LibrarySection, id: Int) :
        this(id, null, null, onTabSelected, section)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (id == 24) {
            (onTabSelected as Function1<Any?, Any?>).invoke(section)
            return
        }
        val vm = viewModel!!
        (showDeleteConfirm as g1.i1_2<Any?>).value = false
        val tab = vm.getSelectedPersonalTab() ?: return
        val mode = vm.uiState.value.sourceMode
        vm.runWithFeedback(R.string.library_list_deleted, R.string.library_error_delete_list_failed) {
            vm.libraryRepository.deleteList(tab.key, mode)
        }
    }
}
