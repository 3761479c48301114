package app.collections

import androidx.compose.foundation.lazy.LazyListState
import app.home3.HomeScreenFocusState

class CollectionLoadingLambda(
    private val viewModel: HomeScreenFocusState,
    private val mutableState: LazyListState
) {
    // Restores the saved scroll position unless the list is already there
    suspend fun invoke() {
        val i = viewModel.verticalScrollIndex
        val it = viewModel.verticalScrollOffset
        if (mutableState.firstVisibleItemIndex == i && mutableState.firstVisibleItemScrollOffset == it) {
            return
        }
        // Index 0 with offset 0 is also restored, since the list may sit further down.
        if (i > 0 || it > 0 || (i == 0 && it == 0)) {
            mutableState.scrollToItem(i, it)
        }
        return 
    }
}
