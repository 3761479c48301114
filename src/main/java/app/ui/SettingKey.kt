package app.ui

/** A settings key read only by its name (the selection lists hold names); no file names a constant. */
enum class SettingKey
