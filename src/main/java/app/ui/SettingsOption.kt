package app.ui

/** One choice of a settings picker: the [value] it stands for and the [label] shown for it. */
data class SettingsOption<T>(val value: T, val label: String)
