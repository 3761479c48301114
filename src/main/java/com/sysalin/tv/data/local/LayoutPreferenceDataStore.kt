package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.coroutines.PrivaViaActivities
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import app.progress.ProfileManager
import app.catalog.CatalogScreen
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's home and sidebar layout settings ("layout_settings"): the home layout, the
 * home catalog order, the catalogs disabled as hero catalogs, what the sidebar and cards show.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LayoutPreferenceDataStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    val homeLayoutKey = stringPreferencesKey("home_layout")
    /** The home catalog keys in the order the user set, one per line. */
    val catalogOrderKey = stringPreferencesKey("catalog_order")
    /** Keys ("type:catalogId") of the catalogs that are not loaded as hero catalogs. */
    val heroCatalogKeysKey = stringSetPreferencesKey("disabled_hero_catalog_keys")
    val customPosterEnabledScreensKey = stringSetPreferencesKey("custom_poster_enabled_screens")
    val sidebarCollapsedKey = booleanPreferencesKey("sidebar_collapsed_by_default")
    val heroSectionEnabledKey = booleanPreferencesKey("hero_section_enabled")
    val discoverLocationKey: Preferences.Key<String> = DiscoverPreferenceKeys.discoverLocationKey
    val autoplayTrailersKey = booleanPreferencesKey("autoplay_trailers")
    val continueWatchingEnabledKey = booleanPreferencesKey("continue_watching_enabled")
    val focusAnimationsEnabledKey = booleanPreferencesKey("focus_animations_enabled")
    val modernSidebarEnabledKey = booleanPreferencesKey("modern_sidebar_enabled")
    val sidebarBlurEnabledKey = booleanPreferencesKey("sidebar_blur_enabled")
    val posterLabelsEnabledKey = booleanPreferencesKey("poster_labels_enabled")
    val catalogAddonNameEnabledKey = booleanPreferencesKey("catalog_addon_name_enabled")
    val catalogTypeSuffixEnabledKey = booleanPreferencesKey("catalog_type_suffix_enabled")
    val posterCornerRadiusKey = intPreferencesKey("poster_card_corner_radius")
    val continueWatchingSortModeKey = stringPreferencesKey("continue_watching_sort_mode")

    private val preferences: Flow<Preferences> =
        profileManager.activeProfileId.flatMapLatest { dataStoreFactory.getDataStore(it, STORE_NAME).data }

    private fun <T> read(block: (Preferences) -> T): Flow<T> = preferences.map(block).distinctUntilChanged()

    val homeLayout: Flow<HomeLayout> =
        read { p -> p[homeLayoutKey]?.let { name -> HomeLayout.entries.firstOrNull { it.name == name } } ?: HomeLayout.MODERN }
    val sidebarCollapsedByDefault: Flow<Boolean> = read { it[sidebarCollapsedKey] ?: false }
    val heroSectionEnabled: Flow<Boolean> = read { it[heroSectionEnabledKey] ?: true }
    val discoverLocation: Flow<DiscoverLocation> =
        read { PrivaViaActivities(17)(it) as DiscoverLocation }
    val autoplayTrailers: Flow<Boolean> = read { it[autoplayTrailersKey] ?: true }
    val continueWatchingEnabled: Flow<Boolean> = read { it[continueWatchingEnabledKey] ?: true }
    val focusAnimationsEnabled: Flow<Boolean> = read { it[focusAnimationsEnabledKey] ?: true }
    val modernSidebarEnabled: Flow<Boolean> = read { it[modernSidebarEnabledKey] ?: false }
    val sidebarBlurEnabled: Flow<Boolean> = read { it[sidebarBlurEnabledKey] ?: false }
    val posterLabelsEnabled: Flow<Boolean> = read { it[posterLabelsEnabledKey] ?: true }
    /** Catalog rows name their addon, and their catalog's type; both on until set. */
    val catalogAddonNameEnabled: Flow<Boolean> = read { it[catalogAddonNameEnabledKey] ?: true }
    val catalogTypeSuffixEnabled: Flow<Boolean> = read { it[catalogTypeSuffixEnabledKey] ?: true }

    /** How the continue-watching row is ordered; DEFAULT until set. */
    val sortMode: Flow<ContinueWatchingSortMode> =
        read { p -> p[continueWatchingSortModeKey]?.let { name -> ContinueWatchingSortMode.entries.firstOrNull { it.name == name } } ?: ContinueWatchingSortMode.DEFAULT }

    /** The poster card corner radius in dp; 12 until set. */
    val intPreferenceFlow: Flow<Int> = read { it[posterCornerRadiusKey] ?: 12 }

    /** The home catalog order; empty until the user orders the catalogs. */
    val catalogOrder: Flow<List<String>> = read { decodeOrder(it[catalogOrderKey]) }

    /** The catalog keys ("type:catalogId") that are not loaded as hero catalogs. */
    fun getHeroCatalogKeys(): Flow<Set<String>> = read { it[heroCatalogKeysKey] ?: emptySet() }

    /** The addon screen's three updates (ObserveStateCollector kinds 0-2): the catalog order, the catalogs switched off, following the addons' order (no saved order). */
    val layoutUpdates: Flow<List<String>> get() = catalogOrder
    val displayUpdates: Flow<List<String>> get() = getHeroCatalogKeys().map { it.toList() }
    val behaviorUpdates: Flow<Boolean> get() = catalogOrder.map { it.isEmpty() }

    suspend fun saveHeroCatalogKeys(keys: Set<String>) {
        dataStore.edit { it[heroCatalogKeysKey] = keys }
    }

    suspend fun saveCatalogOrder(order: List<String>) {
        dataStore.edit { it[catalogOrderKey] = order.joinToString("\n") }
    }

    /** The custom poster URL pattern ("" for none), as the collections' row collector reads it. */
    val customPosterUrlPatternKey = stringPreferencesKey("custom_poster_url_pattern")
    val keyFlow: Flow<String> get() = read { it[customPosterUrlPatternKey] ?: "" }

    /** The screens the custom posters are on (every screen until some are chosen). */
    val setFlow: Flow<Set<CatalogScreen>>
        get() = read { p -> p[customPosterEnabledScreensKey]?.let { names -> CatalogScreen.entries.filterTo(LinkedHashSet()) { it.name in names } } ?: CatalogScreen.entries.toSet() }

    /** The poster card width (dp) the library lays out with (StateCollectorLambda kind 4, paired with the corner radius). */
    val posterCardWidthKey = intPreferencesKey("poster_card_width")
    val firstPreferenceFlow: Flow<Int> get() = read { it[posterCardWidthKey] ?: 126 }
    /** The poster corner radius: [intPreferenceFlow]. */
    val secondPreferenceFlow: Flow<Int> get() = intPreferenceFlow
    /** The custom poster URL pattern: [keyFlow]. */
    val thirdPreferenceFlow: Flow<String> get() = keyFlow
    /** The names of the screens with custom posters (every screen until some are chosen). */
    val fourthPreferenceFlow: Flow<Set<String>>
        get() = read { it[customPosterEnabledScreensKey] ?: posters.PosterScreen.defaultEnabledScreens }

    suspend fun setCustomPosterEnabledScreens(screens: Set<CatalogScreen>) {
        dataStore.edit { it[customPosterEnabledScreensKey] = screens.mapTo(LinkedHashSet()) { screen -> screen.name } }
    }

    companion object {
        const val STORE_NAME = "layout_settings"

        @JvmStatic
        fun getDataStore(store: LayoutPreferenceDataStore): DataStore<Preferences> = store.dataStore

        @JvmStatic
        fun dataStoreOf(store: LayoutPreferenceDataStore): DataStore<Preferences> = store.dataStore

        /** The store the edits go to: the active profile's. */
        @JvmStatic
        fun ioContext(store: LayoutPreferenceDataStore): DataStore<Preferences> = store.dataStore

        @JvmStatic
        fun decodeOrder(raw: String?): List<String> =
            raw.orEmpty().split('\n').filter { it.isNotBlank() }
    }
}
