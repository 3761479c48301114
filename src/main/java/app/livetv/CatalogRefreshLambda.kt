/*
 * Suspend helpers that refresh Live TV data under a mutex, move focus to rows after waiting a few
 * frames, and request enrichment for placeholder rows in view. retryWhenFolderSwitched sets
 * holdRetryAfterOverlayClose after focusing, which blocks repeats; releaseAfterClose refocuses and
 * clears it once the channel sink is Closed.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.collections.CollectionEditorUiState
import app.home3.CatalogPlaceholder
import app.home3.CatalogRowEntry
import app.home3.HomeUiState
import app.ui.theme2.ChannelSink
import app.ui.theme2.ChannelState
import com.sysalin.tv.domain.model.legacyKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

private suspend fun refreshLiveTv(repo: LiveTvRepository) {
    // The stored value and the fetched entries are applied while holding repo.mutex, so refreshes
    // that take the same lock run one at a time.
    repo.mutex.withLock {
        repo.applyRefresh(repo.store.data.first(), repo.fetchEntries())
    }
}

internal suspend fun refreshGroupsAndRetry(
    rowListStates: Map<String, LazyListState>,
    groupKey: String,
    rowFR: Map<String, FocusRequester>,
) {
    // Two frames pass before scrolling and focusing; a requester that is not yet attached makes
    // requestFocus throw, which runCatching discards.
    repeat(2) { withFrameNanos { } }
    rowListStates[groupKey]?.scrollToItem(0, 0)
    rowFR[groupKey]?.let { requester -> runCatching { requester.requestFocus() } }
}

private suspend fun retryWhenFolderSwitched(
    rowItems: List<Any>,
    holdRetryAfterOverlayClose: MutableState<Boolean>,
    rowRetry_FR: FocusRequester,
) {
    if (rowItems.isEmpty()) return
    if (holdRetryAfterOverlayClose.value) return
    repeat(2) { withFrameNanos { } }
    runCatching {
        rowRetry_FR.requestFocus()
        // Runs only if requestFocus did not throw, so a failed attempt is tried again on the next
        // call.
        holdRetryAfterOverlayClose.value = true
    }
}

private suspend fun releaseAfterClose(
    channelVm: ChannelSink,
    holdRetryAfterOverlayClose: MutableState<Boolean>,
    rowRetry_FR: FocusRequester,
) {
    if (!holdRetryAfterOverlayClose.value) return
    if (channelVm.currentValue != ChannelState.Closed) return
    repeat(2) { withFrameNanos { } }
    runCatching { rowRetry_FR.requestFocus() }
    // Cleared even when the focus request failed.
    holdRetryAfterOverlayClose.value = false
}

private suspend fun retryHeldKey(
    rowRetryTarget: MutableState<String?>,
    collectionsState: MutableState<CollectionEditorUiState>,
    rowFR: Map<String, FocusRequester>,
) {
    if (collectionsState.value.showFolderEditor) return
    val key = rowRetryTarget.value ?: return
    repeat(3) { withFrameNanos { } }
    try { rowFR[key]?.requestFocus() } catch (_: Exception) { }
}

private suspend fun enrichPlaceholders(
    enrichNonceMap: MutableState<List<CatalogPlaceholder>>,
    homeUi: HomeUiState,
    enrichRequest: MutableState<(String) -> Unit>,
    vr: Pair<Int, Int>,
) {
    val firstIdx = vr.first
    val lastIdx = vr.second
    // A negative last index means nothing is visible.
    if (lastIdx < 0) return

    // Short pause before scanning the visible rows.
    delay(240L)

    val rowList = enrichNonceMap.value
    // Rows shown ahead of the catalog rows shift the catalog indices.
    val baseOffset = (if (homeUi.leadingRowVisible && homeUi.leadingRowItems.isNotEmpty()) 1 else 0) +
        (if (homeUi.secondaryRowVisible && homeUi.secondaryRowItems.isNotEmpty()) 1 else 0)

    // Scans one row past the visible range; with both leading rows shown, baseOffset is 2 and the
    // range 3..5 reads entries 1 to 4, while out-of-range indices give null and are skipped.
    for (i in maxOf(firstIdx, 0)..(lastIdx + 1)) {
        val entry = rowList.getOrNull(i - baseOffset) as? CatalogRowEntry ?: continue
        val row = entry.row
        if (!row.isLoading) continue
        if (row.items.firstOrNull()?.id?.startsWith("__placeholder_") == true) {
            enrichRequest.value(legacyKey(row))
        }
    }
}
