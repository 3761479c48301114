package app.settings

/** The settings model of the Anime Skip section. */
typealias SettingsViewModel = app.ui.AnimeSkipViewModel
