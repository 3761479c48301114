package app.catalog

/** The keyboard controller the addon manager's install field hides on submit (pick: the type its list passes on). */
typealias CatalogGroup = androidx.compose.ui.platform.SoftwareKeyboardController
