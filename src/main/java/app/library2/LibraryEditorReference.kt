/*
 * Gates editor edits on the current listManagement. Kind 0 sends the slug as a QueryEvent with
 * code 6 only when listManagement exists and canEdit is true. Otherwise a privacy value is applied
 * only if listManagement offers it.
 */
package app.library2

import app.sidebar.QueryEvent
import com.sysalin.tv.domain.model.LibraryListPrivacy

// Bound to LibraryViewModel.onUpdateEditorDescription (kind 0) or onUpdateEditorPrivacy (otherwise)
internal class LibraryEditorReference(
    private val kind: Int,
    private val viewModel: LibraryViewModel,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val slug = value as String
                val mgmt = viewModel.uiStateFlow.value.listManagement
                if (mgmt != null && mgmt.canEdit) {
                    viewModel.updateState(QueryEvent(slug, 6))
                }
            }
            else -> {
                val privacy = value as LibraryListPrivacy
                val mgmt = viewModel.uiStateFlow.value.listManagement
                // With no listManagement the list is empty, so every privacy is rejected.
                val allowedPrivacies = mgmt?.privacies ?: emptyList()
                if (privacy in allowedPrivacies) {
                    viewModel.updateState { it.copy(privacy = privacy) }
                }
            }
        }
    }
}
