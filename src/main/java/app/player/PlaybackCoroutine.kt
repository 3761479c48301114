/*
 * Groups suspend helpers that act on the view models passed to them; the class keeps no state of
 * its own. A subtitle download is decoded, fixed and written to a cache file, falling back to its
 * URL, then added to mpv. UI state and the saved preference change only when that add succeeds.
 * Resume progress is looked up from one of several sources and applied as a seek on whichever
 * player is active. A cloud file is resolved into a Stream before playback starts, and discover
 * catalogs in search are fetched page by page.
 */
package app.player

import android.content.Context
import android.util.Log
import androidx.media3.common.Player
import app.autoplay.AutoNextController
import app.autoplay.StreamPlaybackInfo
import app.catalog.CatalogScreen
import pellefen.mapping.CardData
import pellefen.mapping.CloudPlayReady
import pellefen.mapping.CloudPlaybackContext
import app.home3.HomeViewModel
import app.library.support.ChannelSource
import app.ondemand.PageInfoProvider
import app.home2.StreamCollector
import app.playback2.fetchCatalog
import app.search.CatalogPageCollector
import app.search.SearchViewModel
import app.state.SnapshotFlows
import app.ui.ConfigServerViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

internal class PlaybackCoroutine {

    /**
     * Leaves all view model state untouched when mpv is absent, not ready, the path is blank or
     * the command throws, so the previous subtitle selection stays in effect.
     */
    private fun finishSubtitle(
        vm: PlayerViewModel2,
        subtitle: Subtitle,
        subtitlePath: String,
        titleLabel: String?,
        lang: String?,
        shouldPersist: Boolean
    ) {
        var mpvAddSuccess = false
        val controller = vm.mpvView
        if (controller != null && controller.isReady && subtitlePath.isNotBlank()) {
            mpvAddSuccess = runCatching {
                val titleArg = titleLabel?.takeIf { it.isNotBlank() }
                val langArg = lang?.takeIf { it.isNotBlank() }

                // The sub-add arguments are positional (path, flag, title, language), so a
                // language is only sent along with a title. For example, a blank title with lang
                // "en" falls to the bare third form.
                if (titleArg != null && langArg != null) {
                    controller.mpv.command("sub-add", subtitlePath, "cached", titleArg, langArg)
                } else if (titleArg != null) {
                    controller.mpv.command("sub-add", subtitlePath, "cached", titleArg)
                } else {
                    controller.mpv.command("sub-add", subtitlePath, "cached")
                }
                // Turns subtitle display on after the add, so the new track is shown.
                controller.mpv.setPropertyBoolean("sub-visibility", true)
                true
            }.getOrElse { error ->
                Log.w(
                    "SysalinMpvSurfaceView",
                    "Failed to add external subtitle: ${error.message}"
                )
                false
            }
        }

        if (!mpvAddSuccess) return

        // Clearing the embedded-track fields and setting index -1 marks the addon subtitle as the
        // active one instead of an embedded track.
        vm.subtitleTrackId = null
        vm.subtitleTrackLanguage = null
        vm.subtitleTrackLabel = null
        vm.mutableUiState().update { state ->
            state.copy(
                selectedSubtitleTrackIndex = -1,
                selectedAddonSubtitle = subtitle
            )
        }
        vm.refreshSubtitles()
        // The preference is saved after the UI state and subtitle list are refreshed.
        SubtitleSync.saveSubtitlePreference(vm, shouldPersist)
    }

    suspend fun syncProgress(
        vm: PlayerViewModel2,
        contentId: String?,
        season: Int?,
        episode: Int?,
        isCloudSource: Boolean
    ) {
        // Cleared first so a resume point from earlier content is not applied if no new progress
        // is found.
        vm.pendingResumeProgress = null

        val profileId = vm.profileId
        // The source is chosen in order: recording, cloud source, episode (both season and episode
        // set), then whole content. The last two assert contentId is non-null and throw if it is
        // null.
        val progress: WatchProgress? = if (vm.contentType.equals("recording", ignoreCase = true)) {
            buildRecordingProgress(vm)
        } else if (isCloudSource) {
            buildCloudWatchProgress(vm)
        } else if (season != null && episode != null) {
            vm.watchProgressRepository.getEpisodeProgress(contentId!!, season, episode, profileId).firstOrNull()
        } else {
            vm.watchProgressRepository.getProgress(profileId, contentId!!).firstOrNull()
        }

        // Only progress that reports itself as in progress is kept. When the player cannot seek
        // yet, it simply stays in pendingResumeProgress.
        if (progress != null && progress.isInProgress()) {
            vm.pendingResumeProgress = progress
            if (vm.isMpvActive()) {
                // On mpv the UI pending seek is cleared, and the resume is handed to SubtitleSync
                // with the mpv view, if one exists.
                vm.mutableUiState().update { state ->
                    state.copy(pendingSeekPosition = null)
                }
                vm.mpvView?.let { SubtitleSync.applyPendingProgress(vm, it) }
            } else {
                val player = vm.exoPlayer
                // The ExoPlayer seek is applied immediately only when the player is already in
                // STATE_READY.
                if (player != null && player.playbackState == Player.STATE_READY) {
                    applyResumeSeek(vm, player)
                }
            }
        }
    }

