/*
 * Suspend helpers called from several view models and screens. The home helper picks the preview
 * items of one catalog row and the next regular row that still need ratings, then hands them to
 * HomeRatingsLoader. Several helpers write one boolean per key into a store's dataStore. One ends
 * or keeps open an external-playback session on an EmptyCollector. The Trakt comment helpers
 * change MetaDetailsUiState through compare-and-set loops that drop any update once the state
 * shows a different meta id.
 */
package app.playback

import app.coroutines.n2_2
import addons.AddonsViewModel
import android.util.Log
import b2.z_2
import client.ClientStateViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.ContentIdentifier
import com.sysalin.tv.data.local.PinSettingsRepository
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.Meta
import details.CommentsScope
import details.FocusUtils
import app.playback.MetaDetailsUiState
import app.playback.MetaDetailsViewModel
import home.HomeRatingsCache
import home.HomeRatingsLoader
import home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import locale.LocaleHelper
import app.ui4.HiltAndDataStoreCalls
import app.playback2.AddonRepositoryImpl
import app.playback.TraktCommentsPage
import app.ui.ConfigServerViewModel
import settings.PlaybackSettings
import storage.ClientStateStore
import v4.b_2
import y.j2_2
import kotlin.coroutines.cancellation.CancellationException

object CombineHelper {

    suspend fun refreshCatalogRow(viewModel: HomeViewModel, catalogKey: String, immediate: Boolean) {
        if (!immediate) {
            // Because delay is cancellable, cancelling the caller during this pause stops the
            // refresh before any state changes.
            delay(250)
        }
        // The flag is set before the special-row check, so continue_watching and upcoming_section
        // still turn prefetch on even though they load nothing.
        viewModel.ratingsPrefetchEnabled = true
        if (catalogKey == "continue_watching" || catalogKey == "upcoming_section") {
            return
        }

        val catalogs = viewModel.uiState.value.content.rows
        val rowIndex = catalogs.indexOfFirst { it.key == catalogKey }
        // An unknown key loads nothing, but the prefetch flag stays set.
        if (rowIndex < 0) return

        // The requested row plus the next regular catalog row after it.
        val catalogKeys = mutableListOf(catalogKey)
        // Example: rows [X, continue_watching, Y, Z] with key X give [X, Y]. If no regular row
        // follows, only the requested row is used.
        for (i in (rowIndex + 1) until catalogs.size) {
            val nextKey = catalogs[i].key
            if (nextKey != "continue_watching" && nextKey != "upcoming_section") {
                catalogKeys.add(nextKey)
                break
            }
        }

        // Items with no preview or an id in ratingsLoadedIds are skipped. The cached preview is
        // used when present, and it is skipped if it already has privaViaRatings. Example: previews
        // A, B and C, with A already loaded and B cached with ratings, load only C.
        val itemsToLoad = buildList {
            for (key in catalogKeys) {
                val row = catalogs.find { it.key == key } ?: continue
                for (item in row.itemsState.items) {
                    val itemMeta = item.preview?.takeIf {
                        it.id !in viewModel.ratingsLoadedIds
                    }?.let { it } ?: continue
                    // The cached preview is preferred over the row item, so the loader receives it
                    // when one exists.
                    val details = HomeRatingsCache.cachedPreview(viewModel, itemMeta.id)
                    if (details?.privaViaRatings == null) {
                        add(details ?: itemMeta)
                    }
                }
            }
        }

        // HomeRatingsLoader is not called when there is nothing to load.
        if (itemsToLoad.isEmpty()) return

        HomeRatingsLoader.loadRatings(viewModel, itemsToLoad)
    }

    /**
     * The flag is stored under the key that ClientStateStore.keyFor builds from updated.
     * persistCardDepth and writeIdentifierState use the same pattern with their own stores and
     * keys.
     */
    suspend fun updateClientState(settings: ClientStateViewModel, updated: String, enabled: Boolean) {
        HiltAndDataStoreCalls.x(settings.store.dataStore) { prefs ->
            prefs.e(ClientStateStore.keyFor(updated), enabled)
        }
    }

