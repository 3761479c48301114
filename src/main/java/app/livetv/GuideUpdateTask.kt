package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.ondemand.CatalogRepository
import app.sync.WatchProgressStore
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

/** Rebuilds the guide from the current settings while holding the repository lock. */
internal suspend fun refreshGuide(repo: LiveTvRepository) {
    repo.mutex.withLock {
        repo.showProgress("Updating guide…")
        val settings = repo.settingsStore.settings.first()
        val channels = repo.loadChannels()
        repo.rebuildGuide(settings, channels)
        repo.status.value = LiveTvStatus(loading = false, loadedOnce = true)
    }
}

/**
 * Waits two frames and then requests focus, unless everything is shown
 * or one of the flags is already set.
 */
internal suspend fun waitAndRetry(
    vm: app.search.SearchViewModel,
    showFocus: androidx.compose.runtime.MutableState<Boolean>,
    showPress: androidx.compose.runtime.MutableState<Boolean>,
    focusRequester: FocusRequester,
) {
    if (vm.showingAll) return
    if (showFocus.value || showPress.value) return
    repeat(2) { withFrameNanos { } }
    focusRequester.runCatching { requestFocus() }
}

/** Prefetches catalog items, then loads details for the first items of the first catalogs. */
internal suspend fun prefetchCatalogs(repo: CatalogRepository) {
    // Prefetch the first items of every catalog, flushing after every sixth one.
    var warmed = 0
    for ((cat, _) in repo.catalogs) {
        val items = repo.catalogItems[cat.compositeKey()] ?: emptyList()
        for (it in items.take(12)) {
            // Lets cancellation stop the loop between items.
            coroutineContext.ensureActive()
            // add() is false for a key already prefetched, so each item is prefetched once and
            // only new prefetches count toward warmed.
            if (repo.prefetchedKeys.add(it.key())) {
                repo.prefetch(it, false)
                // Flushes after every sixth new prefetch. With 14 new items it flushes at 6 and
                // 12, and the flush after the loop sends the last 2.
                if (++warmed % 6 == 0) repo.flushUpdates()
            }
        }
    }
    if (warmed > 0) repo.flushUpdates()
    // Load details for items that have a source and are not loaded yet.
    var detailed = 0
    for ((cat, _) in repo.catalogs.take(3)) {
        val items = repo.catalogItems[cat.compositeKey()] ?: emptyList()
        for (item in items.take(6)) {
            coroutineContext.ensureActive()
            // Skips items with no detail source and items whose details are already loaded.
            if (item.key() !in repo.detailSources || item.key() in repo.loadedDetails) continue
            repo.loadDetails(item.key())
            detailed++
        }
    }
    if (detailed > 0) repo.flushUpdates()
}

/** Updates the keep-last count of one rule, saves, then enforces it outside the lock. */
internal suspend fun applyKeepLast(
    sched: app.recording.LiveTvRecScheduler,
    ruleId: String,
    keepLast: Int,
) {
    sched.mutex.withLock {
        sched.rules.value = sched.rules.value.map {
            if (it.id == ruleId) it.copy(keepLast = keepLast) else it
        }
        sched.saveSchedules()
    }
    // Runs after the lock is released, once the new count has been saved.
    sched.enforceKeepLast(ruleId)
}

/** Saves entries for a profile while holding that profile's lock. */
internal suspend fun saveWatchProgress(
    store: WatchProgressStore,
    profileId: Int,
    entries: Collection<app.sync.WatchEntry>,
) = WatchProgressStore.mutexFor(store, profileId).withLock {
    store.save(profileId, entries)
}

/** Moves the focused index onto a visible row, waits two frames and requests focus. */
internal suspend fun syncRowPosition(
    gs: LazyListState,
    top: MutableIntState,
    fr: FocusRequester,
) {
    val visible = gs.layoutInfo.visibleItemsInfo.map { it.index }
    // If the focused index has scrolled out of view, it moves to the first visible row. With
    // nothing laid out, the list scrolls to the top and the index becomes 0.
    if (top.intValue !in visible) {
        if (visible.isEmpty()) gs.scrollToItem(0, 0)
        top.intValue = visible.firstOrNull() ?: 0
    }
    repeat(2) { withFrameNanos { } }
    // Any exception from requestFocus is caught and discarded.
    fr.runCatching { requestFocus() }
}
