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
    /**
     * A missing "collectionId" argument falls back to an empty id rather than null.
     */
    private val injectedCollectionId: String = savedStateHandle["collectionId"] ?: ""

    private val _uiState = MutableStateFlow(CollectionEditorUiState())
    val uiState: StateFlow<CollectionEditorUiState> = _uiState.asStateFlow()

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
    private fun mediaTypesFor(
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
}
