package app.ui

import com.sysalin.tv.data.local.LayoutPreferenceDataStore

/**
 * The layout settings screen's view model is [ConfigServerViewModel] (home layout, sidebar, hero,
 * cards, continue watching, with the poster and badge config servers); the settings actions
 * (InitLambda) read it under this name.
 */
typealias LayoutSettingsViewModel = ConfigServerViewModel

/** The layout store the layout settings actions edit. */
val ConfigServerViewModel.layoutStore: LayoutPreferenceDataStore get() = layoutPreferences
