/*
 * Runs onboarding profile sync for full accounts with up to three attempts, then records
 * onboarding completion in the data store and raises the done flag. Other auth states skip the
 * sync but record completion the same way. Also loads account statistics into the view model's UI
 * state, keeping earlier stats when any read fails.
 */
package app.sidebar

import app.player.DataStoreUpdateLambda
import android.util.Log
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AuthState
import g1.i1_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.ui4.DataStoreEdits
import app.account.AccountStats
import app.account.AccountViewModel

private suspend fun runOnboardingSync(activity: MainActivity, isSyncing: i1_2<Boolean>, syncDone: i1_2<Boolean>) {
    if (activity.authManager.authState.value is AuthState.FullAccount) {
        // Re-entry guard: a call while a sync is running returns without touching the store or the
        // flags.
        if (isSyncing.value) return
        isSyncing.value = true
        var ok = false
        // Up to three attempts, one second apart
        for (i in 0 until 3) {
            ok = activity.profileSyncService.runOnIo().isSuccess
            if (ok) break
            // No delay after the last attempt, so a full failure adds two seconds of waiting.
            if (i < 2) delay(1000)
        }
        if (!ok) {
            Log.w("MainActivity", "Onboarding profile sync failed after retries; continuing")
        }
        val onboardingStore = activity.appOnboardingDataStore
        // The store is edited even after a failed sync, so a sync failure does not hold up
        // onboarding.
        DataStoreEdits.edit(onboardingStore.dataStore, DataStoreUpdateLambda(8, onboardingStore, null))
        syncDone.value = true
        isSyncing.value = false
    } else {
        val onboardingStore = activity.appOnboardingDataStore
        DataStoreEdits.edit(onboardingStore.dataStore, DataStoreUpdateLambda(8, onboardingStore, null))
        syncDone.value = true
        isSyncing.value = false
    }
}

suspend fun AccountViewModel.loadAccountStats() {
    uiState.update { it.copy(isStatsLoading = true) }
    // A failure in any of the four reads yields null instead of propagating.
    val stats = kotlin.runCatching {
        val playlistCount = playlistRepository.playlists.first().size
        val addonCount = addonRepository.getRepositories().first().size
        val collectionCount = collectionStore.getCollections(collectionStore.profileManager.activeProfileId.value).size
        val integrationCount = integrationRepository.getIntegrations().first().size
        AccountStats(playlistCount = playlistCount, addonCount = addonCount, collectionCount = collectionCount, integrationCount = integrationCount)
    }.getOrNull()
    // A null result keeps the previous connectedStats; the loading flag is cleared either way.
    uiState.update { it.copy(isStatsLoading = false, connectedStats = stats ?: it.connectedStats) }
}
