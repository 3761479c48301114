/*
 * Reorders a collection by launching a move in the view model's scope when it is called.
 */
package app.collections

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TabScrollAction(
    val viewModel: CatalogViewModel,
    val index: Int,
    val type: Int
) : () -> Unit {
    override fun invoke() {
        // Type 0 moves up and needs an index above 0; any other type moves down and needs an index
        // below the last position, so with 4 collections index 3 does nothing. The down path
        // expects uiState to currently hold a CollectionManagementUiState.
        when(type){
            0->{
                if (index > 0) {
                    viewModel.viewModelScope.launch {
                        viewModel.moveCollectionUp(index)
                    }
                }
            }
            else->{val collections = (viewModel.uiState.value as CollectionManagementUiState).collections
                if (index < collections.size - 1) {
                    viewModel.viewModelScope.launch {
                        viewModel.moveCollectionDown(index, collections)
                    }

                }

            }
        }
    }
}
