package app.ui

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.MemberAccessRepository
import com.sysalin.tv.data.local.AppearancePreferenceStore
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.MemberAccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The appearance settings: theme, own theme colours, font and settings style. Themes other than
 * the default WHITE belong to the membership: without it they are shown locked, selecting one or
 * saving own colours is refused, and a stored theme falls back to WHITE.
 */
class ThemeSettingsViewModel(
    val themeDataStore: AppearancePreferenceStore,
    val memberAccessRepository: MemberAccessRepository,
) : ViewModel() {

    internal val mutableUiState = MutableStateFlow(ThemeUiState())

    /** The launcher icon's settings (CompletionHandler's branding switch). */
    lateinit var appIconManager: aa.AppIconManager
    val uiState: StateFlow<ThemeUiState> get() = mutableUiState

    init {
        // The theme with the membership, the clock and the player's candidates (StateCollector 0-4).
        for (index in 0..4) viewModelScope.launch { StateCollector(this@ThemeSettingsViewModel, index).run() }
        viewModelScope.launch { themeDataStore.customThemeColors.collect { c -> mutableUiState.update { it.copy(customThemeColors = c) } } }
        viewModelScope.launch { themeDataStore.fontFamily.collect { f -> mutableUiState.update { it.copy(selectedFont = f) } } }
        viewModelScope.launch { themeDataStore.amoledEnabled.collect { on -> mutableUiState.update { it.copy(amoledMode = on) } } }
        viewModelScope.launch { themeDataStore.amoledSurfacesEnabled.collect { on -> mutableUiState.update { it.copy(amoledSurfacesMode = on) } } }
    }

    /** The AMOLED black switch (AmoledToggleAction kind 1). */
    fun setAmoledMode(enabled: Boolean) {
        viewModelScope.launch { themeDataStore.dataStore.edit { it[themeDataStore.amoledEnabledKey] = enabled } }
    }

    /** The AMOLED surfaces switch (AmoledToggleAction kind 2). */
    fun setAmoledSurfacesMode(enabled: Boolean) {
        viewModelScope.launch { themeDataStore.dataStore.edit { it[themeDataStore.amoledSurfacesKey] = enabled } }
    }

    fun onEvent(event: AttributionCard) {
        when (event) {
            is SelectTheme -> selectTheme(event.theme)
            is SaveCustomThemeAction -> saveCustomTheme(event.colors)
            is SelectFont -> viewModelScope.launch { themeDataStore.dataStore.edit { it[themeDataStore.fontFamilyKey] = event.font.name } }
            is SelectSettingsUiStyle -> mutableUiState.update { it.copy(settingsUiStyle = event.style) }
            else -> Unit
        }
    }

    private fun selectTheme(theme: AppTheme) {
        if (theme != AppTheme.WHITE && !uiState.value.themesUnlocked) {
            mutableUiState.update { it.copy(lockedMessage = LOCKED_MESSAGE) }
            return
        }
        mutableUiState.update { it.copy(lockedMessage = null, restoreFocus = true) }
        viewModelScope.launch { themeDataStore.dataStore.edit { it[themeDataStore.appThemeKey] = theme.name } }
    }

    /** Own colours are a membership theme too; saving them also switches to CUSTOM. */
    private fun saveCustomTheme(colors: CustomThemeColors) {
        if (!uiState.value.themesUnlocked) {
            mutableUiState.update { it.copy(lockedMessage = LOCKED_MESSAGE) }
            return
        }
        viewModelScope.launch {
            themeDataStore.dataStore.edit {
                it[themeDataStore.customThemeColorsKey] = encodeColors(colors)
                it[themeDataStore.appThemeKey] = AppTheme.CUSTOM.name
            }
        }
    }

    companion object {
        const val LOCKED_MESSAGE = "This theme comes with a membership."

        /** Any membership tier unlocks the themes; no membership unlocks none. */
        @JvmStatic
        fun themesUnlocked(access: MemberAccess): Boolean = access.tier != null

        /** The theme shown: the stored one, or WHITE while it is locked. */
        @JvmStatic
        fun effectiveTheme(stored: AppTheme, access: MemberAccess): AppTheme =
            if (stored == AppTheme.WHITE || themesUnlocked(access)) stored else AppTheme.WHITE

        /** Three #AARRGGBB colours, comma separated, as AppearancePreferenceStore.decodeColors reads them. */
        @JvmStatic
        fun encodeColors(colors: CustomThemeColors): String =
            colors.colors.joinToString(",") { "#%08X".format(it) }
    }
}

/** The first-commit appearance list's name for this view model (ScreenContentLambda3 variant 3). */
typealias AppearanceViewModel = ThemeSettingsViewModel
