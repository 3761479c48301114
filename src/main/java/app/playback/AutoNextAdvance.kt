/*
 * Runs the auto-next step once external playback of one playlist entry ends. It reads the autoplay
 * setting, checks that the playlist is still on the same entry, and waits briefly for any running
 * preload. It then refreshes or loads the next-episode meta, stops through finish on any failed
 * check, and otherwise posts a StallEvent for the next episode. Each early return calls
 * ExternalPlayerViewModel.finish with the callback. After posting, it waits and then clears the
 * loader flags.
 */
package app.playback

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Auto-advance to the next episode after external playback: resolves the next
 * episode from the series meta, shows the loader, posts a [StallEvent] and
 * clears the loader again if nothing picked the event up in time.
 */
internal class AutoNextAdvance(
    private val viewModel: ExternalPlayerViewModel,
    private val currentKey: EpisodeKey,
    private val season: Int?,
    private val episode: Int?,
    private val callback: AutoNextCallback?,
) {

    suspend fun advance() {
        // A non-null autoPlayOverride wins over the stored setting; otherwise first() suspends
        // until the settings store emits once.
        val autoNextEnabled = viewModel.tracker.autoPlayOverride
            ?: viewModel.tracker.playerSettingsDataStore.playerSettings.first().nextEpisodeAutoplay
        if (!autoNextEnabled) {
            Log.d("ExtAutoNext", "Auto-play next episode is OFF; skipping auto-advance")
            ExternalPlayerViewModel.finish(viewModel, callback)
            return
        }

        // If the playlist has already moved to another entry, advancing from this key would target
        // the wrong episode.
        if (viewModel.playerState.currentIndex.value != currentKey.playlistIndex) {
            ExternalPlayerViewModel.finish(viewModel, callback)
            return
        }

        // Give an in-flight preload a short chance to finish, then cancel it if it
        // is still running.
        val inFlight = viewModel.preloadJob
        if (!viewModel.nextEpisodeMeta.matched && inFlight != null) {
            // Waits at most 1000 ms; withTimeoutOrNull returns null on timeout instead of
            // throwing, so the code below still runs.
            withTimeoutOrNull(1000L) { inFlight.join() }
            if (inFlight.isActive) {
                inFlight.cancel()
            }
        }

        // Refresh the meta, reusing the pending selection when it belongs to the
        // current episode.
        if (viewModel.nextEpisodeMeta.shuffled || viewModel.nextEpisodeResolver.isEnabled(currentKey)) {
            // pendingSelection is a pair of key and list; the list is reused only when its key
            // equals currentKey, otherwise the meta is loaded afresh.
            val seedSelections = viewModel.pendingSelection?.let { (sel, list) ->
                if (sel == currentKey) list else null
            }
            val refreshed = if (seedSelections != null) {
                val contentId = viewModel.nextEpisodeMeta.videoId
                viewModel.pendingSelection = currentKey to seedSelections
                viewModel.nextEpisodeResolver.resolveSelection(currentKey, seedSelections, contentId.orEmpty())
            } else {
                viewModel.loadMeta(currentKey, viewModel.nextEpisodeMeta.videoId)
            }
            viewModel.nextEpisodeMeta = refreshed
            viewModel.applyMeta(viewModel.nextEpisodeMeta, autoNextEnabled)
        }

        // A matched stored meta is used as is; otherwise a fresh lookup without a video id runs,
        // and only a matched result is stored and applied.
        val meta = viewModel.nextEpisodeMeta.takeIf { it.matched }
            ?: viewModel.loadMeta(currentKey, null).also {
                if (it.matched) {
                    viewModel.nextEpisodeMeta = it
                    viewModel.applyMeta(it, autoNextEnabled)
                }
            }
        if (!meta.matched) {
            Log.d("ExtAutoNext", "Could not load series meta for ${currentKey.contentId} (timeout or error); skipping")
            ExternalPlayerViewModel.finish(viewModel, callback)
            return
        }

        val targetContentId = meta.videoId
        val next = meta.episode
        // A matched meta can still lack a next episode, for example after the last episode of a
        // series.
        if (targetContentId == null || next == null) {
            Log.d("ExtAutoNext", "No next episode after S${season}E$episode for ${currentKey.contentId}")
            ExternalPlayerViewModel.finish(viewModel, callback)
            return
        }

        val metaNextSeason = meta.season
        val currentIndex = viewModel.playerState.currentIndex.value
        // The index is checked again because the waits and meta loads above may let playback move
        // on.
        if (currentIndex != currentKey.playlistIndex) {
            ExternalPlayerViewModel.finish(viewModel, callback)
            return
        }

        // The loader is set only when the policy allows it; one argument tells the policy whether
        // a loader is already showing.
        if (AutoNextLoaderPolicy.matches(episode, currentKey.preferredVideoId, viewModel.currentSource, viewModel.currentTitle,
                viewModel.callFilterPattern, viewModel.tracker.autoNextLoading.value != null, true, true, false)
        ) {
            viewModel.tracker.autoNextLoading.value = callback
        }
        Log.d(
            "ExtAutoNext",
            "Next episode resolved: S${metaNextSeason}E$next videoId=$targetContentId (from S${season}E$episode, content=${currentKey.contentId})",
        )
        // The start time and in-flight flag are set before the event is posted, so they are
        // already in place when the event is read.
        viewModel.tracker.autoNextStartedAtMs = System.currentTimeMillis()
        viewModel.tracker.autoNextSkipInFlight = true
        val key = currentKey
        val event = StallEvent(
            key.contentId,
            key.preferredVideoId,
            key.title,
            key.poster,
            key.logo,
            key.backdrop,
            key.contentType,
            targetContentId,
            metaNextSeason,
            next,
            key.playlistIndex,
        )
        val queue = viewModel.scheduledRecording
        // The write to latest is made while holding the lock on the queue object.
        synchronized(queue) {
            queue.latest.value = event
        }

        // Safety net: clear the loader if the stall surface never came up.
        delay(65000L)
        Log.d("ExtAutoNext", "safety-net timeout -> clearing loader")
        viewModel.tracker.autoNextSkipInFlight = false
        viewModel.tracker.autoNextLoading.value = null
    }
}
