/*
 * Runs one of six suspend actions chosen by caseIndex, and each branch casts the shared
 * constructor fields (receiver, target, extra, payload, scope) to the types it expects. The
 * branches scroll a catalog list to an item and focus it, apply watched mutations under a
 * per-profile mutex, load a Trakt list's movies and shows under a semaphore, toggle one episode's
 * watched state in a detail view model, restore saved home-screen focus, or run two home loads in
 * parallel. One field means different things in different branches, so callers must fill the
 * fields to match the branch they select, or the casts throw.
 */
package app.catalog

import app.home3.ContentLookupLambda
import app.home3.HomeScreenFocusState
import app.home3.HomeViewModel
import app.home3.ProgressSeedLoader
import app.lazylayout.LazyListState
import app.playback2.TraktLibraryRepository
import app.playback2.ProgressRepositoryImpl
import app.playback2.SortComparator
import app.playback2.SortComparator2
import app.flow.WatchProgressRepository
import app.runtime.CoroutineRunner
import app.runtime.MutableState
import app.sync.MutexProvider
import app.sync.util.withAppLocale
import app.tmdb.CatalogState
import app.ui.detail.ActionTask
import app.ui.detail.DetailViewModel
import app.ui.detail.RetryHelper
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchedMutationKey
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import retry.FocusRequester2

