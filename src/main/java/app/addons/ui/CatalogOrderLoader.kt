package app.addons.ui

import app.flow.AddonRepository
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Loads the home catalog order list: the catalogs of the enabled addons (search-only catalogs left
 * out), in the saved order with catalogs not yet saved after them in addon order. A catalog whose
 * key is among the layout store's disabled keys is shown as hidden.
 */
class CatalogOrderLoader(
    private val addonRepository: AddonRepository,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) {
    /** Keeps state current with the addons and the stored order until the caller is cancelled. */
    suspend fun collectInto(state: MutableStateFlow<CatalogOrderUiState>) {
        combine(
            addonRepository.installedAddons,
            layoutPreferenceDataStore.catalogOrder,
            layoutPreferenceDataStore.getHeroCatalogKeys(),
        ) { addons, savedOrder, disabledKeys ->
            CatalogOrderUiState(isLoading = false, items = items(addons, savedOrder, disabledKeys), followAddonsOrder = savedOrder.isEmpty())
        }.collect { state.value = it }
    }

    companion object {
        @JvmStatic
        fun items(addons: List<Addon>, savedOrder: List<String>, disabledKeys: Set<String>): List<CatalogOrderItem> {
            val byKey = LinkedHashMap<String, Pair<Addon, com.sysalin.tv.domain.model.CatalogDescriptor>>()
            for (addon in enabledAddons(addons)) {
                for (catalog in addon.catalogs) {
                    if (catalog.extra.any { it.name.equals("search", true) && it.isRequired }) continue
                    // When two addons give the same key, the first enabled addon's catalog is kept.
                    byKey.putIfAbsent(catalogRowLegacyKey(addon.id, catalog.apiType, catalog.id), addon to catalog)
                }
            }
            val saved = savedOrder.filter { it in byKey }.distinct()
            val order = saved + byKey.keys.filter { it !in saved }
            return order.mapIndexed { index, key ->
                val (addon, catalog) = byKey.getValue(key)
                CatalogOrderItem(
                    key = key,
                    stableKey = key,
                    title = catalog.name,
                    subtitle = addon.displayName,
                    typeLabel = catalog.apiType,
                    isHidden = key in disabledKeys,
                    canMoveUp = index > 0,
                    canMoveDown = index < order.lastIndex,
                )
            }
        }
    }
}
