package app.ui

/**
 * A settings key read by its name (the selection lists hold names); as the collapsible sections'
 * `ContentKind` it also gives a section's title, subtitle and icon. No file names a constant.
 */
enum class SettingKey(val titleRes: Int, val subtitleRes: Int, val icon: androidx.compose.ui.graphics.vector.ImageVector?)
