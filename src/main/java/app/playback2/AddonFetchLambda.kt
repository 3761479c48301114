package app.playback2

import android.util.Log
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.SendChannel
import java.util.concurrent.atomic.AtomicInteger

/**
 * One addon's part of a stream search: asks [addon] for its streams and sends them (none too), as one
 * AddonStreams named after the addon, to [channel]. A failing addon sends nothing. Whichever job
 * of the search finishes last ([completedCount] reaching [addonCount]) closes the channel.
 */
internal suspend fun AddonFetchLambda(
    repository: StreamRepository,
    addon: Addon,
    contentType: String,
    contentId: String,
    channel: SendChannel<AddonStreams>,
    options: List<*>,
    completedCount: AtomicInteger,
    addonCount: Int,
) {
    try {
        val streams = repository.fetchStreams(addon, contentType, contentId)
        // After a timeout closed the channel a late answer is dropped.
        channel.trySend(AddonStreams(addon.displayName, addon.logo, streams))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("StreamRepositoryImpl", "Streams from ${addon.displayName} failed: ${e.message}")
    } finally {
        if (completedCount.incrementAndGet() >= addonCount) channel.close()
    }
}
