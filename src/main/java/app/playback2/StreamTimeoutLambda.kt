package app.playback2

import android.util.Log
import com.sysalin.tv.domain.model.AddonStreams
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicInteger

/**
 * The extra job of a stream search: it runs the plugin scrapers for the title (their results go to
 * the channel like an addon's), waits for the addon jobs, then counts itself done. With [bounded]
 * the whole wait ends after StreamRepository.STREAM_TIMEOUT_MS and the channel is closed, so the
 * search ends with what arrived; without it the search waits for every addon and scraper. Scrapers
 * that fail add nothing.
 */
internal suspend fun StreamTimeoutLambda(
    bounded: Boolean,
    repository: StreamRepository,
    contentId: String,
    contentType: String,
    season: Int?,
    episode: Int?,
    completedCount: AtomicInteger,
    addonCount: Int,
    channel: SendChannel<AddonStreams>,
) {
    val waitForAddons: suspend () -> Unit = {
        try {
            repository.collectScraperStreams(contentType, contentId, season, episode, channel as Channel<AddonStreams>)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("StreamRepositoryImpl", "Scraper streams for $contentType $contentId failed: ${e.message}")
        }
        while (completedCount.get() < addonCount - 1) delay(50L)
    }
    val finished = if (bounded) withTimeoutOrNull(StreamRepository.STREAM_TIMEOUT_MS) { waitForAddons() } != null else {
        waitForAddons()
        true
    }
    if (!finished) {
        Log.w("StreamRepositoryImpl", "Stream search for $contentType $contentId S${season ?: "-"}E${episode ?: "-"} timed out")
    }
    if (completedCount.incrementAndGet() >= addonCount || !finished) channel.close()
}
