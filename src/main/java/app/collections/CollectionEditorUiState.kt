/*
 * Holds everything the collection editor screen renders as one immutable snapshot. It covers the
 * collection's own settings and folders, and the catalogs and addons it can draw from. It also has
 * flags saying which dialog or picker is open, and the separate input, sort, result, error and
 * loading fields for building TMDB and Trakt sources. Because it is a data class, a changed state
 * is a new instance, typically made with copy, and equality compares every property.
 */
package app.collections

import com.sysalin.tv.domain.model.FolderViewMode

/**
 * Only the trailing picker, confirm, loading and preview properties have defaults. Every other
 * property, including nullable ones such as editingFolder, the source indices and the search
 * errors, must be passed on each construction. sourcePreview defaults to null rather than an empty
 * list, so null and empty remain distinguishable.
 */
data class CollectionEditorUiState(
    val isNew: Boolean,
    val collectionId: kotlin.String,
    val title: kotlin.String,
    val backdropImageUrl: kotlin.String,
    val pinToTop: kotlin.Boolean,
    val focusGlowEnabled: kotlin.Boolean,
    val viewMode: FolderViewMode,
    val showAllTab: kotlin.Boolean,
    val folders: kotlin.collections.List<com.sysalin.tv.domain.model.CollectionFolder>,
    val isLoading: kotlin.Boolean,
    val availableCatalogs: kotlin.collections.List<CatalogOption>,
    val installedAddonIds: kotlin.collections.Set<kotlin.String>,
    val addonCatalogInfoByKey: kotlin.collections.Map<kotlin.String, Any>,
    val editingFolder: com.sysalin.tv.domain.model.CollectionFolder?,
    val showFolderEditor: kotlin.Boolean,
    val showCatalogPicker: kotlin.Boolean,
    val showTmdbSourcePicker: kotlin.Boolean,
    val showTraktSourcePicker: kotlin.Boolean,
    val editingTmdbSourceIndex: kotlin.Int?,
    val editingTraktSourceIndex: kotlin.Int?,
    val tmdbBuilderMode: CollectionMode,
    val tmdbInput: kotlin.String,
    val tmdbTitleInput: kotlin.String,
    val tmdbMediaType: com.sysalin.tv.domain.model.TmdbCollectionMediaType,
    val tmdbMediaBoth: kotlin.Boolean,
    val tmdbSortBy: kotlin.String,
    val tmdbFilters: com.sysalin.tv.domain.model.TmdbCollectionFilters,
    val tmdbCompanyResults: kotlin.collections.List<com.sysalin.tv.domain.model.CollectionCompanyEntry>,
    val tmdbCollectionResults: kotlin.collections.List<com.sysalin.tv.domain.model.CollectionCollectionEntry>,
    val tmdbSearchError: kotlin.String?,
    val traktInput: kotlin.String,
    val traktTitleInput: kotlin.String,
    val traktMediaType: com.sysalin.tv.domain.model.TmdbCollectionMediaType,
    val traktMediaBoth: kotlin.Boolean,
    val traktSortBy: kotlin.String,
    val traktSortHow: kotlin.String,
    val traktSearchResults: kotlin.collections.List<com.sysalin.tv.domain.model.TraktListPickerItem>,
    val traktTrendingResults: kotlin.collections.List<com.sysalin.tv.domain.model.TraktListPickerItem>,
    val traktPopularResults: kotlin.collections.List<com.sysalin.tv.domain.model.TraktListPickerItem>,
    val traktSearchError: kotlin.String?,
    val genrePickerSourceIndex: kotlin.Int?,
    val showEmojiPicker: kotlin.Boolean,
    val showSourceTypePicker: kotlin.Boolean = false,
    val pendingSourcePicker: kotlin.String? = null,
    val showDiscardFolderConfirm: kotlin.Boolean = false,
    val showCoverPicker: kotlin.Boolean = false,
    val isTmdbLoading: kotlin.Boolean = false,
    val isTraktLoading: kotlin.Boolean = false,
    val sourcePreview: kotlin.collections.List<com.sysalin.tv.domain.model.MetaPreview>? = null
) {
    /** The kind of the TMDB source being built (the source dialog offers its extra action for PRODUCTION). */
    val sourceType: CollectionMode get() = tmdbBuilderMode
}
