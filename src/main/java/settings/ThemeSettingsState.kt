package settings

import com.sysalin.tv.domain.model.AppTheme

/** The theme picker's state: loaded flag, the current theme and the themes offered. */
data class ThemeSettingsState(val isLoaded: Boolean, val currentTheme: AppTheme?, val themes: List<AppTheme>)
