/*
 * Chooses the EPG row to select, scrolls a lazy list close to it and then moves focus.
 * scrollToSelection writes the chosen index into listState and sets seenState, so later runs take
 * focus only while flagState is true. It then scrolls, waits two frames and requests focus.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.focus.FocusRequester
import app.livetv2.EpgAssignment
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class ScrollToSelectionLoader(
    private val items: List<EpgRow>,
    private val scroller: LazyListState,
    private val target: EpgAssignment?,
    private val fallback: EpgAssignment?,
    private val query: String,
    private val listState: MutableIntState,
    private val flagState: MutableState<Boolean>,
    private val seenState: MutableState<Boolean>,
    private val completion: FocusRequester,
    private val callback: FocusRequester,
) {
    /**
     * Records the selected row in [listState], scrolls the list near it and,
     * when needed, requests focus on [completion] (or on [callback] for an
     * empty list).
     */
    suspend fun CoroutineScope.scrollToSelection() {
        val selected = when {
            items.isEmpty() -> 0
            else -> {
                // Matching on both source id and xmltv id finds the row for target, or for
                // fallback when target is null. The result is -1 when neither is set or no row
                // matches.
                val identityIndex = (target ?: fallback)?.let { wanted ->
                    items.indexOfFirst { it.source.sourceId == wanted.sourceId && it.entry.xmltvId == wanted.xmltvId }
                } ?: -1
                when {
                    identityIndex >= 0 -> identityIndex
                    else -> {
                        val defaultQuery = query.lowercase(Locale.ROOT)
                        // Without an id match, the first row whose lowercased name sorts at or
                        // after the query wins. For example, query "b" over "alpha" and "bravo"
                        // picks 1. If no row qualifies, the last row is used.
                        val firstAtOrAfter = items.indexOfFirst { it.entry.displayName().lowercase(Locale.ROOT) >= defaultQuery }
                        if (firstAtOrAfter >= 0) firstAtOrAfter else items.lastIndex
                    }
                }
            }
        }
        listState.intValue = selected
        // Focus is taken on the first run, or on any run while flagState is true.
        val shouldInvoke = flagState.value || !seenState.value
        seenState.value = true
        if (items.isEmpty()) {
            if (shouldInvoke) {
                // Any exception thrown by requestFocus is discarded.
                runCatching { callback.requestFocus() }
            }
            return
        }
        // Scrolling to four rows before the selection keeps context above it. Near the top this
        // clamps to 0, so selected 2 scrolls to 0.
        scroller.scrollToItem((selected - 4).coerceAtLeast(0), 0)
        repeat(2) {
            // Let two frames pass before requesting focus.
            withFrameMillis { }
        }
        if (shouldInvoke) {
            runCatching { completion.requestFocus() }
        }
    }
}
