package app.player

import app.alignment.AlignmentScheduler
import com.sysalin.tv.domain.model.Subtitle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads and decodes the subtitle at [url] ahead of its use and hands the result (a
 * LoadedSubtitle, or null when nothing decodes) to [deferred]. Kind 1 is the auto-sync target's
 * preload, which the alignment awaits. A failure completes [deferred] exceptionally.
 */
class SubtitlePreloadTask(
    private val kind: Int,
    private val subtitle: Subtitle,
    private val deferred: CompletableDeferred<Any?>,
    private val url: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loaded = try {
            AlignmentScheduler.loadSubtitle(url, subtitle.headers ?: emptyMap(), subtitle.lang)
        } catch (error: Throwable) {
            deferred.completeExceptionally(error)
            throw error
        }
        deferred.complete(loaded)
    }
}