// Holds several coroutine actions; caseIndex selects which one runs.
class WatchStateActionLambda(
    private val caseIndex: Int,
    private val profileId: Int,
    private val itemId: Any?,
    private val payload: Any?,
    private val receiver: Any?,
    private val target: Any?,
    private val extra: Any?,
    private val season: Int,
    private val index: Int,
    private val scope: Any?,
) {
    suspend fun invokeSuspend(): Any? {
        // Any caseIndex other than 0 through 4, negatives included, runs caseFive.
        return when (caseIndex) {
            0 -> caseZero()
            1 -> caseOne()
            2 -> caseTwo()
            3 -> caseThree()
            4 -> caseFour()
            else -> caseFive()
        }
    }

    private suspend fun caseZero(): Any? {
        val requester = receiver as FocusRequester2
        val id = itemId as String?
        val state = target as MutableState<Boolean>
        // The flag is reported false and nothing scrolls unless profileId is positive and the id
        // is non-blank.
        if (profileId <= 0 || id == null || id.isBlank()) {
            state.value = false
            return Unit
        }
        val metas = (payload as CatalogState).items
        // Only the first match counts: if items at positions 3 and 7 share the id, the list
        // scrolls to 3.
        val position = metas.indexOfFirst { (it as MetaPreview).id == id }
        if (position < 0) {
            state.value = false
            return Unit
        }
        // The flag turns true once the item is found, before scrolling, so it stays true even if
        // the scroll fails.
        state.value = true
        val listState = extra as LazyListState
        // runCatching swallows a scroll failure, so the focus request below still runs.
        runCatching { listState.scrollToItem(position, 0) }
        // The second request, with 3, runs only when the first, with 2, returns false.
        if (!RetryHelper.tryRequestFocus(2, requester)) {
            RetryHelper.tryRequestFocus(3, requester)
        }
        return Unit
    }

    private suspend fun caseOne(): Any? {
        val provider = receiver as MutexProvider
        // The lock comes from the provider for this profileId, and the finally block releases it
        // even when applyWatchedMutations throws.
        val mutex = MutexProvider.mutexFor(provider, profileId)
        @Suppress("UNCHECKED_CAST")
        val list = target as List<Pair<Int, Int>>
        val contentId = extra as String
        mutex.lock()
        try {
            // Each (season, episode) pair becomes one key, so an empty list is still passed on as
            // an empty key list.
            val keys = list.map { (season, episode) ->
                WatchedMutationKey(contentId, season, episode)
            }
            return provider.applyWatchedMutations(profileId, keys)
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun caseTwo(): Any? {
        val sem = receiver as Semaphore
        val tab = target as LibraryListTab
        val source = extra as TraktLibraryRepository
        // A permit is held for the whole load and released in finally, including on the early
        // empty return.
        sem.acquire()
        try {
            val traktListId = tab.traktListId
            // A numeric traktListId takes precedence over slug, and if both are null or blank the
            // tab gets an empty list with no fetch.
            val listId: String? = traktListId?.toString() ?: tab.slug
            if (listId == null || listId.isBlank()) {
                return tab.key to emptyList<Any>()
            }
            val movies = TraktLibraryRepository.fetchListItems(source, listId, "movie", tab.key, tab.sortBy, tab.sortHow)
            val shows = TraktLibraryRepository.fetchListItems(source, listId, "show", tab.key, tab.sortBy, tab.sortHow)
            // Movies and shows are merged first, so one sort orders the combined list.
            val sorted = (movies + shows).sortedWith(
                SortComparator2(SortComparator(0), 2)
            )
            return tab.key to sorted
        } finally {
            sem.release()
        }
    }

    private suspend fun caseThree(): Any? {
        val id = itemId as String
        val viewModel = receiver as DetailViewModel
        val video = target as Video
        val meta = extra as Meta
        val key = season to profileId
        val flow = viewModel._uiState
        val repository = viewModel.progressRepository
        val unwatchedKeys = viewModel.pendingUnwatchedEpisodes
        val watchedKeys = viewModel.pendingWatchedEpisodes
        // The compare-and-set loop retries until the id is added without overwriting a concurrent
        // change to the state.
        while (true) {
            val value = flow.value
            if (flow.compareAndSet(value, value.copy(episodeIdsUpdating = value.episodeIdsUpdating + id))) break
        }
        val progress = flow.value.episodeProgress[key]
        // The episode counts as watched if its progress is completed or its key is in
        // watchedEpisodes, and the branch below flips that state.
        val watched = (progress != null && progress.isCompleted()) ||
            flow.value.watchedEpisodes.contains(key)
        try {
            if (watched) {
                // The key moves between the pending sets before the repository call, so afterwards
                // it sits only in the set for the new state.
                watchedKeys.remove(key)
                unwatchedKeys.add(key)
                val contentId = viewModel.itemId
                (repository as ProgressRepositoryImpl).removeEpisodeProgress(contentId, video.id, season, profileId)
                val string = viewModel.context.withAppLocale().getString(R.string.detail_episode_marked_unwatched)
                viewModel.showMessage(string, false)
            } else {
                unwatchedKeys.remove(key)
                watchedKeys.add(key)
                val progress1 = viewModel.buildEpisodeProgress(meta, video)
                repository.upsert(progress1)
                val string = viewModel.context.withAppLocale().getString(R.string.detail_episode_marked_watched)
                viewModel.showMessage(string, false)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still cancels, while other errors are
            // shown as an error message using their text or a fallback string.
            if (e is CancellationException) throw e
            val message = e.message
                ?: viewModel.context.getString(R.string.detail_error_update_episode_watched_failed)
            viewModel.showMessage(message, true)
        } finally {
            // The id leaves episodeIdsUpdating whether the update succeeded, failed or was
            // cancelled.
            while (true) {
                val value = flow.value
                if (flow.compareAndSet(value, value.copy(episodeIdsUpdating = value.episodeIdsUpdating - id))) break
            }
        }
        return Unit
    }

    private suspend fun caseFour(): Any? {
        val focus = scope as HomeScreenFocusState
        val state = extra as MutableState<Boolean>
        // Focus is restored at most once, because a true flag skips everything.
        if (state.value) return Unit
        val id = focus.focusedItemKey ?: return Unit
        // A restore needs saved focus and a requester registered under the focused key, and
        // otherwise nothing happens.
        if (!focus.hasSavedFocus) return Unit
        @Suppress("UNCHECKED_CAST")
        val requester = (payload as Map<String, FocusRequester2>)[id] ?: return Unit

        // Run the wait task twice before requesting focus.
        var attempt = 0
        while (attempt < 2) {
            CoroutineRunner.forContext(coroutineContext).runTask(ActionTask(16))
            attempt++
        }

        // A throwing requestFocus counts as failure, and only success sets the flag and records
        // the id in target.
        val ok = runCatching { requester.requestFocus() }.getOrDefault(false)
        if (ok) {
            state.value = true
            (target as MutableState<String?>).value = id
        }
        return Unit
    }

    private suspend fun caseFive(): Any? {
        val id = itemId as String
        val homeVm = target as HomeViewModel
        val sc = scope as CoroutineScope
        val text = extra as String
        // Both loads start on sc before either is awaited, so they run concurrently, and the
        // result pairs the seed result with the lookup result.
        val seed = sc.async { ProgressSeedLoader(homeVm, id, index, text, profileId).load() }
        val lookup = sc.async { ContentLookupLambda(homeVm, id, text, 1).invoke() }
        val seedResult = seed.await()
        val lookupResult = lookup.await()
        return seedResult to lookupResult
    }
}
