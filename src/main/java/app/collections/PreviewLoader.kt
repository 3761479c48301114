/*
 * Enriches a focused preview after a 350 ms debounce. It starts the full metadata load once per
 * id, then uses the settings and the folder layout to decide whether TMDB and stream-based
 * enrichment may run. Results reach the view model through updateEnrichment, loadTrailer and
 * updatePreviewItem. Outcomes are recorded in failedIds, attemptedIds and focusedRequestId.
 * focusedRequestId is set only for the modern follow-layout hero and is cleared on each return
 * path if it still holds this id.
 */
package app.collections

import androidx.lifecycle.viewModelScope
import app.data.LoadState
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PreviewLoader(private val viewModel: HomeViewModel, private val preview: MetaPreview) {

    suspend fun CoroutineScope.load() {
        // Debounce before loading
        delay(350)

        // Start the full metadata load once per item
        if (viewModel.requestedPreviewIds.add(preview.id)) {
            // This is launched in viewModelScope rather than the receiver scope, so it keeps
            // running if this load's coroutine is cancelled.
            viewModel.viewModelScope.launch { viewModel.loadFullMeta(preview) }
        }

        val settingsFlow = viewModel.settingsRepo.tmdbSettings
        val appSettings = settingsFlow.first()
        // This cast requires folderState to hold a FolderDetailUiState at this point.
        val folderLayout = (viewModel.folderState.value as FolderDetailUiState).homeLayout
        // Only the MODERN layout depends on modernHomeEnabled. For example, MODERN with that
        // setting off yields false, so TMDB stays off even when it is enabled.
        val layoutAllowsEnrichment = folderLayout != HomeLayout.MODERN || appSettings.modernHomeEnabled
        val tmdbEnabled = appSettings.enabled && layoutAllowsEnrichment
        val streamEnrichmentEnabled = viewModel.preferences.hasStreams.first()
        val previewFocusPolicy = (viewModel.folderState.value as FolderDetailUiState).viewMode

        // Track the focused ID only when enrichment will run and the
        // follow-layout modern hero is shown.
        val heroActive = (tmdbEnabled || streamEnrichmentEnabled) &&
            previewFocusPolicy == FolderViewMode.FOLLOW_LAYOUT &&
            folderLayout == HomeLayout.MODERN
        if (heroActive) {
            viewModel.focusedRequestId.value = preview.id
        }

        // When neither source may run, the id is marked failed at once.
        if (!(tmdbEnabled || streamEnrichmentEnabled)) {
            viewModel.failedIds.value = viewModel.failedIds.value + preview.id
            if (viewModel.focusedRequestId.value == preview.id) viewModel.focusedRequestId.value = null
            return
        }

        val enrichment = if (!tmdbEnabled) null else {
            // Lookup or fetch failures become null, falling through to stream enrichment or
            // failure; a cancelled load is rethrown.
            val tmdbId = runCatching {
                viewModel.metaRepo2.findTmdbId(preview.id, preview.apiType, null)
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
            if (tmdbId == null) null else runCatching {
                viewModel.metaRepo.fetchEnrichment(tmdbId = tmdbId, type = preview.type, language = appSettings.language)
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        }

        // TMDB gave nothing and there is no stream path left. The id is marked failed only if no
        // enrichment was cached before, so an earlier success is kept.
        if (enrichment == null && !streamEnrichmentEnabled) {
            if (!viewModel.enrichmentCache.value.containsKey(preview.id)) {
                viewModel.failedIds.value = viewModel.failedIds.value + preview.id
            }
            if (viewModel.focusedRequestId.value == preview.id) viewModel.focusedRequestId.value = null
            return
        }

        viewModel.attemptedIds.add(preview.id)

        if (enrichment != null) {
            viewModel.updateEnrichment(preview.id, CatalogRowsState(enrichment = enrichment, appSettings = appSettings, viewModel = viewModel))
        }
        if (enrichment != null) {
            // Only the first trailer that carries a ytId is used. It is loaded only when no
            // trailer is cached for this id.
            val trailerId = enrichment.trailers.mapNotNull { it.ytId }.firstOrNull()
            if (trailerId != null && !viewModel.trailerCache.value.containsKey(preview.id)) {
                viewModel.trailerIdsA.remove(preview.id)
                viewModel.trailerIdsB.remove(preview.id)
                // This clears the id from both trailer id sets and raises trailerRetryCount when
                // this id was the last trailer, before loading it again.
                if (viewModel.lastTrailerId == preview.id) viewModel.trailerRetryCount++
                val target = (viewModel.folderState.value as FolderDetailUiState).tabs.asSequence()
                    .mapNotNull { it.catalogRow?.items?.firstOrNull { item -> item.id == preview.id } }
                    .firstOrNull()
                // The item is searched for across every tab's catalog row to supply its name, year
                // and type. If no tab holds it, no trailer is loaded.
                if (target != null) {
                    viewModel.loadTrailer(mediaId = target.id, title = target.name, year = target.releaseInfo, type = target.apiType, ytId = trailerId)
                }
            }
        }

        // For example, with enrichment present, useArtwork off and a blank logo, this is true:
        // stream metadata is fetched but may not override artwork. Without enrichment, the fetched
        // meta may override artwork.
        val tmdbArtworkOverride = enrichment != null && !appSettings.useArtwork && preview.logo.isNullOrBlank()
        val needsCinemeta = streamEnrichmentEnabled && (enrichment == null || tmdbArtworkOverride)
        if (needsCinemeta) {
            // Suspends until the first emission that is not a LoadState.
            val hydrated = viewModel.addonRepository.getMeta(preview.apiType, preview.id, preview.sourceAddonBaseUrl).first { it !is LoadState }
            if (hydrated is LoadSuccess) {
                val meta = hydrated.data as Meta
                if (tmdbArtworkOverride) {
                    viewModel.updateEnrichment(preview.id, MetaUpdate(meta, allowArtworkOverride = false))
                } else {
                    viewModel.updateEnrichment(preview.id, MetaUpdate(meta, allowArtworkOverride = true))
                }
            } else if ((hydrated as? StreamsError)?.code != -9999) {
                if (!viewModel.enrichmentCache.value.containsKey(preview.id)) {
                    viewModel.failedIds.value = viewModel.failedIds.value + preview.id
                }
            }
        }

        // This is cleared only if no later load has replaced the id.
        if (viewModel.focusedRequestId.value == preview.id) viewModel.focusedRequestId.value = null

        // Folder state is read again after the suspensions above, so the item comes from the
        // current tabs.
        val currentTabItems = (viewModel.folderState.value as FolderDetailUiState).tabs.asSequence()
            .mapNotNull { it.catalogRow?.items?.firstOrNull { item -> item.id == preview.id } }
            .firstOrNull()
        if (currentTabItems != null) {
            viewModel.updatePreviewItem(currentTabItems, preview.id)
        }

        // The id is added a second time after the earlier add. refreshPreviewState then runs once
        // all updates for this id are made.
        viewModel.attemptedIds.add(preview.id)
        viewModel.refreshPreviewState()
    }
}
