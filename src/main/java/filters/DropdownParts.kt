package filters

/**
 * The library screen's filter dropdown (FilterDropdown) is built from the discover filter's
 * parts: when the menu opens, focus goes to the selected entry...
 */
typealias DropdownEffects = app.search.FilterExpandedEffect

/** ...and the button shows the filter's name above the current choice. */
typealias DropdownButtonContent = app.search.FilterButtonContent
