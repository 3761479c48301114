package app.collections

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.TraktListPickerItem
import app.flow.AddonRepository
import app.tmdb.TmdbCollectionSourceResolver
import app.tmdb.TmdbSourceImportMetadata
import app.trakt.TraktCollectionSourceResolver
import app.sync.CollectionSyncService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.catalogTypesMatch
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.CollectionCollectionEntry
import com.sysalin.tv.domain.model.CollectionCompanyEntry
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionSort
import java.util.UUID

class CollectionsViewModel(
    private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    collectionsDataStore: CollectionsDataStore,
    private val addonRepository: AddonRepository,
    private val tmdbSourceResolver: TmdbCollectionSourceResolver,
    private val traktSourceResolver: TraktCollectionSourceResolver,
    private val collectionSyncService: CollectionSyncService,
) : ViewModel() {

    private val collectionsDataStore: CollectionsDataStore = collectionsDataStore
    /** The store and reloader the collection-move task (AppTaskLambda) calls; pick: a reload syncs now. */
    val store: CollectionsDataStore get() = collectionsDataStore
    val reloader: CollectionSyncService get() = collectionSyncService
    /**
     * A missing "collectionId" argument falls back to an empty id rather than null.
     */
    private val injectedCollectionId: String = savedStateHandle["collectionId"] ?: ""

    private val _uiState = MutableStateFlow(CollectionEditorUiState())
    val uiState: StateFlow<CollectionEditorUiState> = _uiState.asStateFlow()

    /** The writable editor state; the editor's actions (CollectionEditorAction ...) update it in place. */
    val mutableState: MutableStateFlow<CollectionEditorUiState>
        get() = _uiState

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime and re-applies on every store emission. When no
            // stored collection matches the id, only the loading flag is cleared.
            collectionsDataStore.collections.collect { collections ->
                val collection = collections.firstOrNull { it.id == injectedCollectionId }
                _uiState.update { current ->
                    if (collection == null) {
                        current.copy(isLoading = false)
                    } else {
                        current.copy(
                            isLoading = false,
                            title = if (current.title.isBlank()) collection.title else current.title,
                            folders = if (current.folders.isEmpty()) collection.folders else current.folders,
                        )
                    }
                }
            }
        }
        viewModelScope.launch {
            // The switched-on installed addons' catalogs, offered by the folder editor's "Catalogs" (action 20),
            // and the installed addons' ids (a source row whose catalog is gone tells a missing catalog from a missing addon).
            addonRepository.installedAddons.collect { addons ->
                val options = addons.enabledAddons().flatMap { addon ->
                    addon.catalogs.map { catalog ->
                        val genre = catalog.extra.firstOrNull { it.name.equals("genre", ignoreCase = true) }
                        CatalogOption(addon.id, catalog.id, catalog.apiType, catalog.name.ifBlank { catalog.id }, addon.displayName,
                            genre?.isRequired == true, genre?.options.orEmpty())
                    }
                }
                _uiState.update { it.copy(availableCatalogs = options, installedAddonIds = addons.mapTo(HashSet()) { it.id }) }
            }
        }
    }

    /** Adds the picked addon catalog [option] to the folder being edited (once) and closes the catalog list. */
    fun addCatalogSource(option: CatalogOption) {
        val source = AddonCatalogCollectionSource(option.addonId, option.catalogId, option.type, option.name)
        _uiState.update { state ->
            val folder = state.editingFolder ?: return@update state
            state.copy(editingFolder = if (source in folder.sources) folder else folder.copy(sources = folder.sources + source), showCatalogPicker = false)
        }
    }

    /**
     * The genre filter's pick: [genre] (blank: all genres) becomes the selectedExtraIds of the
     * addon-catalog source at [sourceIndex] of the folder being edited, as its catalog in
     * [CollectionEditorUiState.availableCatalogs] resolves it; then the genre picker closes.
     */
    fun selectGenre(sourceIndex: Int, genre: String) {
        _uiState.update { state ->
            val folder = state.editingFolder ?: return@update state
            val source = folder.sources.getOrNull(sourceIndex) as? AddonCatalogCollectionSource ?: return@update state
            val catalog = state.availableCatalogs.firstOrNull {
                it.addonId == source.addonId && catalogTypesMatch(it.type, source.type) && it.catalogId == source.catalogId
            } ?: return@update state
            val sources = folder.sources.toMutableList()
            sources[sourceIndex] = source.copy(selectedExtraIds = resolveSelectedId(catalog, genre))
            state.copy(editingFolder = folder.copy(sources = sources))
        }
        resetFilterFields()
    }

    // Source types whose TMDB metadata can provide a folder cover image.
    private val supportedSourceTypes = setOf(
        TmdbCollectionSourceType.COLLECTION,
        TmdbCollectionSourceType.COMPANY,
        TmdbCollectionSourceType.NETWORK,
        TmdbCollectionSourceType.PERSON,
        TmdbCollectionSourceType.DIRECTOR,
    )

    /**
     * Returns null for DISCOVER. PERSON and DIRECTOR share the person lookup. LIST resolves here,
     * but `addTmdbSources` never requests it because LIST is not in `supportedSourceTypes`.
     */
    private suspend fun fetchSourceMetadata(
        type: TmdbCollectionSourceType,
        tmdbId: Int,
    ): TmdbSourceImportMetadata? =
        when (type) {
            TmdbCollectionSourceType.NETWORK -> tmdbSourceResolver.resolveNetworkMetadata(tmdbId)
            TmdbCollectionSourceType.COLLECTION -> tmdbSourceResolver.resolveCollectionMetadata(tmdbId)
            TmdbCollectionSourceType.COMPANY -> tmdbSourceResolver.resolveCompanyMetadata(tmdbId)
            TmdbCollectionSourceType.PERSON,
            TmdbCollectionSourceType.DIRECTOR -> tmdbSourceResolver.resolvePersonMetadata(tmdbId)
            TmdbCollectionSourceType.LIST -> tmdbSourceResolver.resolveListMetadata(tmdbId)
            TmdbCollectionSourceType.DISCOVER -> null
        }

    /**
     * Keeps the requested tab only if it still exists. Otherwise it picks the first tab when
     * `autoSelectFirst` is set, and returns null when there are no tabs.
     */
    private fun resolveSelectedTab(tabs: CatalogTabConfig, tabId: String?): String? {
        val ids = tabs.tabIds
        if (ids.isNotEmpty()) {
            if (tabId != null && tabId in ids) {
                return tabId
            }
            if (tabs.autoSelectFirst) {
                return ids.firstOrNull()
            }
        }
        return null
    }

    /**
     * NETWORK is always TV, and COLLECTION and COMPANY are always MOVIE. The remaining types
     * follow the preset, and `presetMediaBoth` yields [MOVIE, TV].
     */
    companion object { @JvmStatic fun mediaTypesFor(
        state: CollectionEditorUiState,
        type: TmdbCollectionSourceType,
    ): List<TmdbCollectionMediaType> =
        when (type) {
            TmdbCollectionSourceType.NETWORK -> listOf(TmdbCollectionMediaType.TV)
            TmdbCollectionSourceType.COLLECTION,
            TmdbCollectionSourceType.COMPANY -> listOf(TmdbCollectionMediaType.MOVIE)
            TmdbCollectionSourceType.PERSON,
            TmdbCollectionSourceType.DIRECTOR,
            TmdbCollectionSourceType.LIST,
            TmdbCollectionSourceType.DISCOVER ->
                if (state.tmdbMediaBoth) {
                    listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV)
                } else {
                    listOf(state.tmdbMediaType)
                }
        }

        /** The selectedExtraIds of a source of [catalog] filtered to [genre]: the genre, as the catalog request's genre extra, when the catalog lists it; none (all genres) otherwise. */
        @JvmStatic fun resolveSelectedId(catalog: CatalogOption, genre: String): String? = genre.takeIf { it in catalog.genreOptions }
    }

    /**
     * Only the first source with a TMDB id and a supported type drives the cover lookup. With a
     * match, the sources are applied after the fetch finishes, against whatever state exists then.
     * Without one, they are applied at once with no cover.
     */
    fun addTmdbSources(sources: List<TmdbCollectionSource>) {
        val metadataSource = sources.firstOrNull {
            it.tmdbId != null && it.sourceType in supportedSourceTypes
        }
        if (metadataSource != null) {
            viewModelScope.launch {
                val metadata = metadataSource.tmdbId?.let { fetchSourceMetadata(metadataSource.sourceType, it) }
                applyTmdbSources(metadata?.coverImageUrl, sources)
            }
            return
        }
        applyTmdbSources(null, sources)
    }

    private fun applyTmdbSources(coverImageUrl: String?, sources: List<TmdbCollectionSource>) {
        _uiState.update { state ->
            val folder = state.editingFolder ?: return@update state
            val replaceIndex = state.editingTmdbSourceIndex
            // Skip sources already in the folder, except the one being replaced by the first new source.
            val additions = sources.filterIndexed { index, source ->
                folder.sources.withIndex().none { (existingIndex, existing) ->
                    existing == source &&
                        !(replaceIndex != null && existingIndex == replaceIndex && index == 0)
                }
            }
            // When nothing new remains, the state is left untouched and the editor stays open.
            if (additions.isEmpty()) return@update state
            // A cover is set only when the folder has none yet. Setting it also clears
            // `coverEmoji`.
            val applyCover = additions.any { it.sourceType in supportedSourceTypes } &&
                !coverImageUrl.isNullOrBlank() &&
                folder.coverImageUrl.isNullOrBlank()
            // The source is replaced in place only when the index is in range and that slot still
            // holds a TMDB source. Otherwise the additions are appended.
            val updatedSources = if (
                replaceIndex != null &&
                replaceIndex >= 0 && replaceIndex < folder.sources.size &&
                folder.sources[replaceIndex] is TmdbCollectionSource
            ) {
                folder.sources.toMutableList().apply {
                    removeAt(replaceIndex)
                    addAll(replaceIndex, additions)
                }
            } else {
                folder.sources + additions
            }
            val updatedFolder = if (applyCover) {
                folder.copy(coverImageUrl = coverImageUrl, coverEmoji = null, sources = updatedSources)
            } else {
                folder.copy(sources = updatedSources)
            }
            // Closes the editor and resets its inputs, so the next open starts empty in add mode.
            state.copy(
                editingFolder = updatedFolder,
                showTmdbSourcePicker = false,
                editingTmdbSourceIndex = null,
                tmdbInput = "",
                tmdbTitleInput = "",
                tmdbSearchError = null,
            )
        }
    }

    private fun applyTraktSources(coverImageUrl: String?, sources: ArrayList<TraktCollectionSource>) {
        _uiState.update { state ->
            val folder = state.editingFolder ?: return@update state
            val replaceIndex = state.editingTraktSourceIndex
            // Skip sources already in the folder, except the one being replaced by the first new source.
            val additions = sources.filterIndexed { index, source ->
                folder.sources.withIndex().none { (existingIndex, existing) ->
                    existing == source &&
                        !(replaceIndex != null && existingIndex == replaceIndex && index == 0)
                }
            }
            if (additions.isEmpty()) return@update state
            // Unlike the TMDB path, any non-blank URL counts here, with no source-type check.
            val applyCover = !coverImageUrl.isNullOrBlank() && folder.coverImageUrl.isNullOrBlank()
            // The source is replaced in place only when the index is in range and the slot still
            // holds a Trakt source. Otherwise the additions are appended.
            val updatedSources = if (
                replaceIndex != null &&
                replaceIndex >= 0 && replaceIndex < folder.sources.size &&
                folder.sources[replaceIndex] is TraktCollectionSource
            ) {
                folder.sources.toMutableList().apply {
                    removeAt(replaceIndex)
                    addAll(replaceIndex, additions)
                }
            } else {
                folder.sources + additions
            }
            val updatedFolder = if (applyCover) {
                folder.copy(coverImageUrl = coverImageUrl, coverEmoji = null, sources = updatedSources)
            } else {
                folder.copy(sources = updatedSources)
            }
            state.copy(
                editingFolder = updatedFolder,
                showTraktSourcePicker = false,
                editingTraktSourceIndex = null,
                traktInput = "",
                traktTitleInput = "",
                traktSearchError = null,
            )
        }
    }

    /**
     * Discards the unsaved folder and hides every dialog tied to it.
     */
    fun closeFolderEditor() {
        _uiState.update {
            it.copy(
                editingFolder = null,
                showFolderEditor = false,
                showCatalogPicker = false,
                showSourceTypePicker = false,
                showTmdbSourcePicker = false,
                showTraktSourcePicker = false,
                pendingSourcePicker = null,
                showDiscardFolderConfirm = false,
            )
        }
    }

    fun dismissSourceTypePicker() {
        _uiState.update { it.copy(showSourceTypePicker = false) }
    }

    fun dismissDiscardFolderConfirm() {
        _uiState.update { it.copy(showDiscardFolderConfirm = false) }
    }

    fun dismissSourcePicker() {
        _uiState.update { it.copy(pendingSourcePicker = null) }
    }

    /**
     * Clearing the index makes the next open of the editor add a source instead of replacing one.
     */
    fun closeTmdbSourceEditor() {
        _uiState.update {
            it.copy(showTmdbSourcePicker = false, editingTmdbSourceIndex = null, tmdbSearchError = null)
        }
    }

    fun closeTraktSourceEditor() {
        _uiState.update {
            it.copy(showTraktSourcePicker = false, editingTraktSourceIndex = null, traktSearchError = null)
        }
    }

    private fun string(resId: Int): String = appContext.getString(resId)

    /**
     * Example: "Drama" with TV and `appendMediaType` true gives "Drama " followed by the plural
     * series string.
     */
    private fun titleWithMediaType(
        title: String,
        mediaType: TmdbCollectionMediaType,
        appendMediaType: Boolean,
    ): String {
        if (!appendMediaType) {
            return title
        }
        val suffix = when (mediaType) {
            TmdbCollectionMediaType.MOVIE -> string(R.string.type_movies)
            TmdbCollectionMediaType.TV -> string(R.string.type_series_plural)
        }
        return "$title $suffix"
    }

    /** [resId]'s text in the app's language. */
    fun getString(resId: Int): String = string(resId)

    /** [title] with the media type's plural name appended when [appendMediaType] (sources made for both types). */
    fun withMediaTypeSuffix(title: String, mediaType: TmdbCollectionMediaType, appendMediaType: Boolean): String =
        titleWithMediaType(title, mediaType, appendMediaType)

    /** Adds the built TMDB [sources] to the folder being edited (a cover looked up first where the type has one). */
    fun selectSources(sources: List<TmdbCollectionSource>) = addTmdbSources(sources)

    /** Adds [sources] to the folder being edited with [coverImageUrl] as its cover when it has none. */
    fun appendSources(coverImageUrl: String?, sources: List<TmdbCollectionSource>) = applyTmdbSources(coverImageUrl, sources)

    /** The folder's look (cover, emoji, hero backdrop and video, title logo) back to none. */
    fun resetDisplayFields() {
        _uiState.update { state ->
            state.copy(editingFolder = state.editingFolder?.copy(coverImageUrl = null, coverEmoji = null, heroBackdropUrl = null, heroVideoUrl = null, titleLogoUrl = null))
        }
    }

    /** The TMDB source inputs (id or URL, title) cleared, with their error. */
    fun resetSourceFields() {
        _uiState.update { it.copy(tmdbInput = "", tmdbTitleInput = "", tmdbSearchError = null) }
    }

    /** The TMDB media type back to movies only. */
    fun resetAdvancedFields() {
        _uiState.update { it.copy(tmdbMediaType = TmdbCollectionMediaType.MOVIE, tmdbMediaBoth = false) }
    }

    /** The TMDB sort back to popularity. */
    fun resetSortFields() {
        _uiState.update { it.copy(tmdbSortBy = TmdbCollectionSort.POPULAR_DESC.value) }
    }

    /** The TMDB discover filters cleared and the genre filter's picker (genrePickerSourceIndex) closed. */
    fun resetFilterFields() {
        _uiState.update { it.copy(tmdbFilters = TmdbCollectionFilters(), genrePickerSourceIndex = null) }
    }

    /** Closes the TMDB and Trakt source builders; the next one opened adds a source. */
    fun resetEditorFields() {
        _uiState.update {
            it.copy(
                showTmdbSourcePicker = false,
                showTraktSourcePicker = false,
                editingTmdbSourceIndex = null,
                editingTraktSourceIndex = null,
                tmdbSearchError = null,
                traktSearchError = null,
                sourcePreview = null,
            )
        }
    }

    /**
     * Adds the Trakt list named by [input] to the folder being edited: a list URL
     * (".../users/NAME/lists/SLUG"), a numeric list id, or a list slug of the signed-in user
     * ("me"). The builder's title (else the slug), media type and sort go with it.
     */
    fun addTraktListSource(input: String) {
        val state = _uiState.value
        val match = Regex("users/([^/?#]+)/lists/([^/?#]+)").find(input)
        val numericId = input.toLongOrNull() ?: match?.groupValues?.get(2)?.toLongOrNull()
        val username = match?.groupValues?.get(1) ?: if (numericId == null) "me" else null
        val slug = if (numericId != null) null else match?.groupValues?.get(2) ?: input.substringAfterLast('/').takeIf { it.isNotBlank() }
        if (numericId == null && slug == null) {
            _uiState.update { it.copy(traktSearchError = string(R.string.collections_editor_error_trakt_list_id_or_url)) }
            return
        }
        val title = state.traktTitleInput.trim().ifBlank { slug ?: numericId.toString() }
        val mediaTypes = if (state.traktMediaBoth) listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV) else listOf(state.traktMediaType)
        val sources = mediaTypes.mapTo(ArrayList()) { mediaType ->
            TraktCollectionSource(
                traktListId = numericId,
                slug = slug,
                username = username,
                title = titleWithMediaType(title, mediaType, mediaTypes.size > 1),
                mediaType = if (mediaType == TmdbCollectionMediaType.MOVIE) "movie" else "show",
                sortBy = state.traktSortBy,
                sortHow = state.traktSortHow,
            )
        }
        applyTraktSources(null, sources)
    }

    /**
     * The Trakt builder's list picks: Trakt's trending and popular public lists, loading until both
     * answered. A failure leaves the picks empty and shows why in traktSearchError.
     */
    fun loadTraktListPicks() {
        _uiState.update { it.copy(isTraktLoading = true) }
        viewModelScope.launch {
            val picks = runCatching { traktSourceResolver.fetchListPicks("trending") to traktSourceResolver.fetchListPicks("popular") }
            _uiState.update { state ->
                state.copy(
                    isTraktLoading = false,
                    traktTrendingResults = picks.getOrNull()?.first.orEmpty(),
                    traktPopularResults = picks.getOrNull()?.second.orEmpty(),
                    traktSearchError = picks.exceptionOrNull()?.let { string(R.string.collections_editor_error_load_trakt_lists) },
                )
            }
        }
    }

    /** Adds the picked Trakt list [item] to the folder being edited, as [addTraktListSource] adds a typed one. */
    fun selectTraktListPick(item: TraktListPickerItem) {
        val state = _uiState.value
        val title = state.traktTitleInput.trim().ifBlank { item.title }
        val mediaTypes = if (state.traktMediaBoth) listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV) else listOf(state.traktMediaType)
        val sources = mediaTypes.mapTo(ArrayList()) { mediaType ->
            TraktCollectionSource(
                traktListId = item.traktListId,
                slug = item.slug,
                username = item.username,
                title = titleWithMediaType(title, mediaType, mediaTypes.size > 1),
                mediaType = if (mediaType == TmdbCollectionMediaType.MOVIE) "movie" else "show",
                sortBy = state.traktSortBy,
                sortHow = state.traktSortHow,
            )
        }
        applyTraktSources(null, sources)
    }

    /** The TMDB source resolver under the name the editor's searches (LoadCollectionsSuspend) read. */
    internal val catalogSourceResolver: TmdbCollectionSourceResolver
        get() = tmdbSourceResolver

    /**
     * Looks up the TMDB collection (mode 0) or company (mode 1) [query] names: an id or a TMDB URL
     * is taken as it is; a name is searched on TMDB (LoadCollectionsSuspend), loading until it answers.
     */
    fun searchTmdbSources(query: String, mode: Int) {
        val id = query.toIntOrNull() ?: Regex("(?:collection|company)/(\\d+)").find(query)?.groupValues?.get(1)?.toIntOrNull()
        if (id == null) {
            _uiState.update { it.copy(isTmdbLoading = true, tmdbSearchError = null) }
            viewModelScope.launch {
                try {
                    LoadCollectionsSuspend(this@CollectionsViewModel, query, mode)(this)
                } finally {
                    _uiState.update { it.copy(isTmdbLoading = false) }
                }
            }
            return
        }
        _uiState.update { state ->
            when {
                mode == 0 -> state.copy(tmdbCollectionResults = listOf(CollectionCollectionEntry(id, state.tmdbTitleInput.ifBlank { query })), tmdbSearchError = null)
                else -> state.copy(tmdbCompanyResults = listOf(CollectionCompanyEntry(id, state.tmdbTitleInput.ifBlank { query })), tmdbSearchError = null)
            }
        }
    }

    /** Opens the folder editor on [folder] (a copy: nothing changes until it is saved). */
    fun editFolder(folder: CollectionFolder) {
        _uiState.update { it.copy(editingFolder = folder, showFolderEditor = true) }
    }

    /** Renames the folder being edited. */
    fun renameEditingFolder(title: String) {
        _uiState.update { state -> state.copy(editingFolder = state.editingFolder?.copy(title = title)) }
    }

    /** Takes the folder [folderId] out of the collection (saved with the collection). */
    fun removeFolder(folderId: String) {
        _uiState.update { state -> state.copy(folders = state.folders.filterNot { it.id == folderId }) }
    }

    /** A source row's button (SourceRowContent) on the edited folder's source at its index. */
    fun onAction(action: CollectionSourceAction) {
        val i = action.index
        _uiState.update { state ->
            val folder = state.editingFolder
            val sources = folder?.sources.orEmpty().toMutableList()
            when (action) {
                is CollectionSourceAction.EditGenreFilter -> state.copy(genrePickerSourceIndex = i)
                is CollectionSourceAction.EditTmdbSource -> state.copy(editingTmdbSourceIndex = i, showTmdbSourcePicker = true)
                is CollectionSourceAction.EditTraktSource -> state.copy(editingTraktSourceIndex = i, showTraktSourcePicker = true)
                is CollectionSourceAction.MoveUp, is CollectionSourceAction.MoveDown -> {
                    val j = if (action is CollectionSourceAction.MoveUp) i - 1 else i + 1
                    if (folder == null || i !in sources.indices || j !in sources.indices) return@update state
                    java.util.Collections.swap(sources, i, j)
                    state.copy(editingFolder = folder.copy(sources = sources))
                }
                is CollectionSourceAction.Remove -> {
                    if (folder == null) return@update state
                    if (i in sources.indices) sources.removeAt(i)
                    val picker = state.genrePickerSourceIndex
                    state.copy(
                        editingFolder = folder.copy(sources = sources),
                        genrePickerSourceIndex = if (picker == null || picker == i) null else if (picker > i) picker - 1 else picker,
                    )
                }
            }
        }
    }

    /** Sets the collection's name. */
    fun setTitle(title: String) {
        _uiState.update { it.copy(title = title) }
    }

    /**
     * Stores the edited collection (its title and folders) in place of the stored one with the same
     * id, or after the others when it is new (a new id then), and pushes the collections to the
     * cloud. A blank title is stored as the untitled label.
     */
    suspend fun saveCollection(): Collection {
        val state = _uiState.value
        val id = injectedCollectionId.ifBlank { state.collectionId }.ifBlank { UUID.randomUUID().toString() }
        val collection = Collection(id, state.title.ifBlank { string(R.string.collection_editor_untitled_folder) }, state.folders)
        val stored = collectionsDataStore.collections.first()
        val index = stored.indexOfFirst { it.id == id }
        collectionsDataStore.saveAll(if (index >= 0) stored.toMutableList().apply { set(index, collection) } else stored + collection)
        _uiState.update { it.copy(collectionId = id, isNew = false) }
        runCatching { collectionSyncService.sync() }
        return collection
    }

    /** The focused item per collections tab (tab index to position), remembered across tab switches. */
    val focusPositions = MutableStateFlow<Map<Int, TabFocusPosition>>(emptyMap())
}
