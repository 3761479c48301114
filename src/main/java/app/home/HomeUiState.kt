package app.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview

/**
 * What a catalog home screen (the on-demand home) shows: its catalog rows and their flattened grid
 * entries and row states, the continue-watching, hero and collection parts (the on-demand home
 * empties them), the presentation built from the rows ([ArtworkCache]), and the layout and card
 * settings the rows are drawn with.
 */
data class HomeUiState(
    val catalogRows: List<CatalogRow> = emptyList(),
    val continueWatching: List<MetaPreview> = emptyList(),
    val heroItems: List<MetaPreview> = emptyList(),
    val collections: List<CatalogRow> = emptyList(),
    val isLoading: Boolean = false,
    val modernPresentation: Any? = null,
    val autoplayTrailers: Boolean = false,
    val gridItems: List<CatalogGridEntry> = emptyList(),
    val catalogRowStates: List<CatalogRowState> = emptyList(),
    val homeLayout: HomeLayout = HomeLayout.MODERN,
    val posterCardWidthDp: Int = 126,
    val posterCardCornerRadiusDp: Int = 12,
    val showPosterTitles: Boolean = true,
)
