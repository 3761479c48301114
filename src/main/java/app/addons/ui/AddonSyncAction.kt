/*
 * Runs one of two addon actions as a no-argument callback, chosen by kind: 0 launches an addon
 * info fetch for baseUrl and clears stateHolder, while any other value enqueues a manual addon
 * sync and stores baseUrl in stateHolder.
 */
package app.addons.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.player.BackgroundTask2
import kotlinx.coroutines.launch

class AddonSyncAction(
    private val owner: AddonRepository,
    private val baseUrl: String,
    private val stateHolder: MutableState<String?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                owner.viewModelScope.launch { AddonFetchLambda(owner.repository, baseUrl).fetchAddonInfo() }
                stateHolder.value = null
            }

            else -> {
                val syncController = owner.syncController
                // The active profile is read at click time, so the sync targets whichever profile
                // is active then.
                val profileId = syncController.profileManager.activeProfileId.value
                Log.d(
                    "StartupSyncService",
                    "Manual addon sync enqueued for profile $profileId"
                )
                syncController.scope.launch { BackgroundTask2(8, profileId, null, syncController).invokeSuspend(this) }
                stateHolder.value = baseUrl
            }
        }
    }
}
