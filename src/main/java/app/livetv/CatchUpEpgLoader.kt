/*
 * Fetches catch-up programme listings for Xtream channels and merges them into the repository's
 * per-channel catch-up map. load picks the Xtream source and numeric stream id for each channel,
 * then holds repo.archiveSemaphore around each fetch and checks the shared backoff deadline.
 * fetchChannelArchive parses the rows and splits them into past and future around the current
 * time. It merges them with the programmes already held, optionally caches both parts, and
 * publishes the result.
 */
package app.livetv

import android.util.Base64
import android.util.Log
import app.json.JsonObject
import app.livetv2.DebugLog
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.PlaylistSource
import app.livetv2.UrlUtils
import java.net.URLEncoder
import kotlinx.coroutines.flow.first

object CatchUpEpgLoader {
    suspend fun load(repo: LiveTvRepository, channels: List<LiveChannel>) {
        val sources = repo.channelStore.sources.first().associateBy { it.id }
        repo.channelStore.settings.first()
        channels.forEach { channel ->
            val source = sources[channel.sourceId]?.takeIf { it.isXtream } ?: return@forEach
            // Stream id is the last numeric path segment of the channel URL
            val streamId = Regex("/(\\d+)(?:\\.[a-z0-9]+)?(?:\\?.*)?$", RegexOption.IGNORE_CASE)
                .find(channel.url)?.groupValues?.get(1) ?: return@forEach
            repo.archiveSemaphore.acquire()
            try {
                // The deadline is read after acquiring the permit, so a caller that was waiting
                // still honours a backoff set during its wait.
                if (System.currentTimeMillis() < repo.archiveBackoffUntilMs) {
                    repo.archiveFetched.remove(channel.key)
                    return@forEach
                }
                runCatching { fetchChannelArchive(repo, channel, source, streamId) }
                    .onFailure {
                        Log.w("LiveTvRepository", "Catch-up archive for ${channel.name} unavailable", it)
                        // Throttling is found only from the failure message text; any message
                        // containing "429" pauses lookups for 300000 ms, which is five minutes.
                        if (it.message?.contains("429") == true) {
                            repo.archiveBackoffUntilMs = System.currentTimeMillis() + 300000L
                            repo.archiveFetched.remove(channel.key)
                            DebugLog.log("Provider said too many requests (HTTP 429): catch-up lookups paused for 5 minutes")
                        }
                    }
            } finally {
                repo.archiveSemaphore.release()
            }
        }
    }

    private fun fetchChannelArchive(repo: LiveTvRepository, channel: LiveChannel, source: PlaylistSource, streamId: String) {
        val url = buildString {
            append(UrlUtils.normalizeUrl(source.xtreamServer))
            append("/player_api.php?username=")
            append(URLEncoder.encode(source.xtreamUsername.trim(), "UTF-8"))
            append("&password=")
            append(URLEncoder.encode(source.xtreamPassword.trim(), "UTF-8"))
            append("&action=get_simple_data_table&stream_id=")
            append(streamId)
        }
        val body = repo.fetchText(
            url,
            source.userAgent.ifBlank { "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36" }
        )
        val listings = JsonObject(body).getArray("epg_listings") ?: return
        val fastPrograms = mutableListOf<EpgProgram>()
        repeat(listings.values.size) { index ->
            val row = listings.getObject(index) ?: return@repeat
            // Timestamps arrive in seconds and become milliseconds, so "1700000000" gives
            // 1700000000000; the stop time falls back to end_timestamp, and rows with no usable
            // times are dropped.
            val start = row.optString("start_timestamp", "").toLongOrNull()?.times(1000L) ?: return@repeat
            val stop = (row.optString("stop_timestamp", "").toLongOrNull()
                ?: row.optString("end_timestamp", "").toLongOrNull())?.times(1000L) ?: return@repeat
            if (stop <= start) return@repeat
            // Rows whose title decodes to blank are skipped, and an empty description is stored as
            // null.
            val title = decodeBase64(row.optString("title", "")).trim()
            if (title.isEmpty()) return@repeat
            val description = decodeBase64(row.optString("description", "")).trim()
            fastPrograms += EpgProgram(start, stop, title, description.ifEmpty { null })
        }
        if (fastPrograms.isEmpty()) return
        if (fastPrograms.size > 1) fastPrograms.sortBy { it.startMs }
        val now = System.currentTimeMillis()
        // The past window ends now, or earlier if the listing stops before now; listings ending at
        // 09:00 when it is 10:00 give a cutoff of 09:00.
        val cutoffMs = minOf(now, fastPrograms.last().stopMs)
        val pastRows = fastPrograms.filter { it.startMs < cutoffMs }
        val existing = repo.catchUpPrograms.value[channel.key].orEmpty()
        val newestPastEnd = existing.maxOfOrNull { it.stopMs } ?: now
        // Future rows must start no earlier than both now and the latest stop already held; with
        // nothing held, that bound is now.
        val futureRows = fastPrograms.filter { it.startMs >= maxOf(newestPastEnd, now) }
        if (pastRows.isEmpty() && futureRows.isEmpty()) return
        val pastStartMs = pastRows.firstOrNull()?.startMs ?: cutoffMs
        // Held programmes inside the fresh past window are replaced by the new rows, and those
        // outside it are kept.
        val preserved = existing.filterNot { program ->
            program.startMs < cutoffMs && program.startMs >= pastStartMs
        }
        val merged = (pastRows + preserved + futureRows).sortedBy { it.startMs }
        val combined = buildList<EpgProgram> {
            merged.forEach { program ->
                if (isEmpty() || program.startMs >= last().stopMs - 60000L) add(program)
            }
        }
        // Cache failures are swallowed, so the merged list is still published.
        if (repo.cacheArchive) runCatching {
            if (pastRows.isNotEmpty()) repo.catchUpStore.saveCatchUp(channel.key, pastStartMs, cutoffMs, pastRows)
            if (futureRows.isNotEmpty()) repo.catchUpStore.saveCatchUp(channel.key, futureRows.first().startMs, futureRows.last().stopMs, futureRows)
        }
        // A new map is assigned instead of mutating the old one, so readers of value see the
        // change.
        repo.catchUpPrograms.value = repo.catchUpPrograms.value + (channel.key to combined)
        repo.earliestFetchedMs = minOf(repo.earliestFetchedMs, pastStartMs)
    }

    /**
     * Text that fails to decode is returned unchanged, so plain-text fields still pass through.
     */
    private fun decodeBase64(value: String): String {
        return try {
            String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
        } catch (_: Throwable) {
            value
        }
    }
}