    suspend fun awaitExternalPlayback(
        tracker: EmptyCollector,
        session: EpisodeSelectCallback,
        skipDetection: Boolean,
    ) {
        // With skipDetection the baseline is 0L. Otherwise zidooBaseline runs on
        // Dispatchers.Default, off the caller's dispatcher.
        val zidoo = if (skipDetection) {
            0L
        } else {
            withContext(Dispatchers.Default) {
                tracker.zidooBaseline(session)
            }
        }

        val result = ZidooPlaybackMonitor.awaitPlayback(3_000L, zidoo)
        // A newer session has replaced this one while waiting.
        if (tracker.activeSession !== session) return

        // This is cleared only after the session check, so a stale call cannot clear the job of a
        // newer session.
        tracker.monitorJob = null

        // With no result while the player's result is still awaited, tracking stays open and
        // nothing is reported or finished here. With no result and nothing awaited, the session is
        // finished without a progress report.
        if (result == null && tracker.awaitingPlayerResult) {
            Log.d(
                "ExtPlaybackTracker",
                "No Zidoo playback detected; waiting for the external player's result",
            )
            return
        }

        result?.let { zidoo ->
            Log.d("ExtPlaybackTracker", "Zidoo monitor: pos=${zidoo.positionMs}ms, dur=${zidoo.durationMs}ms")
            tracker.reportProgress(
                session,
                zidoo.positionMs,
                zidoo.durationMs,
                null,
            )
        }

        // Tracking is finished and activePlayback is cleared before notifyPlaybackEnded. Anything
        // reacting to the notification therefore already sees no active playback.
        tracker.finishTracking()
        tracker.activePlayback.value = null
        tracker.notifyPlaybackEnded()
    }

    /**
     * Each CardDepthSurface has its own key from cardDepthKey, so surfaces are stored
     * independently.
     */
    suspend fun persistCardDepth(
        viewModel: ConfigServerViewModel,
        depth: CardDepthSurface,
        value: Boolean,
    ) {
        val store = viewModel.layoutPreferences
        HiltAndDataStoreCalls.x(store.dataStore) { prefs ->
            prefs.e(store.cardDepthKey(depth), value)
        }
    }

