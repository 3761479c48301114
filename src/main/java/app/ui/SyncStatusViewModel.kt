/*
 * Exposes profile and sync status to the UI as state flows. The profile list comes straight from
 * the profile manager, and the sync flag is mapped from the active profile id. syncing is a
 * read-only view of _syncing.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.MappedFlow
import app.progress.ProfileManager
import app.sync.CloudSyncClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class SyncStatusViewModel(
    profileManager: ProfileManager,
    profileSyncService: CloudSyncClient
) : ViewModel() {
    val profileFlow: StateFlow<*> = profileManager.profiles

    /**
     * Sharing starts eagerly in viewModelScope, so the flag reads true until the mapped flow first
     * emits.
     */
    val syncEnabled: StateFlow<Boolean> =
        MappedFlow(profileManager.activeProfileId, 8).stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val _syncing = MutableStateFlow(false)
    val syncing: StateFlow<Boolean> = _syncing.asStateFlow()
}
