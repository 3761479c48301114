package app.search

import com.sysalin.tv.domain.model.MetaPreview

/**
 * The discover screen's state is the search state (one view model serves both); these are the
 * names the discover screen reads its discover fields under.
 */
typealias DiscoverUiState = SearchUiState

/** Width of a poster card in dp. */
val DiscoverUiState.posterWidth: Int get() = posterCardWidthDp

/** Corner radius of a poster card in dp. */
val DiscoverUiState.posterCornerRadius: Int get() = posterCardCornerRadiusDp

/** The discover catalogs of all enabled addons. */
val DiscoverUiState.catalogs: List<DiscoverCatalog> get() = discoverCatalogs

/** The chosen content type ("movie", "series" ...). */
val DiscoverUiState.selectedType: String get() = selectedDiscoverType

/** Key of the chosen catalog, null when none is chosen. */
val DiscoverUiState.selectedCatalogId: String? get() = selectedDiscoverCatalogKey

/** The chosen genre, null for all genres. */
val DiscoverUiState.selectedGenre: String? get() = selectedDiscoverGenre

/** The titles shown in the grid. */
val DiscoverUiState.items: List<MetaPreview> get() = discoverResults

/** Titles fetched ahead and not shown yet (shown on "load more"). */
val DiscoverUiState.pendingItems: List<MetaPreview> get() = pendingDiscoverResults

/** True while the catalog may have a further page. */
val DiscoverUiState.hasMore: Boolean get() = discoverHasMore

/** True while a further page loads. */
val DiscoverUiState.isLoadingMore: Boolean get() = discoverLoadingMore

/** True while the first page of the chosen catalog loads. */
val DiscoverUiState.isLoading: Boolean get() = discoverLoading

/** True once the discover catalogs were read from the addons. */
val DiscoverUiState.catalogsLoaded: Boolean get() = discoverInitialized

/** Whether a catalog's type is named after its name (the catalog type suffix setting). */
val DiscoverUiState.showCatalogType: Boolean get() = catalogTypeSuffixEnabled

/** A discover catalog's id is its key (addon, type and catalog id). */
val DiscoverCatalog.id: String get() = key

/** A discover catalog's display name. */
val DiscoverCatalog.name: String get() = catalogName
