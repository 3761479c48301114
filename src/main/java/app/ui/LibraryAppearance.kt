package app.ui

/**
 * The settings category a focused sidebar entry stands for; the library/settings focus callbacks
 * (FocusStateListener, StateToggleHandler, KeyEventHandler2) and the section fallback
 * (LibraryAppearance.APPEARANCE) name [SettingsCategory] under this name.
 */
typealias LibraryAppearance = SettingsCategory
