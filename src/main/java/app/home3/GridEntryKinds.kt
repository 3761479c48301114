package app.home3

/** The home catalog grid's state: the home's [HomeUiState] (CatalogGridContent hands it to its items). */
typealias GridSectionState = HomeUiState

/** A grid entry that heads a collection's section (only type-checked by the grid). */
class HeaderItem : ContentBase()

/** A grid entry that is a title's poster (only type-checked by the grid). */
class PosterItem : ContentBase()
