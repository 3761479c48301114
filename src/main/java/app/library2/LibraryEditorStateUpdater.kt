/*
 * Three suspend function objects each write one input into the view model's UI state flow: poster
 * card size, selected list key and selected filter keys. When the input already matches the state,
 * each returns the current object unchanged. The key and filter updaters pass their new copy
 * through recomputeDerivedState, so derived state is rebuilt only on a real change.
 */
package app.library2

import kotlinx.coroutines.flow.update

class LibraryEditorStateUpdater(
    private val viewModel: LibraryViewModel
) : suspend (Pair<Int, Int>) -> Unit {
    /**
     * t.first is the width and t.second the corner radius. For example, (120, 8) against a state
     * that already holds 120 and 8 keeps current.
     */
    override suspend fun invoke(t: Pair<Int, Int>) {
        viewModel.uiStateFlow.update { current ->
            if (current.posterCardWidthDp == t.first &&
                current.posterCardCornerRadiusDp == t.second
            ) {
                current
            } else {
                current.copy(
                    posterCardWidthDp = t.first,
                    posterCardCornerRadiusDp = t.second
                )
            }
        }
    }
}

class LibraryListKeyStateUpdater(
    private val viewModel: LibraryViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(key: String) {
        viewModel.uiStateFlow.update { current ->
            if (current.selectedListKey == key) {
                current
            } else {
                // The equality check above means recomputation runs only when the key actually
                // differs.
                viewModel.recomputeDerivedState(current.copy(selectedListKey = key))
            }
        }
    }
}

class LibraryFilterKeysStateUpdater(
    private val viewModel: LibraryViewModel
) : suspend (Set<String>) -> Unit {
    override suspend fun invoke(keys: Set<String>) {
        viewModel.uiStateFlow.update { current ->
            if (current.selectedFilterKeys == keys) {
                current
            } else {
                // Set equality ignores order, so the same keys in another order count as no
                // change.
                viewModel.recomputeDerivedState(current.copy(selectedFilterKeys = keys))
            }
        }
    }
}
