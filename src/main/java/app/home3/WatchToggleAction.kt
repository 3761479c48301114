/*
 * Handles a watched toggle on a home item. For movies it marks the content key pending and
 * launches a mark-watched job; for series or tv items it also flips the watched flag
 * optimistically before launching the follow-up effect. Keys already pending are ignored, and the
 * selection is cleared on every path.
 */
package app.home3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.player.AvatarEntitlementEffect
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WatchToggleAction(val isMovie: Boolean, val viewModel: HomeViewModel, val item: MetaPreview, val selectedItemState: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        val viewModel = this.viewModel
        val uiState = viewModel.uiState
        val item = this.item
        // With isMovie set, only items whose apiType is movie, ignoring case, do anything; other
        // types fall through to clearing the selection.
        if (this.isMovie) {
            if (item.apiType.equals("movie", true)) {
                val contentKey = contentKey(item.id, item.apiType)
                // The pending set stops a second tap from launching duplicate work while the key
                // stays in pendingWatchedKeys.
                if (!uiState.value.pendingWatchedKeys.contains(contentKey)) {
                    uiState.update { it.copy(pendingWatchedKeys = it.pendingWatchedKeys + contentKey) }
                    viewModel.viewModelScope.launch(block = MarkMovieWatchedWork(viewModel, contentKey, item, null, 0))
                }
            }
        } else if (item.apiType.equals("series", true) || item.apiType.equals("tv", true)) {
            val contentKey2 = contentKey(item.id, item.apiType)
            if (!uiState.value.pendingWatchedKeys.contains(contentKey2)) {
                // A missing entry counts as not watched, so the first toggle marks it watched; the
                // old value goes to the effect.
                val isSeriesMarked = uiState.value.watchedItems[contentKey2] == true
                // Mark the key as in flight and optimistically flip its watched status
                uiState.update {
                    it.copy(
                        watchedItems = it.watchedItems + (contentKey2 to !isSeriesMarked),
                        pendingWatchedKeys = it.pendingWatchedKeys + contentKey2
                    )
                }
                viewModel.viewModelScope.launch(block = AvatarEntitlementEffect(viewModel, isSeriesMarked, item, contentKey2, null))
            }
        }
        selectedItemState.value = null
    }
}
