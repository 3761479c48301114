/*
 * Maps each cloud library settings snapshot onto the view model's UI state. Every branch first
 * cancels any running refresh job. It then replaces the state in one update that sets the cloud
 * section flags from the snapshot, empties the cloud items, providers and types, clears both
 * selections and raises the settings version by one.
 */
package app.library2

import kotlinx.coroutines.flow.update
import pellefen.mapping.LibrarySection

internal class EditorStateCollector(
    private val viewModel: LibraryViewModel
) : suspend (CloudLibrarySettingsSnapshot) -> Unit {
    override suspend fun invoke(cloudLibrarySettings: CloudLibrarySettingsSnapshot) {
        // Disabled: the section gets description = true, visible = false.
        if (!cloudLibrarySettings.enabled) {
            viewModel.refreshJob?.cancel()
            // The +1L bump changes the version on every snapshot, even when all other fields come
            // out equal to before.
            viewModel.uiStateFlow.update {
                it.copy(
                    cloudLibrary = pellefen.mapping.LibrarySection(description = true, visible = false),
                    visibleCloudItems = emptyList(),
                    availableCloudProviders = emptyList(),
                    availableCloudTypes = emptyList(),
                    selectedCloudProviderId = null,
                    selectedCloudType = null,
                    cloudLibrarySettingsVersion = it.cloudLibrarySettingsVersion + 1L
                )
            }
            return
        }
        // Enabled with no connection keys: the section is visible and keeps its description flag.
        if (cloudLibrarySettings.connectionKeys.isEmpty()) {
            viewModel.refreshJob?.cancel()
            viewModel.uiStateFlow.update {
                it.copy(
                    cloudLibrary = pellefen.mapping.LibrarySection(description = true, visible = true),
                    visibleCloudItems = emptyList(),
                    availableCloudProviders = emptyList(),
                    availableCloudTypes = emptyList(),
                    selectedCloudProviderId = null,
                    selectedCloudType = null,
                    cloudLibrarySettingsVersion = it.cloudLibrarySettingsVersion + 1L
                )
            }
            return
        }
        // Enabled with at least one key: the section is visible without the description flag, and
        // the lists still start empty.
        viewModel.refreshJob?.cancel()
        viewModel.uiStateFlow.update {
            it.copy(
                cloudLibrary = pellefen.mapping.LibrarySection(description = false, visible = true),
                visibleCloudItems = emptyList(),
                availableCloudProviders = emptyList(),
                availableCloudTypes = emptyList(),
                selectedCloudProviderId = null,
                selectedCloudType = null,
                cloudLibrarySettingsVersion = it.cloudLibrarySettingsVersion + 1L
            )
        }
    }
}
