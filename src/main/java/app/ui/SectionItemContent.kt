/*
 * Renders one detail-screen cell chosen by kind: 0 is a Contributor, 1 an ExternalLinkOption, and
 * anything else a ProgressUpdate. Each branch gets a FocusRequester for the item's id from the
 * shared focusRequesters map, or through createFocusRequester when the map has none. It passes
 * firstItemFocusRequester only to the first item of the matching list in state. Selecting a cell
 * forwards the item to onSelect.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.playback2.Contributor
import app.playback2.ExternalLinkOption
import app.playback2.ProgressUpdate
import app.ui.compose.createFocusRequester

@Composable
fun LazyItemScope.SectionItemContent(
    kind: Int,
    index: Int,
    items: List<Any>,
    state: DetailUiState,
    upFocusRequester: FocusRequester,
    firstItemFocusRequester: FocusRequester,
    onSelect: (Any) -> Unit,
    focusRequesters: MutableMap<String, FocusRequester>,
) {
    when (kind) {
        0 -> {
            val item = items[index] as Contributor
            val key = item.id
            val focusRequester =
                remember(key) {
                    // Because the value is remembered per key, later changes to the map's entry
                    // for this id do not reach a cell that is already composed.
                    focusRequesters[key] ?: createFocusRequester(key, focusRequesters)
                }
            // Only the first entry of the state list takes the initial focus
            val initialFocusRequester =
                if (key == state.contributors.firstOrNull()?.id) firstItemFocusRequester else null
            ContributorItem(item, focusRequester, upFocusRequester, initialFocusRequester) { onSelect(item) }
        }

        1 -> {
            val item = items[index] as ExternalLinkOption
            val key = item.id
            val focusRequester =
                remember(key) {
                    focusRequesters[key] ?: createFocusRequester(key, focusRequesters)
                }
            val initialFocusRequester =
                if (key == state.externalLinks.firstOrNull()?.id) firstItemFocusRequester else null
            ExternalLinkItem(item, focusRequester, upFocusRequester, initialFocusRequester) { onSelect(item) }
        }

        else -> {
            val item = items[index] as ProgressUpdate
            val key = item.id
            val focusRequester =
                remember(key) {
                    focusRequesters[key] ?: createFocusRequester(key, focusRequesters)
                }
            val initialFocusRequester =
                if (key == state.progressUpdates.firstOrNull()?.id) firstItemFocusRequester else null
            ProgressUpdateItem(item, focusRequester, upFocusRequester, initialFocusRequester) { onSelect(item) }
        }
    }
}