    internal suspend fun fetchStreamsForFile(
        vm: PlayerViewModel2,
        card: CardData,
        context: CloudPlaybackContext,
        video: Video,
        isLaunch: Boolean
    ) {
        try {
            // Caps resolution at 65 seconds; a timeout yields null, which falls into the error
            // branch like any other non-ready result.
            val result = withTimeoutOrNull(65_000L) {
                vm.resolveCloudPlayback(context, card)
            }

            when (result) {
                is CloudPlayReady -> {
                    // Build a Stream from the resolved URL
                    val resolvedName = result.filename ?: card.name
                    val resolvedSize = result.fileSize ?: card.size
                    val stream = Stream(
                        name = context.item.name,
                        title = resolvedName,
                        description = context.item.itemMeta,
                        url = result.url,
                        infoHash = null,
                        fileIdx = null,
                        externalUrl = null,
                        ytId = null,
                        behaviorHints = StreamBehaviorHints(
                            null,
                            null,
                            null,
                            null,
                            videoSize = resolvedSize,
                            filename = resolvedName
                        ),
                        addonName = context.item.name,
                        addonId = null
                    )

                    // Update cloud context with the current file
                    val updatedContext = CloudPlaybackContext(context.item, card.key())
                    vm.contentKey?.let { vm.cloudContextStore.put(it, updatedContext) }
                    vm.cloudPlaybackContext = updatedContext

                    // Show the resolved filename
                    vm.mutableUiState().update { it ->
                        it.copy(currentStreamName = resolvedName)
                    }

                    // The last argument is the inverse of isLaunch.
                    StreamResolver.startPlayback(vm, stream, video, !isLaunch)
                }
                else -> {
                    vm.mutableUiState().update { state ->
                        state.copy(
                            errorMessage = vm.appContext.getString(R.string.cloud_library_play_failed),
                            errorDetail = null,
                            showError = true
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.mutableUiState().update { it ->
                it.copy(
                    errorMessage = vm.appContext.getString(R.string.cloud_library_play_failed),
                    errorDetail = null,
                    showError = true
                )
            }
        }
    }

    /**
     * Prefers a local UTF-8 copy with mojibake repaired, because mpv then reads the fixed text
     * rather than the original bytes.
     */
    internal suspend fun cacheSubtitle(
        vm: PlayerViewModel2,
        subtitle: Subtitle,
        titleLabel: String?,
        lang: String?,
        shouldPersist: Boolean
    ) {
        val subtitleToLoad = try {
            val rawContent = SubtitleFetcher.loadSubtitleText(
                vm,
                subtitle.url,
                subtitle.lang,
                subtitle.headers
            )
            val normalizedContent = SubtitleTextFixer.fixMojibake(rawContent).toString()
            val cachedDir = File(vm.appContext.cacheDir, "subtitles").apply { mkdirs() }
            // Any URL containing ".vtt", case-insensitively and anywhere, gives "vtt" (for example
            // "a.VTT?x=1"); everything else is saved as "srt".
            val extension = if (subtitle.url.contains(".vtt", ignoreCase = true)) "vtt" else "srt"
            // The name comes from the subtitle id's hash, so loading the same id again overwrites
            // the same file.
            val cachedFile = File(cachedDir, "mpv_${subtitle.id.hashCode()}.$extension")
            cachedFile.writeText(normalizedContent, Charsets.UTF_8)
            cachedFile.absolutePath
        } catch (e: Exception) {
            Log.w(
                "PlayerViewModel",
                "Failed to cache normalized subtitle for MPV, falling back to URL",
                e
            )
            subtitle.url
        }

        finishSubtitle(vm, subtitle, subtitleToLoad, titleLabel, lang, shouldPersist)
    }

    suspend fun loadMoreItems(
        vm: SearchViewModel,
        isInitial: Boolean
    ) {
        // Discover paging runs only while the search query is blank and a discover catalog with
        // the selected key exists.
        val current = vm.mutableState.value
        if (current.query.isNotBlank()) return

        val catalogMeta = current.discoverCatalogs.find { it.key == current.selectedDiscoverCatalogKey } ?: return

        if (isInitial) {
            // An initial load resets results, pending results and the page to 1 before fetching. A
            // later load only raises the loading-more flag.
            vm.loadMoreRequested = false
            vm.mutableState.update {
                it.copy(
                    discoverLoading = true,
                    discoverResults = emptyList(),
                    pendingDiscoverResults = emptyList(),
                    discoverHasMore = true,
                    discoverPage = 1
                )
            }
        } else {
            vm.mutableState.update { it.copy(discoverLoadingMore = true) }
        }

        // Page numbers are 1-based. With skipStep 20, page 3 gives skip (3-1)*20 = 40, and page 1
        // gives 0.
        val requestedPage = if (isInitial) 1 else current.discoverPage + 1
        val skip = if (requestedPage > 1) (requestedPage - 1) * catalogMeta.skipStep else 0
        // Read from the snapshot taken on entry, so on an initial load this is the list size from
        // before the reset.
        val beforeCount = current.discoverResults.size
        val extraParams = mutableMapOf<String, String>()
        // The genre argument is sent only when a non-blank genre is selected.
        current.selectedDiscoverGenre?.let { genre ->
            if (genre.isNotBlank()) {
                extraParams["genre"] = genre
            }
        }

        val fetchFlow = vm.catalogRepository.fetchCatalog(
            addonBaseUrl = catalogMeta.addonBaseUrl,
            addonId = catalogMeta.addonId,
            addonName = catalogMeta.addonName,
            catalogId = catalogMeta.catalogId,
            catalogName = catalogMeta.catalogName,
            type = catalogMeta.type,
            skip = skip,
            pageSize = catalogMeta.skipStep,
            extraArgs = extraParams,
            supportsSkip = catalogMeta.supportsSkip,
            contentType = CatalogScreen.SEARCH
        )

        // The collector receives the requested page and earlier count to merge the fetched rows
        // into state.
        fetchFlow.collect(CatalogPageCollector(vm, isInitial, beforeCount, requestedPage))
    }

    suspend fun toggleSelection(
        vm: ConfigServerViewModel,
        isEnabled: Boolean,
        contentType: CatalogScreen
    ) {
        val currentSettings = vm.uiState.value
        // Adds or removes the screen's enum name; set semantics make repeated toggles to the same
        // value no-ops.
        val updated = if (isEnabled) {
            currentSettings.customPosterEnabledScreens + contentType.name
        } else {
            currentSettings.customPosterEnabledScreens - contentType.name
        }
        // The saved set is rebuilt from CatalogScreen.entries, so it follows enum declaration
        // order and drops names that match no entry.
        vm.layoutPreferenceDataStore.setCustomPosterEnabledScreens(CatalogScreen.entries.filterTo(LinkedHashSet()) { it.name in updated })
    }

    internal suspend fun fetchAddonData(
        controller: AutoNextController,
        playbackInfo: StreamPlaybackInfo,
        streamKey: String,
        enabled: Boolean,
        context: Context
    ) {
        // Passes straight through to the controller with the same arguments.
        controller.playTorrent(playbackInfo, streamKey, enabled, context)
    }

    internal suspend fun collectCatalogRow(
        source: ChannelSource,
        row: CatalogRow,
        inheritSourceName: Boolean,
        searchViewModel: SearchViewModel,
        homeViewModel: HomeViewModel
    ) {
        // Observes page 1 of the source. Consecutive equal snapshots are dropped before reaching
        // the collector, which starts at index 0, and the call suspends for as long as the flow
        // keeps emitting.
        SnapshotFlows.observe(PageInfoProvider(source, 1))
            .distinctUntilChanged()
            .collect(StreamCollector(0, row, searchViewModel, homeViewModel, inheritSourceName))
    }
}
