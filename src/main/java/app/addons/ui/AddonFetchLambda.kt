/*
 * Binds an AddonRepository to a single base URL. fetchAddonInfo maps a successful fetch to an
 * AddonInfo, and removeAddon removes the addon at that same URL.
 */
package app.addons.ui

import app.flow.AddonRepository
import app.speedtest.LoadSuccess
import com.sysalin.tv.core.server.AddonInfo
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.cancellation.CancellationException

class AddonFetchLambda(
    private val repository: AddonRepository,
    private val baseUrl: String,
) {
    suspend fun fetchAddonInfo(): AddonInfo? {
        return try {
            // Gives up after 15 seconds; a timeout, a non-success result or any exception other
            // than cancellation all yield null.
            val result = withTimeoutOrNull(15_000) {
                repository.fetchAddon(baseUrl)
            }
            if (result is network.NetworkResult.Success) {
                val addon = result.data
                // A blank addon name falls back to the base URL, so a name of "  " displays as the
                // URL itself.
                AddonInfo(
                    addon.baseUrl,
                    addon.name.ifBlank { baseUrl },
                    addon.description,
                )
            } else null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, because the generic
            // catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    suspend fun removeAddon() {
        repository.removeAddon(baseUrl)
    }
}
