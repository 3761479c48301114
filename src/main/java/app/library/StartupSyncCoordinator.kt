/*
 * Stores per-profile library mode and sync-source choices, then resyncs the matching provider only
 * if that profile is still active. syncAll resolves the stored selection against the available
 * sources and applies only the parts that changed, while syncLibraryMode and syncWatchedSource
 * apply one requested change. Those three entry points share syncMutex, so selection changes run
 * one at a time. syncLibrarySource and syncProvider are public and take no lock themselves. Both
 * write the setting before checking the active profile, so a change for an inactive profile is
 * saved but not synced.
 */
package app.library

import androidx.datastore.preferences.core.edit
import app.progress.ProfileManager
import app.sync.MutexProvider
import app.sync.SyncController
import app.ui3.UpdatePrivacyAction
import app.ui4.resolveSourceSelection
import app.ui4.toProvider
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.data.local.MediaLocalStore
import com.sysalin.tv.data.local.PreferenceUpdateLambda
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.local.IndexOwner
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StartupSyncCoordinator(
    private val settingsDataStore: ListSettingsEntity,
    private val progressProviders: LibraryUiState,
    private val libraryProviders: TrackingProviderRegistry,
    private val startupSyncService: SyncController,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val watchProgressPreferences: IndexOwner,
    private val watchedItemsSyncService: MutexProvider,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    private val continueWatchingEnrichmentCache: MediaLocalStore,
    private val profileManager: ProfileManager
) {
    val settingsState = settingsDataStore.settingsState
    val settingsUpdates = settingsDataStore.settingsUpdates
    /**
     * Mutex is not reentrant, so code holding it calls syncProvider and syncLibrarySource directly
     * rather than the locked entry points.
     */
    private val syncMutex = Mutex()

    suspend fun syncLibrarySource(
        target: LibrarySourceMode,
        profileId: Int
    ) {
        // The write happens before the active-profile check, so the choice is saved even when no
        // sync follows.
        settingsDataStore.dataStoreFor(profileId)
            .edit(PreferenceUpdateLambda(22, settingsDataStore, target))
        if (profileManager.activeProfileId.value != profileId) {
            return
        }
        // A mode that maps to no provider ends here, after the write.
        val provider = target.toProvider() ?: return
        libraryProviders.providerFor(provider)?.sync()
    }

    suspend fun syncProvider(
        source: LibrarySyncSource,
        profileId: Int
    ) {
        settingsDataStore.dataStoreFor(profileId)
            .edit(PreferenceUpdateLambda(25, settingsDataStore, source))
        if (profileManager.activeProfileId.value != profileId) {
            return
        }

        // The enrichment cache is cleared before the branch below, so even an early return for an
        // unmapped source leaves it emptied.
        continueWatchingEnrichmentCache.clearAll(emptyList(), true)
        continueWatchingEnrichmentCache.clearOrphans(emptyList())

        val provider = source.toProvider()
        val providerRegistry = provider?.let(progressProviders::forSource)
        // There are three outcomes: a mapped provider is wiped and resynced, SYSALIN_SYNC syncs
        // watched items and then cancels the pending startup sync, and any other unmapped source
        // just returns.
        if (providerRegistry == null) {
            if (source == LibrarySyncSource.SYSALIN_SYNC) {
                syncWatchedItems(profileId)
            } else {
                return
            }
        } else {
            // Progress entries whose source matches the lowercased provider name are dropped.
            if (providerRegistry.isUnsupported()) {
                watchProgressPreferences.removeProgress(profileId) { it.source == provider.name.lowercase() }
            }
            // Watched items and series state are emptied before syncWith, so the provider sync
            // starts from nothing.
            watchedItemsPreferences.dataStoreFor(profileId)
                .edit { it.clear() }
            watchedSeriesStateHolder.update(emptySet())
            providerRegistry.syncWith(CacheMode.USER_INITIATED)
            // Pending startup sync is only cancelled on the Sysalin sync path.
            return
        }

        // This rechecks the active profile because syncWatchedItems suspends, and the profile may
        // have changed meanwhile.
        if (profileManager.activeProfileId.value == profileId) {
            startupSyncService.cancelPending()
        }
    }

    suspend fun syncAll(availableSources: Set<LibrarySyncSource>) = syncMutex.withLock {
        val profileId = profileManager.activeProfileId.value
        val currentSource = settingsDataStore.getLibrarySyncSource(profileId)
        val currentMode = settingsDataStore.getLibrarySourceMode(profileId)
        val currentSelection = AppStates(
            librarySource = currentSource,
            libraryMode = currentMode
        )
        val state = currentSelection.resolveSourceSelection(availableSources)
        // If the profile switched during the suspending reads, the resolved state is returned
        // without applying anything.
        if (profileManager.activeProfileId.value != profileId) {
            return@withLock state
        }
        // Source and mode are compared separately, so only a changed part triggers its sync.
        if (currentSource != state.librarySource) {
            syncProvider(state.librarySource, profileId)
        }
        if (currentSelection.libraryMode != state.libraryMode) {
            syncLibrarySource(state.libraryMode, profileId)
        }
        state
    }

    private suspend fun syncWatchedItems(profileId: Int) {
        // Sync failures and thrown errors are both swallowed, so a failed Sysalin sync never stops
        // the source switch.
        runCatching {
            // On a failed Result, getOrElse makes a non-local return out of syncWatchedItems.
            watchedItemsSyncService.syncItems(profileId).getOrElse { return }
        }
    }

    suspend fun syncLibraryMode(mode: LibrarySourceMode) {
        // The profile is captured before waiting for the lock and rechecked inside it, so a
        // request queued for a profile since switched away is dropped.
        val profileId = profileManager.activeProfileId.value
        syncMutex.withLock {
            if (profileManager.activeProfileId.value != profileId) {
                return@withLock
            }
            val currentMode = settingsDataStore.getLibrarySourceMode(profileId)
            if (currentMode == mode) {
                return@withLock
            }
            syncLibrarySource(mode, profileId)
        }
    }

    suspend fun syncWatchedSource(source: LibrarySyncSource) {
        // This uses the same capture-then-recheck pattern as syncLibraryMode, and an unchanged
        // source skips syncProvider entirely.
        val profileId = profileManager.activeProfileId.value
        syncMutex.withLock {
            if (profileManager.activeProfileId.value != profileId) {
                return@withLock
            }
            val currentSource = settingsDataStore.getLibrarySyncSource(profileId)
            if (currentSource == source) {
                return@withLock
            }
            syncProvider(source, profileId)
        }
    }
}
