/*
 * Loads the streams for one episode into the view model's UI state as a suspending job. It marks
 * loading and, on refresh or cache bypass, clears earlier stream lists, then reads the enabled
 * installed addons, prefetches for them and collects a combined stream flow through
 * EpisodeStreamCollector. Once the flow completes, any source chip still loading is marked as an
 * error, and if one was, the current addon filter is re-applied in the view model's scope.
 */
package app.player

import app.ondemand.StreamFlowBuilder
import app.playback2.AddonRepositoryImpl
import app.ui4.LoadState
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.enabledAddons
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StreamLoader(
    private val viewModel: PlayerViewModel2,
    private val title: String,
    private val contentType: String,
    private val video: Video,
    private val refreshRequested: Boolean,
    private val skipCache: Boolean
) {
    suspend fun run() {
        viewModel.playbackTitle = title

        val previousAddonFilter = viewModel.uiState.value.episodeSelectedAddonFilter

        // A refresh or a cache bypass drops the previously loaded episode streams
        viewModel.uiState.update {
            // The video's id, season, episode and title are recorded even when earlier lists are
            // kept, so the state names the requested episode.
            it.copy(
                showSourcesLoadingDialog = true,
                isLoadingEpisodeStreams = true,
                episodeStreamsError = null,
                episodeSelectedAddonFilter = if (refreshRequested || skipCache) null else it.episodeSelectedAddonFilter,
                episodeAllStreams = if (refreshRequested || skipCache) emptyList() else it.episodeAllStreams,
                episodeStreams = if (refreshRequested || skipCache) emptyList() else it.episodeStreams,
                episodeAvailableAddons = if (refreshRequested || skipCache) emptyList() else it.episodeAvailableAddons,
                episodeSourceChips = if (refreshRequested || skipCache) emptyList() else it.episodeSourceChips,
                episodeStreamsVideoId = video.id,
                episodeStreamsSeason = video.season,
                episodeStreamsEpisode = video.episode,
                episodeStreamsTitle = video.title
            )
        }

        // The cast requires an AddonRepositoryImpl, otherwise it throws ClassCastException;
        // first() takes only the current installed list.
        val installedAddons = (viewModel.addonRepository as AddonRepositoryImpl).installedAddons.first()
        val enabledInstallableAddons = installedAddons.enabledAddons()
        // Display names in enabled order reach the collector both as this list and as a set, where
        // duplicate names collapse.
        val nullToPrefetched: List<String> = enabledInstallableAddons.map { addon -> addon.displayName }
        val orderedInstalledNames = nullToPrefetched.toSet()
        val loadTimedOut = Ref.BooleanRef()

        StreamUtils.prefetch(viewModel, contentType, video.id, enabledInstallableAddons)

        // The primary addon name falls back to the default source when no preferred source is set;
        // forceRefresh follows refreshRequested only, not skipCache.
        val combined = StreamFlowBuilder.combineStreams(
            context = viewModel.context,
            streamFlow = viewModel.streamRepository.observeStreams(
                type = contentType, videoId = video.id, season = video.season, episode = video.episode,
                forceRefresh = refreshRequested
            ),
            contentType = contentType,
            videoId = video.id,
            season = video.season,
            episode = video.episode,
            primaryAddonName = viewModel.predicateSource.preferredSource ?: viewModel.predicateSource.defaultSource,
            primaryAddonId = viewModel.predicateSource.sourceTag
        )
        combined.collect(EpisodeStreamCollector(nullToPrefetched, viewModel, loadTimedOut, video, orderedInstalledNames))

        // Sources still loading once the flow has completed are marked as failed
        var markedFailed = false
        // markedFailed is set inside the update lambda, which update may rerun on contention, so
        // the last run decides its value.
        viewModel.uiState.update { current ->
            if (current.episodeSourceChips.any { chip -> chip.status == LoadState.LOADING }) {
                markedFailed = true
                current.copy(
                    episodeSourceChips = current.episodeSourceChips.map { chip ->
                        if (chip.status == LoadState.LOADING) chip.copy(status = LoadState.ERROR) else chip
                    }
                )
            } else {
                current
            }
        }
        if (markedFailed) {
            // Runs asynchronously, so run() returns before the filter is re-applied, using the
            // filter held in state when the coroutine executes.
            viewModel.scope.launch {
                viewModel.applyAddonFilter(
                    viewModel.uiState.value.episodeSelectedAddonFilter,
                    restoreAutoplayFromPreferred = false
                )
            }
        }
    }
}
