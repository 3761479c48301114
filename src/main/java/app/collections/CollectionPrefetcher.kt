/*
 * Moves focus to the item of a pending collection tab once the UI has drawn three frames, then
 * marks the request done by setting the shared index back to -1.
 */
package app.collections

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CollectionFolder

class CollectionPrefetcher(
    private val folder: CollectionFolder,
    private val itemFocusRequesters: Map<String, FocusRequester>,
    private val pendingPrefetchTabIndex: MutableState<Int>,
) {
    suspend fun run() {
        val rawTabIndex = pendingPrefetchTabIndex.value
        if (rawTabIndex < 0) return
        // With 3 sources, a pending index of 7 becomes 2. With no sources, lastIndex is -1, so the
        // index becomes -1 and the request is cleared without waiting.
        val tabIndex = rawTabIndex.coerceAtMost(folder.sources.lastIndex)
        if (tabIndex < 0) {
            pendingPrefetchTabIndex.value = -1
            return
        }
        val key = CatalogRowMapper.sourceKey(folder.sources[tabIndex])
        // Wait three frames before requesting focus on the tab's item.
        withFrameNanos {}
        withFrameNanos {}
        withFrameNanos {}
        try {
            itemFocusRequesters[key]?.requestFocus()
        } catch (e: Exception) { }
        pendingPrefetchTabIndex.value = -1
    }
}
