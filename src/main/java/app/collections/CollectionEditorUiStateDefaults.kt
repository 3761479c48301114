package app.collections

import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType

/**
 * The editor's state before the stored collection arrives (CollectionsViewModel starts from
 * `CollectionEditorUiState()`): a new, empty collection, still loading, every dialog closed.
 */
fun CollectionEditorUiState(): CollectionEditorUiState = CollectionEditorUiState(
    isNew = true,
    collectionId = "",
    title = "",
    backdropImageUrl = "",
    pinToTop = false,
    focusGlowEnabled = true,
    viewMode = FolderViewMode.TABBED_GRID,
    showAllTab = true,
    folders = emptyList(),
    isLoading = true,
    availableCatalogs = emptyList(),
    installedAddonIds = emptySet(),
    addonCatalogInfoByKey = emptyMap(),
    editingFolder = null,
    showFolderEditor = false,
    showCatalogPicker = false,
    showTmdbSourcePicker = false,
    showTraktSourcePicker = false,
    editingTmdbSourceIndex = null,
    editingTraktSourceIndex = null,
    tmdbBuilderMode = CollectionMode.PRESETS,
    tmdbInput = "",
    tmdbTitleInput = "",
    tmdbMediaType = TmdbCollectionMediaType.MOVIE,
    tmdbMediaBoth = false,
    tmdbSortBy = "popularity.desc",
    tmdbFilters = TmdbCollectionFilters(),
    tmdbCompanyResults = emptyList(),
    tmdbCollectionResults = emptyList(),
    tmdbSearchError = null,
    traktInput = "",
    traktTitleInput = "",
    traktMediaType = TmdbCollectionMediaType.MOVIE,
    traktMediaBoth = false,
    traktSortBy = "rank",
    traktSortHow = "asc",
    traktSearchResults = emptyList(),
    traktTrendingResults = emptyList(),
    traktPopularResults = emptyList(),
    traktSearchError = null,
    genrePickerSourceIndex = null,
    showEmojiPicker = false,
)
