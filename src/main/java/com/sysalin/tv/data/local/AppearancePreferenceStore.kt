package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's look ("theme_settings"): theme, own colours, font, AMOLED black, UI scale. */
@OptIn(ExperimentalCoroutinesApi::class)
class AppearancePreferenceStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    /** The per-profile stores, under the name the profiles' theme flow reads them by. */
    val dataStores: PreferenceStore get() = dataStoreFactory

    val appThemeKey = stringPreferencesKey("app_theme")
    /** The own colours in [CustomThemeColors.encode]'s form. */
    val customThemeColorsKey = stringPreferencesKey("custom_theme_colors")
    val fontFamilyKey = stringPreferencesKey("font_family")
    val amoledEnabledKey = booleanPreferencesKey("amoled_enabled")
    /** AMOLED black for cards and panels too (only while [amoledEnabled]). */
    val amoledSurfacesKey = booleanPreferencesKey("amoled_surfaces_enabled")
    val uiScaleKey = floatPreferencesKey("ui_scale")
    /** The settings screens' style (PreferenceUpdateLambda case 17), by name. */
    val uiStyleKey = stringPreferencesKey("settings_ui_style")
    val clockEnabledKey = booleanPreferencesKey("clock_enabled")
    /** The clock's style, by name ("" for the default). */
    val clockStyleKey = stringPreferencesKey("clock_style")
    val playerMirrorCandidatesKey = stringSetPreferencesKey("player_mirror_candidates")
    val playerFanArtCandidatesKey = stringSetPreferencesKey("player_fan_art_candidates")

    private fun <T> read(block: (Preferences) -> T): Flow<T> = profileManager.activeProfileId
        .flatMapLatest { dataStoreFactory.getDataStore(it, STORE_NAME).data }
        .map(block)
        .distinctUntilChanged()

    val appTheme: Flow<AppTheme> = read { p -> p[appThemeKey]?.let { name -> AppTheme.entries.firstOrNull { it.name == name } } ?: AppTheme.WHITE }
    val customThemeColors: Flow<CustomThemeColors> = read { decodeColors(it[customThemeColorsKey]) ?: CustomThemeColors.Default }
    val fontFamily: Flow<AppFont> = read { p -> p[fontFamilyKey]?.let { name -> AppFont.entries.firstOrNull { it.name == name } } ?: AppFont.DEFAULT }
    val amoledEnabled: Flow<Boolean> = read { it[amoledEnabledKey] ?: false }
    val amoledSurfacesEnabled: Flow<Boolean> = read { it[amoledSurfacesKey] ?: false }
    /** 1.0 is the normal size. */
    val uiScale: Flow<Float> = read { it[uiScaleKey] ?: 1f }
    val clockEnabled: Flow<Boolean> = read { it[clockEnabledKey] ?: false }
    val clockStyle: Flow<String> = read { it[clockStyleKey] ?: "" }
    /** The player's mirror and fan-art candidates as stored; none while unset. */
    val effectivePlayerMirrorCandidates: Flow<Set<String>> = read { it[playerMirrorCandidatesKey] ?: emptySet() }
    val effectivePlayerFanArtCandidates: Flow<Set<String>> = read { it[playerFanArtCandidatesKey] ?: emptySet() }

    companion object {
        const val STORE_NAME = "theme_settings"

        /** Three #AARRGGBB colours, comma separated; null for anything else. */
        @JvmStatic
        fun decodeColors(raw: String?): CustomThemeColors? {
            val parts = raw?.split(',')?.map { it.trim().removePrefix("#") } ?: return null
            if (parts.size != 3) return null
            val colors = parts.map { it.toLongOrNull(16)?.toInt() ?: return null }
            return CustomThemeColors(colors[0], colors[1], colors[2])
        }
    }
}
