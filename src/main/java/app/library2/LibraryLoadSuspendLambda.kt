/*
 * Runs suspend work chosen by kind. Kind 0 refreshes the view model only when state holds
 * SourceMode.Cloud and the cloud library is neither loaded nor loading, so a call made during a
 * load does not start a second refresh. Other kinds keep state's section category valid against
 * the given sections.
 */
package app.library2

import app.ui.LibraryAppearance
import app.ui.SettingsSectionSpec
import g1.i1_2

internal class LibraryLoadSuspendLambda(
    private val kind: Int,
    private val input: Any?,
    private val state: i1_2<Any?>,
) {
    suspend fun invokeSuspend() {
        when (kind) {
            0 -> {
                val viewModel = input as LibraryViewModel
                if (state.value == SourceMode.Cloud) {
                    val cloudLibrary = viewModel.uiStateFlow.value.cloudLibrary
                    if (!cloudLibrary.loaded && !cloudLibrary.isLoading) {
                        viewModel.refresh()
                    }
                }
            }
            else -> {
                val sections = input as List<SettingsSectionSpec>
                // Keep the current section while it is still listed, else fall back to the first one
                val selected = sections.firstOrNull { it.category == state.value }
                if (selected != null) {
                    return
                }
                // With an empty section list, state falls back to LibraryAppearance.APPEARANCE.
                state.value = sections.firstOrNull()?.category ?: LibraryAppearance.APPEARANCE
            }
        }
    }
}
