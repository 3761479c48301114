/*
 * Handles two kinds of click as a no-argument callback: the private constructor stores a kind, and
 * each public constructor fixes that kind along with the types put in target and state. Kind 0
 * records an item's key and then launches AppTaskLambda; kind 1 moves a catalog entry and then
 * launches CatalogCountSuspendLambda. Both launches run in the given scope with the same index and
 * sheetState.
 */
package app.home

import app.addons.ui.CatalogCountSuspendLambda
import app.addons.ui.CatalogOrderItem
import app.addons.ui.CatalogOrderUiState
import app.addons.ui.HomeCatalogOrderViewModel as CatalogOrderViewModel
import app.player.AppTaskLambda
import app.ui3.ItemWrapper
import app.lazylayout.f0_2
import g1.i1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 0 comes only from the ItemWrapper constructor and kind 1 only from the view model one, so
 * the casts in invoke match what was stored.
 */
class StartupAction private constructor(private val kind: Int,
                                        private val target: Any,
                                        private val scope: CoroutineScope,
                                        private val state: Any,
                                        private val sheetState: f0_2,
                                        private val index: Int) : Function0<Unit> {
    constructor(item: ItemWrapper, scope: CoroutineScope, peekState: i1_2<*>,
                sheetState: f0_2, index: Int) : this(0, target = item, scope,
        state = peekState, sheetState, index)

    constructor(viewModel: CatalogOrderViewModel, item: CatalogOrderItem,
                scope: CoroutineScope, sheetState: f0_2, index: Int) : this(1,
        target = viewModel, scope,
        state = item, sheetState,
        index)

    override fun invoke() {
        when (kind) {
            0 -> {
                // The key is written before the coroutine is launched, so it is already set when
                // the task starts.
                val channelId = (target as ItemWrapper).item.key
                (state as i1_2<Any?>).value = channelId
                scope.launch { AppTaskLambda(index, sheetState).invoke(this) }
            }

            else -> {
                val catalogOrderViewModel = target as CatalogOrderViewModel
                val str = (state as CatalogOrderItem).key
                // followAddonsOrder in the current UI state picks the mover: true moves the
                // collection block, false only this catalog, both with -1 and the item's key.
                if ((catalogOrderViewModel.uiState.value as CatalogOrderUiState).followAddonsOrder) {
                    catalogOrderViewModel.moveCollectionBlock(-1, str)
                } else {
                    catalogOrderViewModel.moveCatalog(-1, str)
                }
                // The count task is launched only after the move call returns.
                scope.launch(block = CatalogCountSuspendLambda(index, 0, sheetState, null))
            }
        }
    }
}
