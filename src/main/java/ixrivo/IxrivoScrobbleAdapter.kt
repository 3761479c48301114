/*
 * Passes playback actions to mutationService as a ProviderStep for SourceKey.IXRIVO, but only
 * while authRepository reports the user as authenticated. dispatch checks authentication and calls
 * execute. execute waits on the catalog source, fills in the request media from its current sync
 * snapshot, and sends the action with the enriched request. For every action except START, it then
 * records the returned event back into the catalog source on the IO dispatcher.
 */
package ixrivo

import android.util.Log
import app.library.ActionDto
import app.library.DispatchRequest
import app.library.ProviderStep
import app.library.SourceKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val DIAG_TAG = "IxrivoScrobbleDiag"

class IxrivoScrobbleAdapter(
    val authRepository: IxrivoAuthRepository,
    val syncRepository: CatalogSource,
    val mutationService: CastOrMoreLikeSection,
) : ProviderStep {
    val provider = SourceKey.IXRIVO

    override fun getSourceKey(): SourceKey = provider

    /** The answer DispatchHandler collects: the action sent, or null when signed out (nothing sent). */
    override suspend fun dispatch(action: ActionDto, request: DispatchRequest): Any? {
        if (!authRepository.state.value.isAuthenticated) return null
        execute(action, request)
        return action.value
    }

    suspend fun execute(action: ActionDto, request: DispatchRequest) {
        // Authentication is checked again here, so a direct call to execute also does nothing when
        // signed out.
        val isAuthenticated = authRepository.state.value.isAuthenticated
        Log.d(DIAG_TAG, "ixrivo adapter received action=${action.value} authenticated=$isAuthenticated ${request.describe()}")
        if (!isAuthenticated) {
            Log.d(DIAG_TAG, "ixrivo adapter skipped action=${action.value} reason=not_authenticated")
            return
        }

        syncRepository.awaitReady()
        // Fill in the media from the local sync snapshot before sending the scrobble
        val media = toScrobbleMedia(enrichFromSnapshot(syncRepository.syncState.value.snapshot, request.media))
        // Only the media is replaced; the progress from the caller is carried over unchanged.
        val enrichedRequest = DispatchRequest(media, request.progress)
        Log.d(DIAG_TAG, "ixrivo adapter enriched action=${action.value} ${enrichedRequest.describe()}")
        val event = mutationService.mutate(action, enrichedRequest)
        // START is still sent to mutationService, but its event is not recorded locally.
        if (action != ActionDto.START) {
            withContext(Dispatchers.IO) {
                syncRepository.recordScrobbleEvent(event)
            }
        }
        Log.d(DIAG_TAG, "ixrivo adapter complete action=${action.value} ${enrichedRequest.describe()}")
    }
}
