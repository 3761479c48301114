package app.library2

import app.search.DiscoverOption

/**
 * One entry of a library filter dropdown (FilterDropdown): the text shown and the key handed to
 * the dropdown's select callback (the leading "all" entry has the key "__all__"). The discover
 * filters' options are the same pair, and the dropdown menu lists both alike.
 */
typealias DropdownEntry = DiscoverOption

/** The entry's key, the option's value. */
val DiscoverOption.key: String get() = value
