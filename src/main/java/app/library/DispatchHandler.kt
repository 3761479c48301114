package app.library

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The tracking scrobble coordinator the player is given (trackingScrobbleCoordinator): each
 * scrobble goes to every tracking service's step side by side. A service that fails is left out of
 * the results; the others still get the scrobble.
 */
class DispatchHandler(private val steps: List<ProviderStep>) {
    /** Sends [action] for [request] to every service; the answers of those that handled it, in service order. */
    suspend fun dispatch(action: ActionDto, request: DispatchRequest): List<Any> = coroutineScope {
        steps.map { step ->
            async {
                try {
                    step.dispatch(action, request)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
            }
        }.awaitAll().filterNotNull()
    }

    /** Sends [action] for [request] to every service, like [dispatch]; the services that failed, in service order. */
    suspend fun dispatchFailures(action: ActionDto, request: DispatchRequest): List<SourceKey> = coroutineScope {
        steps.map { step ->
            async {
                try {
                    step.dispatch(action, request)
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    step.sourceKey
                }
            }
        }.awaitAll().filterNotNull()
    }
}