    /**
     * The sequence is: mark comments as loading, fetch page 1, then apply the page or a localized
     * error. Each step is skipped if the screen has moved to another meta. An episode is looked up
     * only when the scope is EPISODE, using the season and episode read after the loading state is
     * set.
     */
    suspend fun loadTraktComments(
        viewModel: MetaDetailsViewModel,
        meta: Meta,
        forceRefresh: Boolean,
    ) {
        val stateFlow = viewModel.uiState
        startLoadingComments(stateFlow, meta, forceRefresh)
        try {
            val state = stateFlow.value
            val episode = if (state.commentsScope == CommentsScope.EPISODE) {
                viewModel.findEpisodeVideo(meta, state.selectedSeason, state.selectedEpisode)
            } else {
                null
            }

            val comments = viewModel.traktCommentsRepository.loadComments(
                meta,
                viewModel.contentType,
                viewModel.contentId,
                episode,
                1,
                forceRefresh,
            )
            updateComments(stateFlow, meta, comments)
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (error: Exception) {
            Log.e("MetaDetailsViewModel", "Failed to load Trakt comments for ${meta.id}: ${error.message}")
            updateCommentsError(
                stateFlow,
                meta,
                LocaleHelper.localizedContext(viewModel.appContext).getString(R.string.detail_comments_error),
            )
        }
    }

    /**
     * compareAndSet retries whenever another writer changed the state between the read and the
     * write. A forced refresh also clears the selected review.
     */
    private fun startLoadingComments(
        stateFlow: MutableStateFlow<MetaDetailsUiState>,
        meta: Meta,
        forceRefresh: Boolean,
    ) {
        while (true) {
            val state = stateFlow.value
            if (state.meta?.id != meta.id) return
            val nextState = state.copy(
                traktComments = emptyList(),
                traktCommentsPage = 0,
                traktCommentsTotalPages = 0,
                isTraktCommentsLoading = true,
                isTraktCommentsLoadingMore = false,
                traktCommentsError = null,
                traktCommentsRequested = true,
                selectedTraktReview = if (forceRefresh) null else state.selectedTraktReview,
            )
            if (stateFlow.compareAndSet(state, nextState)) return
        }
    }

    private fun updateComments(
        stateFlow: MutableStateFlow<MetaDetailsUiState>,
        meta: Meta,
        comments: TraktCommentsPage,
    ) {
        while (true) {
            val state = stateFlow.value
            if (state.meta?.id != meta.id) return
            // The selected review is kept only if its id is in the new page. Example: selected id
            // 7 with page ids [3, 7] keeps the new instance of 7, while ids [3, 5] clear the
            // selection.
            val myReview = state.selectedTraktReview?.let { review ->
                comments.comments.firstOrNull { it.id == review.id }
            }
            val nextState = state.copy(
                traktComments = comments.comments,
                traktCommentsPage = comments.page,
                traktCommentsTotalPages = comments.totalPages,
                isTraktCommentsLoading = false,
                isTraktCommentsLoadingMore = false,
                traktCommentsError = null,
                traktCommentsRequested = true,
                selectedTraktReview = myReview,
            )
            if (stateFlow.compareAndSet(state, nextState)) return
        }
    }

    /**
     * selectedTraktReview is not in this copy, so an error keeps the current selection.
     */
    private fun updateCommentsError(
        stateFlow: MutableStateFlow<MetaDetailsUiState>,
        meta: Meta,
        message: String,
    ) {
        while (true) {
            val state = stateFlow.value
            if (state.meta?.id != meta.id) return
            val nextState = state.copy(
                traktComments = emptyList(),
                traktCommentsPage = 0,
                traktCommentsTotalPages = 0,
                isTraktCommentsLoading = false,
                isTraktCommentsLoadingMore = false,
                traktCommentsError = message,
                traktCommentsRequested = true,
            )
            if (stateFlow.compareAndSet(state, nextState)) return
        }
    }

    /**
     * A repository that is not an AddonRepositoryImpl makes this cast throw ClassCastException.
     */
    suspend fun notifyAddonChange(
        provider: AddonsViewModel,
        event: String,
        force: Boolean,
    ) {
        (provider.repository as AddonRepositoryImpl).setAddonEnabled(event, force)
    }

    /**
     * The stored string is parsed into a map, the entry for surfaceId is replaced or added, and
     * the map is written back as comma-separated id:1 or id:0 pairs. Example: entries 3=true and
     * 5=false with surfaceId 5 enabled become 3:1 and 5:1.
     */
    suspend fun PinSettingsRepository.updatePreferenceMap(prefs: b_2, surfaceId: Int, enabled: Boolean) {
        val map = parsePinEnabledMap(prefs.b(pinEnabledKey) as String?).toMutableMap()
        map[surfaceId] = enabled
        prefs.e(pinEnabledKey, map.entries.joinToString(",") { (id, on) -> "$id:${if (on) "1" else "0"}" })
    }

    suspend fun scrollToTopAndFocus(
        scrollState: j2_2,
        shouldScroll: Boolean,
        focusRequester: z_2,
    ) {
        // When shouldScroll is false, neither the scroll nor the focus request happens.
        if (!shouldScroll) return

        // Scroll back by the current offset, then move focus.
        n2_2.c(scrollState, 0 - scrollState.a.h())
        // Focus is requested only after the scroll call returns, with 2 passed as the retry count.
        FocusUtils.requestFocusWithRetries(2, focusRequester)
    }

    suspend fun requestFocusAfterDelay(shouldFocus: Boolean, focusRequester: z_2) {
        if (!shouldFocus) return
        // When shouldFocus is false, this returns at once without waiting.
        delay(120)
        // runCatching discards any exception thrown by focusRequester.a(), so a failed focus
        // request does not reach the caller.
        runCatching { focusRequester.a() }
    }

    /**
     * Each ContentIdentifier has its own key from identifierKey in the settings' local store.
     */
    suspend fun writeIdentifierState(
        settings: PlaybackSettings,
        identifier: ContentIdentifier,
        enabled: Boolean,
    ) {
        val store = settings.localStore
        HiltAndDataStoreCalls.x(store.dataStore) { prefs ->
            prefs.e(store.identifierKey(identifier), enabled)
        }
    }
}
