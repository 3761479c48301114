/*
 * Runs three suspend routines for playback and browsing that read state held by the player host,
 * view model or caller and write results into Compose MutableState objects. runPlaybackSync waits
 * for the session's player and fills nameState from ContentLengthProbe when there is no resume
 * position. It then rebuilds a PlaybackStats snapshot every second and publishes the CatalogGroup
 * result into secondState. collectSearchRow picks an installed addon and streams one search page
 * into a DiscoverPageCollector. watchHeroPreview waits, then rechecks scrolling, timing and
 * selection before writing a preview.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.upstream.DefaultAllocator
import app.catalog.CatalogScreen
import app.compose.Clock
import app.compose.StateHolder2
import app.lazylayout.ListScrollState
import app.playback2.fetchCatalogPage
import app.search.DiscoverPageCollector
import app.search.SearchViewModel
import app.speedtest.ContentLengthProbe
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip
import app.home3.HeroCarouselRow
import app.home3.HeroPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine jobs around playback and browsing: playback stats polling,
 * per-row search result collection and hero preview settling.
 */
internal class PlaybackSyncJob(
    private val playerHolder: PlayerHost,
    private val nameState: MutableState<Long?>,
    private val addonState: ColorFactory,
    private val secondState: MutableState<List<Any>>,
) {

    /**
     * Waits up to 30 s for the player to become ready, probes the stream's content length
     * when it is not known yet, then publishes playback stats once a second.
     */
    suspend fun runPlaybackSync() {
        val session = playerHolder.playbackSession
        var elapsedMillis = 0L
        // Polls every 250 ms and stops when the player reaches state 3 or after 30 000 ms, which
        // is at most 120 sleeps; a timeout raises no error and the code carries on regardless.
        while (true) {
            val player = session.player
            if (player != null && player.playbackState == 3) break
            if (elapsedMillis >= 30_000L) break
            delay(250L)
            elapsedMillis += 250L
        }
        delay(2_000L)
        // The probe runs only without a resume position; a result of 0 or less is stored as null,
        // so -1 becomes null while 5_000_000 is kept.
        if (session.resumePosition == null) {
            val streamUrl = session.streamUrl
            if (streamUrl.isNotBlank()) {
                val headers = session.headers
                // The probe runs on Dispatchers.IO, not on the caller's dispatcher.
                val probedLength = withContext(Dispatchers.IO) {
                    ContentLengthProbe(streamUrl, headers).run()
                }
                nameState.value = if (probedLength <= 0L) null else probedLength
            }
        }
        while (true) {
            // The player and load control are read again on each pass, so a player that appears
            // later is picked up.
            val player = session.player
            val loadControl = session.loadControl
            val newStats = if (player != null) {
                val bufferedPosition = player.bufferedPosition
                // Clamped at zero: buffered 10_000 with current 12_000 gives 0, not -2_000.
                val bufferAhead = (bufferedPosition - player.currentPosition).coerceAtLeast(0L)
                // Each player read is wrapped in runCatching, so an exception or a missing format
                // gives the fallback (-1, or 0 for dropped frames) instead of ending the loop.
                val bitrate = runCatching { player.videoFormat?.bitrate }.getOrNull() ?: -1
                val audioBitrate = runCatching { player.audioFormat?.bitrate }.getOrNull() ?: -1
                val duration = runCatching { player.duration }.getOrNull() ?: -1L
                val droppedFrames = runCatching { player.videoDecoderCounters?.droppedBufferCount }.getOrNull() ?: 0
                // A resume position takes precedence over the probed value held in nameState.
                val contentLen = session.resumePosition ?: nameState.value
                // The heap value is null when there is no load control or its allocator is not a
                // DefaultAllocator.
                val heap = (loadControl?.allocator as? DefaultAllocator)
                    ?.totalBytesAllocated?.coerceAtLeast(0)
                PlaybackStats(bufferAhead, bitrate, audioBitrate, duration, droppedFrames, contentLen, heap)
            } else null

            val catalogPayload = withContext(Dispatchers.IO) {
                CatalogGroup(
                    preferredAddon = addonState,
                    preferredItemId = newStats,
                    preferredMediaType = null,
                ).run()
            }
            secondState.value = catalogPayload

            // The loop has no exit of its own and ends only when the coroutine is cancelled, which
            // makes delay throw.
            delay(1_000L)
        }
    }

    /**
     * Loads the next search page of [row] from its addon (preferring the one with the row's
     * base URL) and feeds the results to the view model.
     */
    suspend fun collectSearchRow(
        viewModel: SearchViewModel,
        row: CatalogRow,
        catalogId: String,
        query: String,
        addonId: String,
        rowKey: String,
        requestId: Long,
    ) {
        val installedAddons = viewModel.state.value.installedAddons
        // The addon matching both id and the row's base URL wins, then any addon with that id;
        // with neither, the row's loading state is cleared and nothing is fetched.
        val targetAddon = installedAddons.firstOrNull { it.id == addonId && it.baseUrl == row.addonBaseUrl }
            ?: installedAddons.firstOrNull { it.id == addonId }
            ?: run {
                SearchViewModel.clearRowLoading(requestId, viewModel, rowKey, query)
                return
            }

        val nextCatalogSkip = row.nextCatalogSkip()
        viewModel.catalogRepository.fetchCatalogPage(
            manifestUrl = targetAddon.baseUrl,
            addonId = targetAddon.id,
            addonName = targetAddon.displayName,
            catalogId = catalogId,
            catalogName = row.catalogName,
            type = row.apiType,
            skip = nextCatalogSkip,
            skipStep = row.skipStep,
            extraArgs = mapOf("search" to query),
            supportsSkip = row.supportsSkip,
            contentType = CatalogScreen.SEARCH,
        ).collect(
            DiscoverPageCollector(
                requestId = requestId,
                viewModel = viewModel,
                query = query,
                key = rowKey,
            )
        )
    }

    /**
     * After a quiet period, applies the hero preview of the currently selected hero item,
     * as long as that item is still the one the request was made for.
     */
    suspend fun watchHeroPreview(
        listState: ListScrollState,
        clockA: Clock,
        clockB: Clock,
        target: MutableState<HeroPreview?>,
        stateHolder: StateHolder2,
        hero: MutableState<HeroCarouselRow?>,
        index: MutableState<Int>,
    ) {
        // Bails out when the scroll tracker reports idle, both before and after the wait.
        if (listState.scrollTracker.isIdle()) return
        val key = stateHolder.value ?: return
        val gap = clockA.longValue
        delay(gap)
        if (listState.scrollTracker.isIdle()) return
        // Example: with a gap of 500 and clockB set 300 ms ago, quietFor is 300, below 500, so
        // nothing is applied.
        val quietFor = System.currentTimeMillis() - clockB.longValue
        if (quietFor < gap) return
        val hero = hero.value ?: return
        // An index out of range falls back to the first item; an id differing from key means the
        // selection moved during the delay.
        val currentId = hero.items.getOrNull(index.value)?.id ?: hero.items.firstOrNull()?.id
        if (currentId != key) return
        val preview = hero.items.getOrNull(index.value)?.heroPreview ?: hero.items.firstOrNull()?.heroPreview
        // The state is written only when the preview differs from the current value, which avoids
        // redundant writes.
        if (preview != null && target.value != preview) {
            target.value = preview
        }
    }
}
