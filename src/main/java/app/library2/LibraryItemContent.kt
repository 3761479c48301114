/*
 * Renders one of two lazy-grid header items from the view model's UI state. Reading tabState.value
 * during composition means each item recomposes when the state changes.
 */
package app.library2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.ui.library.ViewModelActionRef

// kind 0 renders the library header section; any other kind renders the action bar.
internal class LibraryItemContent(
    private val kind: Int,
    private val owner: LibraryViewModel,
    private val tabState: State<LibraryUiState>,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope): Unit = when (kind) {
        0 -> {
            // remember(owner) keeps one query-change callback per view model across
            // recompositions.
            LibraryHeaderSection(tabState.value.cloudSearchQuery, remember(owner) { owner::onCloudSearchQueryChange }, currentComposer, 0)
        }
        else -> {
            // The third argument is true only when the state holds list-management capabilities;
            // both callbacks are remembered per view model.
            LibraryActionBar(
                tabState.value.pendingOperation,
                tabState.value.isSyncing,
                tabState.value.listManagement != null,
                remember(owner) { ViewModelActionRef(owner as Any, 14) } as () -> Unit,
                remember(owner) { ViewModelActionRef(owner as Any, 15) } as () -> Unit,
                currentComposer, 0,
            )
        }
    }
}
