package app.util

/** The app configuration the settings group card hands to its list ([app.ui.SettingsListItems]); no file reads a member of it. */
class AppConfig
