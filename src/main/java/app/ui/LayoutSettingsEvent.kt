package app.ui

/** An event of the layout settings screen. */
sealed class LayoutSettingsEvent
