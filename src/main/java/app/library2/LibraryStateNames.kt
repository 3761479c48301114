package app.library2

/** A debrid cloud library item as the library state lists it. */
typealias CloudLibraryItemUi = pellefen.mapping.CatalogItem

/** A cloud provider filter option (key, label, count). */
typealias CloudProviderFilterUi = FilterOption

/** A cloud item type filter option (key, label, count). */
typealias CloudTypeFilterUi = FilterOption

/** The library's selected type tab. */
typealias LibraryTypeFilter = LibraryTypeTab

/** A tracking service's sort order of the library. */
typealias LibraryProviderSortOrder = LibraryProviderOrder
