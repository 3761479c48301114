/*
 * Keeps the home catalog order screen's state and saves the user's reorders. At creation a
 * combined flow over installed addons, collections, the saved catalog order and display updates
 * produces the item list and the switch value, and each emission replaces the whole UI state. The
 * move methods read the current item keys from that state, build a new key order and save it, then
 * ask the settings sync service to sync; they never write the UI state themselves. The
 * follow-addons switch is the one place that writes the state directly.
 */
package app.addons.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddonRepository
import app.sync.HomeCatalogSettingsSyncService
import com.sysalin.tv.data.local.CollectDispatchFlow
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class HomeCatalogOrderViewModel(
    private val addonRepository: AddonRepository,
    private val collectionsDataStore: CollectionStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val homeCatalogSettingsSyncService: HomeCatalogSettingsSyncService,
) : ViewModel() {

    /**
     * Until the first emission the screen shows loading with no items.
     */
    private val _uiState = MutableStateFlow(CatalogOrderUiState(isLoading = true, items = emptyList(), followAddonsOrder = false))
    val uiState: StateFlow<CatalogOrderUiState> = _uiState.asStateFlow()

    var collectionIds: Set<String> = emptySet()

    /**
     * Loads the initial state through the first-commit order flow ([CollectDispatchFlow] mode 6, `FlowSourceSuspendLambda`
     * kind 3). No store holds custom catalog titles or a follow-the-addons'-order switch, so none and false are passed.
     */
    init {
        viewModelScope.launch {
            CollectDispatchFlow(
                arrayOf(addonRepository.installedAddons, collectionsDataStore.collections, layoutPreferenceDataStore.catalogOrder,
                    layoutPreferenceDataStore.displayUpdates, flowOf(emptyMap<String, String>()), flowOf(false)),
                this@HomeCatalogOrderViewModel, 6,
            ).collect { value ->
                val (items, follow) = value as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                _uiState.value = CatalogOrderUiState(isLoading = false, items = items as List<CatalogOrderItem>, followAddonsOrder = follow as Boolean)
            }
        }
    }

    /**
     * Moves one key by offset within the full order; for keys [a, b, c], moving c by -1 saves [a,
     * c, b]. An unknown key, or a target outside the list, saves nothing.
     */
    fun moveCatalog(offset: Int, catalogKey: String) {
        val currentOrder = _uiState.value.items.map(CatalogOrderItem::key)
        val currentIndex = currentOrder.indexOf(catalogKey)
        if (currentIndex == -1) return
        val newIndex = currentIndex + offset
        if (newIndex !in currentOrder.indices) return
        val updated = currentOrder.toMutableList().apply {
            val value = removeAt(currentIndex)
            add(newIndex, value)
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.saveCatalogOrder(updated)
            homeCatalogSettingsSyncService.requestSync()
        }
    }

    /**
     * Only keys starting with collection_ are moved. The collection skips over neighbouring
     * collections to the nearest other item, then over that item's whole run of adjacent items
     * from the same addon. For example, [A1(X), A2(X), collection_c, B1(Y)] moved up becomes
     * [collection_c, A1, A2, B1].
     */
    fun moveCollectionBlock(offset: Int, catalogKey: String) {
        if (!catalogKey.startsWith(prefix = "collection_")) return

        val items = _uiState.value.items
        val currentIndex = items.indexOfFirst { it.key == catalogKey }
        if (currentIndex == -1) return

        val order = items.map(CatalogOrderItem::key)
        val newIndex = if (offset < 0) {
            val previousItemIndex = (currentIndex - 1 downTo 0).firstOrNull { itemIndex ->
                !order[itemIndex].startsWith(prefix = "collection_")
            } ?: return
            val previousAddonName = items[previousItemIndex].addonName
            var targetIndex = previousItemIndex
            while (
                targetIndex > 0 &&
                !order[targetIndex - 1].startsWith(prefix = "collection_") &&
                items[targetIndex - 1].addonName == previousAddonName
            ) {
                targetIndex--
            }
            targetIndex
        } else {
            val nextItemIndex = (currentIndex + 1 until order.size).firstOrNull { itemIndex ->
                !order[itemIndex].startsWith(prefix = "collection_")
            } ?: return
            val nextAddonName = items[nextItemIndex].addonName
            var targetIndex = nextItemIndex
            while (
                targetIndex < order.lastIndex &&
                !order[targetIndex + 1].startsWith(prefix = "collection_") &&
                items[targetIndex + 1].addonName == nextAddonName
            ) {
                targetIndex++
            }
            // The target is the last index of the addon's run in the old list; the removal shifts
            // that run left by one, so the insert lands just after it. For example, [collection_c,
            // A1(X), A2(X), B1(Y)] moved down gives target 2 and the result [A1, A2, collection_c,
            // B1].
            targetIndex
        }

        if (newIndex == currentIndex) return

        val updated = order.toMutableList().apply {
            val value = removeAt(currentIndex)
            add(newIndex, value)
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.saveCatalogOrder(updated)
            homeCatalogSettingsSyncService.requestSync()
        }
    }

    /** The keys of the catalogs hidden from home. */
    val disabledKeys: Set<String> get() = _uiState.value.items.filter { it.isHidden }.mapTo(LinkedHashSet()) { it.disableKey }

    /** Stores the hidden catalogs, then asks for a sync (as the moves do). */
    suspend fun saveDisabledKeys(keys: Set<String>) {
        // The keys are saved before the sync request, so the sync can see them.
        layoutPreferenceDataStore.saveHeroCatalogKeys(keys)
        homeCatalogSettingsSyncService.requestSync()
    }

    /** The follow-the-addons'-order switch: shown at once; turning it on clears the custom order, as the web config's proposal does. */
    fun setFollowAddonsOrder(enabled: Boolean) {
        // The flag is written to the state at once, but the next emission of the combined flow
        // replaces it with that flow's value; turning it off saves nothing, so no earlier order
        // comes back.
        _uiState.value = _uiState.value.copy(followAddonsOrder = enabled)
        if (enabled) viewModelScope.launch {
            layoutPreferenceDataStore.saveCatalogOrder(emptyList())
            homeCatalogSettingsSyncService.requestSync()
        }
    }
}
