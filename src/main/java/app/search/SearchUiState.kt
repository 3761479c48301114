/*
 * Holds the whole search screen state as one immutable value: the query and submitted query,
 * result rows, discover selections, results and paging, display toggles and poster card
 * dimensions. The no-argument constructor supplies the starting values, and cardStyle builds a new
 * PosterCardStyle from the three dimension fields on each read.
 */
package app.search

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MetaPreview

/**
 * All fields are vals, so a different state means a new instance, and equals compares every field,
 * including both discover result lists. With the defaults, discoverPage is 1, discoverHasMore is
 * true, selectedDiscoverType is "movie", and cardStyle is PosterCardStyle(126f, 189f, 12f) plus
 * the default border width and scale.
 */
data class SearchUiState(
    val query: String,
    val submittedQuery: String,
    val isSearching: Boolean,
    val error: String?,
    val catalogRows: List<CatalogRow>,
    val installedAddons: List<Addon>,
    val discoverLocation: DiscoverLocation,
    val discoverInitialized: Boolean,
    val discoverLoading: Boolean,
    val discoverLoadingMore: Boolean,
    val discoverCatalogs: List<DiscoverCatalog>,
    val selectedDiscoverType: String,
    val selectedDiscoverCatalogKey: String?,
    val selectedDiscoverGenre: String?,
    val discoverResults: List<MetaPreview>,
    val pendingDiscoverResults: List<MetaPreview>,
    val discoverHasMore: Boolean,
    val discoverPage: Int,
    val posterLabelsEnabled: Boolean,
    val catalogAddonNameEnabled: Boolean,
    val catalogTypeSuffixEnabled: Boolean,
    val posterCardWidthDp: Int,
    val posterCardHeightDp: Int,
    val posterCardCornerRadiusDp: Int,
    val recentSearches: List<String>,
    val suggestions: List<String>,
) {
    /** The state before anything loads: no query, discover inside search, the default poster card. */
    constructor() : this(
        "", "", false, null, emptyList(), emptyList(), DiscoverLocation.IN_SEARCH, false, false, false, emptyList(),
        "movie", null, null, emptyList(), emptyList(), true, 1, true, true, true, 126, 189, 12, emptyList(), emptyList(),
    )

    /** The poster card style of the search rows, from the poster card size settings (focus border and scale as the default style). */
    val cardStyle: app.ui4.PosterCardStyle
        get() = app.ui4.PosterCardStyle(posterCardWidthDp.toFloat(), posterCardHeightDp.toFloat(), posterCardCornerRadiusDp.toFloat(),
            app.ui4.DefaultSpacing.defaults.focusedBorderWidth, app.ui4.DefaultSpacing.defaults.focusedScale)
}
