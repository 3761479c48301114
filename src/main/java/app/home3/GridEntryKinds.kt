package app.home3

/** The home catalog grid's state: the home's [HomeUiState] (CatalogGridContent hands it to its items). */
typealias GridSectionState = HomeUiState

/** A grid entry that heads a collection's section (only type-checked by the grid). */
class HeaderItem(val collectionId: String = "", val title: String = "") : ContentBase()

/** A grid entry that is a title's poster (only type-checked by the grid). */
class PosterItem(val item: com.sysalin.tv.domain.model.MetaPreview, val catalogId: String, val source: String) : ContentBase()
