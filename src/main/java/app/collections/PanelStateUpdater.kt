/*
 * Serves as an eight-argument callback that packs the home screen's focus and scroll positions
 * into a HomeScreenFocusState and stores it in one of two view-model states, chosen by mode.
 */
package app.collections

import app.home3.HomeScreenFocusState

class PanelStateUpdater(private val mode: Int, private val viewModel: HomeViewModel) :
    (Int, Int, String?, Map<String, String>, Map<String, Int>, Map<String, Int>, Int, Int) -> Unit {

    override fun invoke(
        selectedVerticalIndex: Int,
        selectedCatalogRowIndex: Int,
        focusedRowKey: String?,
        focusedItemKeyByRow: Map<String, String>,
        catalogRowScrollStates: Map<String, Int>,
        catalogRowScrollAnchors: Map<String, Int>,
        collectionTabIndex: Int,
        collectionFocusedIndex: Int,
    ) {
        // The arguments are positional, so the collection indices must come before the scroll maps
        // to match the constructor. Each scroll anchor is turned into a string.
        val newState = HomeScreenFocusState(
            selectedVerticalIndex,
            selectedCatalogRowIndex,
            focusedRowKey,
            focusedItemKeyByRow,
            collectionTabIndex,
            collectionFocusedIndex,
            catalogRowScrollStates,
            catalogRowScrollAnchors.mapValues { it.value.toString() },
        )
        when (mode) {
            // Mode 0 writes focusState and every other value writes alternateFocusState. The state
            // is written only when it differs, so an equal state is never stored again.
            0 -> { if (viewModel.focusState.value != newState) viewModel.focusState.value = newState }
            else -> { if (viewModel.alternateFocusState.value != newState) viewModel.alternateFocusState.value = newState }
        }
    }
}
