/*
 * Merges the channel lists of all active sources into one list and publishes it to owner.channels.
 * For each source it reads the saved playlist file and parses it, dropping entries whose URLs
 * match either filter pattern. Each kept entry gets a unique key, a channel number, request
 * headers and a group name. The source's channel count is updated as it goes, but the merged list
 * is published only once every source is done.
 */
package app.livetv

import android.util.Log
import app.livetv2.LiveChannel
import kotlinx.coroutines.flow.first
import kotlin.math.max

internal class ChannelLoader(private val owner: LiveTvRepository) {
    suspend fun load() {
        // Takes only the current snapshot of sources, not later updates.
        val sources = owner.sourceStore.sources.first().filter { it.isActiveSource }
        var runningId = 1
        val multipleSources = sources.size > 1
        val merged = ArrayList<LiveChannel>()
        val seenIds = HashSet<String>()
        for ((idx, source) in sources.withIndex()) {
            val sourceId = source.id
            val sourceName = source.name
            val userAgent = source.userAgent
            val file = owner.playlistFile(sourceId)
            // A source with no saved playlist file is skipped, and its channel count is left
            // unchanged.
            if (!file.exists()) continue
            val progressSuffix = if (sources.size > 1) " (${idx + 1} of ${sources.size})" else ""
            owner.postStatus("Reading channels from \"$sourceName\"$progressSuffix…")
            // A parse failure is logged and the source is skipped, so its stored header and count
            // keep their old values.
            val parsed = runCatching {
                file.bufferedReader().use {
                    PlaylistParser.parse(
                        it
                    )
                }
            }.onFailure { Log.w("LiveTvRepository", "Parse $sourceName failed", it) }.getOrNull()
                ?: continue
            owner.playlistHeaders[sourceId] = parsed.header
            for (ch in parsed.entries) {
                val url = ch.url
                val headers = ch.headers
                if (LiveTvRepository.excludedUrlPattern.containsMatchIn(url)) continue
                if (LiveTvRepository.blockedUrlPattern.containsMatchIn(url)) continue
                val group = ch.group?.takeIf { it.isNotBlank() } ?: "Uncategorized"
                val tvgId = ch.tvgId ?: ""
                val baseLookup = "$sourceId|$tvgId|${ch.name}"
                // Disambiguate channels that share source, tvg id and name.
                var key = baseLookup
                var attempt = 2
                // Repeats get numbered keys: the second "s|id|News" becomes "2#s|id|News", the
                // third "3#s|id|News".
                while (!seenIds.add(key)) {
                    key = "$attempt#$baseLookup"
                    attempt++
                }
                // Entries without chno continue from the highest number seen so far. For example,
                // null gives 1, then 100 gives 100, then 5 gives 5, and the next null gives 102.
                val finalChannelId = ch.chno ?: runningId
                runningId = max(runningId, finalChannelId) + 1
                // The source's user agent is added only when the entry sets none itself.
                val finalHeaders = if (userAgent.isNotBlank() && !headers.containsKey("User-Agent")) {
                    headers + ("User-Agent" to userAgent)
                } else headers
                // With several sources, the group is prefixed by the source id so that same-named
                // groups stay apart.
                val displayedGroup = if (multipleSources) "$sourceId::$group" else group
                merged.add(
                    LiveChannel(
                        key, sourceId, sourceName,
                        ch.name, ch.tvgName, ch.tvgId, ch.logo,
                        displayedGroup, group, finalChannelId,
                        ch.url, finalHeaders,
                        ch.catchup, ch.drm
                    )
                )
            }
            // The count includes entries dropped by the URL patterns.
            owner.sourceStore.update { list -> list.map { if (it.id == source.id) it.copy(channelCount = parsed.entries.size) else it } }
        }

        owner.channels.value = merged
    }
}
