/*
 * Fetches a subtitle through SubtitleFetcher with up to three attempts, returning the first
 * success. Cancellation is rethrown at once, other failures wait before the next try, and after
 * the third failure the last exception is thrown.
 */
package app.player

import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class SubtitleDownloadRetry(
    private val apiClient: PlayerViewModel,
    private val url: String,
    private val language: String?,
    private val requestHeaders: Map<String, String>,
) {
    suspend fun download(): Any {
        var lastException: Exception? = null
        val maxAttempts = 3
        repeat(maxAttempts) { attempt ->
            try {
                return SubtitleFetcher.fetch(apiClient, url, language, requestHeaders)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val exception = e;
                lastException = exception;
                // No delay follows the third attempt, since the loop ends there.
                if (attempt < maxAttempts -1) {
                    val backoffMs = (attempt + 1) * 350L; // Linear backoff: 350 ms, then 700 ms
                    delay(backoffMs)
                }
            }
        }
        throw lastException ?: IllegalStateException("Subtitle download failed")
    }
}
