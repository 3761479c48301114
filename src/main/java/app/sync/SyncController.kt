package app.sync

import android.util.Log
import app.dispatch2.StringResources
import app.playback2.AddonRepositoryImpl
import app.progress.ProfileManager
import inject.InstanceProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The startup sync service: pulls the account's cloud data (the active profile's watched items)
 * when the app starts, and runs manual syncs. One instance for the app, built at start; the
 * backend services come from their providers when a sync first runs, so building this needs no
 * server.
 */
class SyncController(
    private val profileManagerProvider: InstanceProvider<*>,
    private val watchedItemsSyncProvider: InstanceProvider<*>,
    private val addonRepositoryProvider: InstanceProvider<*>,
    private val addonSyncProvider: InstanceProvider<*>,
) {

    /** Scope of the service's background work: its own job on the IO dispatcher. */
    val scope: CoroutineScope = StringResources.createScope(SupervisorJob())

    val profileManager: ProfileManager get() = profileManagerProvider.get() as ProfileManager

    /** The installed addons, which the manual addon sync replaces with the account's. */
    val addonRepository: AddonRepositoryImpl get() = addonRepositoryProvider.get() as AddonRepositoryImpl

    /** The account's addon list (pull/push). */
    val addonSync: AddonSyncSource get() = addonSyncProvider.get() as AddonSyncSource

    /** Emits once each manual addon sync has ended, failed or not. */
    val syncFinished = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val watchedItemsSync: MutexProvider get() = watchedItemsSyncProvider.get() as MutexProvider

    @Volatile
    private var pending: Job? = null

    /** Cancels the startup sync still queued or running (the source changed meanwhile). */
    fun cancelPending() {
        pending?.cancel()
        pending = null
    }

    /** Syncs the profile's watched items with the account; [force] is a manual sync. */
    suspend fun syncProfile(profileId: Int, force: Boolean): Result<WatchedItemsRemoteSyncResult> {
        Log.d("StartupSyncService", "Sync starting for profile $profileId force=$force")
        return watchedItemsSync.syncItems(profileId)
    }

    /** The compiled form of [syncProfile] its continuation calls; [arg] is unused. */
    fun sync(profileId: Int, @Suppress("UNUSED_PARAMETER") arg: Any?, continuation: Continuation<Any?>, force: Boolean): Any? =
        suspend { syncProfile(profileId, force) }.startCoroutineUninterceptedOrReturn(continuation)

    companion object {
        /** Starts the startup sync of the active profile, replacing one still pending. */
        @JvmStatic
        fun start(service: SyncController) {
            service.cancelPending()
            service.pending = service.scope.launch {
                service.syncProfile(service.profileManager.activeProfileId.value, false)
            }
        }
    }
}
