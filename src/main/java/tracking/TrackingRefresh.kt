package tracking

import app.sync.SyncController
import kotlinx.coroutines.CoroutineScope

/** Why the tracking progress is refreshed: the stored progress was invalidated, or the periodic refresh. */
enum class RefreshIntent { INVALIDATED, AUTOMATIC }

/** Refreshes the active profile's tracking progress through the startup sync; an invalidation forces it. */
class ProgressRefreshCoordinator(private val controller: SyncController) {
    suspend fun refresh(intent: RefreshIntent) =
        controller.syncProfile(controller.profileManager.activeProfileId.value, intent == RefreshIntent.INVALIDATED)
}

/** The refresh run in a supervisor scope (MultiTaskLambda kind 13). */
class TrackingRefreshLambda(
    private val coordinator: ProgressRefreshCoordinator,
    private val intent: RefreshIntent,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { coordinator.refresh(intent) }
}
