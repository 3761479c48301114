/*
 * Renders one row of a lazy list of keys as a LoadingButton, showing the key, whether it equals
 * selectedKey and its load status. A row is clickable only when its key is in selectedKeys and its
 * status is SUCCESS, which is assumed when the key has no entry. Each row binds a focus requester
 * from trackIds and reports focus changes through FocusIndexTracker, both keyed by a shifted
 * index.
 */
package app.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.ui4.LoadState
import app.ui4.LoadingButton
import app.ui4.SourceChipItem

internal class SubtitleItemRenderer(
    private val items: List<String>,
    private val statusByKey: LinkedHashMap<String, SourceChipItem>,
    private val selectedKeys: List<String>,
    private val reversed: Boolean,
    private val selectedKey: String?,
    private val onSelect: (String?) -> Unit,
    private val trackIds: List<FocusRequester>,
    private val focusState: MutableState<Boolean>,
    private val selectionState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val key = items[index]
        val status = statusByKey[key]?.status ?: LoadState.SUCCESS
        val isSelectable = key in selectedKeys && status == LoadState.SUCCESS
        // Focus requesters are offset by the header entries that precede the list
        val focusIndex = if (reversed) index + 2 else index + 1
        val isSelected = selectedKey == key
        // Remembered on the selectable flag, callback and key, so the click action is rebuilt only
        // when one of them changes.
        val onClick = remember(isSelectable, onSelect, key) {
            SourceSelectAction(0, onSelect, key, isSelectable)
        }
        // trackIds must be longer than items by the shift; for example, ten items in reversed mode
        // need twelve requesters, or this lookup throws.
        val focusModifier = Modifier.focusRequester(trackIds[focusIndex])
        val focusHandler = remember(focusIndex) {
            FocusIndexTracker(focusIndex, focusState, selectionState, 1)
        }
        LoadingButton(
            key,
            isSelected,
            status,
            isSelectable,
            onClick,
            focusModifier.onFocusChanged(focusHandler)
        )
    }
}
