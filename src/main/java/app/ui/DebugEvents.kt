package app.ui

/** The debug page's events that LibraryActionLambda takes: a switch's new state for each of its stored flags. */
data class CatalogGroup(val enabled: Boolean) : BlurParams()
data class LayoutPreferenceToggle(val enabled: Boolean) : BlurParams()
data class CatalogRowsState(val enabled: Boolean) : BlurParams()

/** The debug page's manual sign-in with an email and a password. */
data class ActionContinuationAlt(val email: String, val password: String) : BlurParams()
