package app.ui

// SettingsUpdater kind 4 reads only the option's name.
interface SelectableOption {
    val name: String
}
