package app.profile

import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The profile backgrounds the catalog offers (a membership cosmetic). Empty until a catalog was
 * loaded; the root UI resolves a profile's catalog background against it.
 */
class ProfileBackgroundRepository {
    private val items = MutableStateFlow<List<ProfileBackgroundCatalogItem>>(emptyList())

    val catalog: StateFlow<List<ProfileBackgroundCatalogItem>> = items.asStateFlow()

    /**
     * The selected catalog background, taken from the loaded catalog (its image loads on showing,
     * so nothing is fetched ahead); null when the catalog lacks it.
     */
    fun loadSelectedAndPreload(id: String): ProfileBackgroundCatalogItem? = items.value.firstOrNull { it.id == id }
}
