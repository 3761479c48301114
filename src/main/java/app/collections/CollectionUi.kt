package app.collections

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.launch

/**
 * The collections screens' composables. Compiled callers (the recompose lambdas beside this file
 * and the item lambdas of other screens) call them as CollectionUi.X(..., composer, changed); the
 * composer passed is the one composition composer, so the bodies are written in source form and
 * the composer and flag parameters are only there for the callers' call shape. Kotlin callers call
 * the same members without them. Callbacks whose argument the callers leave untyped are taken as
 * they come and are not called here.
 */
object CollectionUi {
    /** A section header (the Trakt result lists of the source picker). */
    @Composable
    operator fun invoke(title: String) {
        Text(title)
    }

    // ---- Collection editor (CollectionsViewModel) ----

    /**
     * The collection editor's screen over [viewModel] (the route entry's view model when none is
     * passed): loading or the editor content, the open folder's form, and [onAction] (back). A
     * folder opens through [onOpenFolder] (its id) when the caller gives one.
     */
    @JvmStatic
    @JvmOverloads
    @Composable
    fun CollectionsScreen(
        viewModel: CollectionsViewModel?,
        onAction: () -> Unit,
        composer: g1.n_2? = null,
        changed: Int = 0,
        onOpenFolder: ((String) -> Unit)? = null,
    ) {
        val vm: CollectionsViewModel = viewModel ?: hiltViewModel()
        val state = vm.uiState.collectAsState().value
        val scope = rememberCoroutineScope()
        // The last editor action's marker (CollectionActionLambda sets "add_folder" as it opens a new folder).
        val lastAction = remember { mutableStateOf<Any?>(null) }
        BackHandler(onBack = { if (state.showFolderEditor && state.editingFolder != null) vm.closeFolderEditor() else onAction() })
        Column {
            RetryContent(vm, state, composer, 0)
            if (!state.isLoading) {
                BasicTextField(value = state.title, onValueChange = { vm.setTitle(it) })
                val openFolder: ((CollectionFolder) -> Unit)? = onOpenFolder?.let { open -> { folder -> open(folder.id) } }
                ScreenContent(state, true, null, null, openFolder, null, null, null,
                    { scope.launch { vm.saveCollection(); onAction() } }, onAction, composer, 0)
                Button(onClick = CollectionActionLambda(0, lastAction, vm)) { Text("Add folder") }
                for (folder in state.folders) {
                    Row {
                        Text(folder.title)
                        Button(onClick = { vm.editFolder(folder) }) { Text("Edit " + folder.title) }
                        Button(onClick = { vm.removeFolder(folder.id) }) { Text("Delete " + folder.title) }
                    }
                }
            }
            if (state.showFolderEditor && state.editingFolder != null) {
                // Save (CollectionEditorAction 13) needs a source: a TMDB discover source (the
                // action's default branch), a Trakt list by id, URL or slug (action 3) or an addon catalog.
                FormContent(state, null, null, null, { vm.renameEditingFolder(it) }, null, { vm.closeFolderEditor() },
                    CollectionEditorAction(vm, 13), state.editingFolder.title, true, true, false, false, composer, 0, 0, 0)
                // "Catalogs" with the source count (the first-commit FolderButtonContent 0) opens the
                // installed addons' catalogs (CollectionEditorAction 20); a picked one becomes a source.
                Button(onClick = CollectionEditorAction(vm, 20)) { FolderButtonContent(0, state.editingFolder).invoke(null, currentComposer, 0) }
                if (state.showCatalogPicker) for (option in state.availableCatalogs) SearchResultRow(option.name, option.addonName, { vm.addCatalogSource(option) })
                // The first-commit folder parts: the cover (none, emoji or image URL) with the
                // focus GIF, hero backdrop, hero video and title logo URLs (0), the tile shape (1)
                // and "hide title" (2).
                state.editingFolder?.let { editing ->
                    LazyColumn {
                        items(3) { variant -> CollectionEditorItems(variant, editing, vm).invoke(this, currentComposer, 0) }
                    }
                }
                // TMDB sources by name: the collection (action 17) or production company (action 15)
                // search over the typed name; a result picked becomes the folder's source (a company
                // gives one for movies and one for series).
                Row {
                    BasicTextField(value = state.tmdbInput, onValueChange = { text -> vm.mutableState.update { it.copy(tmdbInput = text) } })
                    Button(onClick = CollectionEditorAction(vm, 17)) { Text(stringResource(R.string.collections_editor_tmdb_collection)) }
                    Button(onClick = CollectionEditorAction(vm, 15)) { Text(stringResource(R.string.collections_editor_tmdb_mode_production)) }
                }
                if (state.isTmdbLoading) Text("Loading…")
                state.tmdbSearchError?.let { Text(it) }
                // The first-commit result rows: a collection (ClickAction kind 4) or a company (CollectionSourceLambda kind 1).
                LazyColumn {
                    q(state.tmdbCollectionResults.size, null, null,
                        TmdbSearchResultItem(state.tmdbCollectionResults, { source: TmdbCollectionSource -> vm.addTmdbSources(listOf(source)) }, state, 0))
                    q(state.tmdbCompanyResults.size, null, null, TmdbSearchResultItem(state.tmdbCompanyResults, vm::addTmdbSources, state, 1))
                }
                Row {
                    Button(onClick = CollectionEditorAction(vm, -1)) { Text(stringResource(R.string.collections_editor_tmdb_default_discover)) }
                    BasicTextField(value = state.traktInput, onValueChange = { text -> vm.mutableState.update { it.copy(traktInput = text) } })
                    Button(onClick = CollectionEditorAction(vm, 3)) { Text("Add Trakt list") }
                    // Trakt's trending and popular lists to pick from (CollectionEditorAction 22 loads them).
                    Button(onClick = CollectionEditorAction(vm, 22)) { Text(stringResource(R.string.collections_editor_trakt_list)) }
                }
                state.traktSearchError?.let { Text(it) }
                if (state.showTraktSourcePicker && state.isTraktLoading) Text("Loading…")
                for ((heading, picks) in listOf(
                    R.string.collections_editor_trakt_trending to state.traktTrendingResults,
                    R.string.collections_editor_trakt_popular to state.traktPopularResults,
                )) {
                    if (picks.isEmpty()) continue
                    Text(stringResource(heading))
                    for (pick in picks) SearchResultRow(pick.title, pick.username, { vm.selectTraktListPick(pick) })
                }
            }
            if (state.showDiscardFolderConfirm) {
                Button(onClick = { vm.dismissDiscardFolderConfirm() }) { Text("Keep editing") }
            }
        }
    }

    /** Loading text while [state] loads; nothing once loaded. */
    @JvmStatic
    @Composable
    fun RetryContent(viewModel: CollectionsViewModel?, state: CollectionEditorUiState, composer: g1.n_2? = null, changed: Int = 0) {
        if (state.isLoading) Text("Loading…")
    }

    /** The editor's content: the collection's title and (when [showFolders]) its folders. */
    @JvmStatic
    @Composable
    fun ScreenContent(
        state: CollectionEditorUiState,
        showFolders: Boolean,
        onTitleChange: Function1<*, *>?,
        onIconChange: Function1<*, *>?,
        onFolderClick: Function1<*, *>?,
        onDoneClick: Function1<*, *>?,
        onAddTraktSource: Function1<*, *>?,
        onAddTmdbSource: Function1<*, *>?,
        onSave: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        Column {
            Text(if (state.title.isBlank()) "New collection" else "Collection: " + state.title)
            if (showFolders) {
                Text(stringResource(R.string.collections_folder_count, state.folders.size))
                for (folder in state.folders) {
                    @Suppress("UNCHECKED_CAST")
                    val open = onFolderClick as? (CollectionFolder) -> Unit
                    Button(onClick = { open?.invoke(folder) }) { Text(folder.title) }
                }
            }
            Row {
                if (onSave != null) Button(onClick = onSave) { Text("Done") }
                if (onCancel != null && onCancel !== onSave) Button(onClick = onCancel) { Text("Cancel") }
            }
        }
    }

    /** The editor with its name field and save/cancel. */
    @JvmStatic
    @Composable
    fun EditorContent(
        state: CollectionEditorUiState,
        enabled: Boolean,
        onNameChange: ((String) -> Unit)?,
        onSourceChange: Function1<*, *>?,
        onModeChange: Function1<*, *>?,
        onItemAdd: Function1<*, *>?,
        onItemRemove: Function1<*, *>?,
        onItemMove: Function1<*, *>?,
        onSave: () -> Unit,
        onCancel: () -> Unit,
        onTmdbSearch: Function1<*, *>?,
        onDismiss: () -> Unit,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        Column {
            BasicTextField(value = state.title, onValueChange = { onNameChange?.invoke(it) }, enabled = enabled)
            Row {
                Button(onClick = onSave, enabled = enabled) { Text("Save") }
                Button(onClick = onCancel) { Text("Cancel") }
            }
            BackHandler(onBack = onDismiss)
        }
    }

    /** The folder form: [title] (the folder's name), its sources, confirm and dismiss. */
    @JvmStatic
    @Composable
    fun FormContent(
        state: CollectionEditorUiState,
        onSelect: Function1<*, *>?,
        onChange: Function1<*, *>?,
        onToggle: Function1<*, *>?,
        onRename: ((String) -> Unit)?,
        onDelete: Function1<*, *>?,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        title: String,
        enabled: Boolean,
        visible: Boolean,
        selected: Boolean,
        expanded: Boolean,
        composer: g1.n_2? = null,
        changed: Int = 0,
        changed1: Int = 0,
        index: Int = 0,
    ) {
        if (!visible) return
        Column {
            BasicTextField(value = title, onValueChange = { onRename?.invoke(it) }, enabled = enabled)
            val folder = state.editingFolder
            if (folder != null) {
                // Each source as its row (the count shows on the "Catalogs" button): an addon catalog
                // with its installed catalog, marked when that catalog or its addon is gone; its
                // buttons act on the route's view model.
                val viewModel: CollectionsViewModel = hiltViewModel()
                val catalogOf = { s: AddonCatalogCollectionSource -> state.availableCatalogs.firstOrNull { it.addonId == s.addonId && it.catalogId == s.catalogId && it.type == s.type } }
                folder.sources.forEachIndexed { i, source ->
                    val catalogSource = source as? AddonCatalogCollectionSource
                    val option = catalogSource?.let(catalogOf)
                    SourceRowContent(
                        option?.let { CatalogReference(it.type, it.addonName, it.name, it.genreRequired, it.genreOptions) },
                        source as? TmdbCollectionSource, source as? TraktCollectionSource, null, catalogSource,
                        catalogSource != null && option == null, state, catalogSource?.type.orEmpty(),
                        !option?.genreOptions.isNullOrEmpty(), catalogSource?.selectedExtraIds.orEmpty(),
                        viewModel, i, remember { FocusRequester() }, folder, rememberUpdatedState<Any?>(source),
                    )
                }
                // The genre filter of the source at genrePickerSourceIndex (its row's genre button): its catalog's
                // genres in the first-commit genre list, "All genres" first unless the catalog requires a genre;
                // a pick is stored in the source (selectGenre), which closes the list.
                state.genrePickerSourceIndex?.let { i ->
                    val s = folder.sources.getOrNull(i) as? AddonCatalogCollectionSource ?: return@let
                    val catalog = catalogOf(s) ?: return@let
                    LazyColumn(content = CatalogGenreListContent(!catalog.genreRequired, catalog.genreOptions, s.selectedExtraIds.orEmpty(), { viewModel.selectGenre(i, it) }, remember { FocusRequester() }))
                }
            }
            Row {
                Button(onClick = onConfirm, enabled = enabled) { Text(stringResource(R.string.collections_editor_save_source)) }
                Button(onClick = onDismiss) { Text("Cancel") }
            }
        }
    }

    /** The editor's item list: each item as text, with back, refresh and confirm. */
    @JvmStatic
    @Composable
    fun CollectionScreen(
        state: CollectionEditorUiState,
        items: List<*>,
        enabled: Boolean,
        onSelect: Function1<*, *>?,
        onDelete: Function1<*, *>?,
        onEdit: Function1<*, *>?,
        onMove: Function1<*, *>?,
        onPlay: Function1<*, *>?,
        onShare: Function1<*, *>?,
        onOpen: Function1<*, *>?,
        onBack: () -> Unit,
        onRefresh: () -> Unit,
        onFilter: Function1<*, *>?,
        onSort: Function1<*, *>?,
        onClear: () -> Unit,
        onReset: () -> Unit,
        onConfirm: () -> Unit,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        Column {
            Text(state.title)
            items.forEach { Text(it.toString()) }
            Row {
                Button(onClick = onConfirm, enabled = enabled) { Text("Done") }
                Button(onClick = onRefresh) { Text("Refresh") }
                Button(onClick = onBack) { Text("Back") }
            }
        }
    }

    /** The TMDB filter panel's header: [title] and the media type. */
    @JvmStatic
    @Composable
    fun FilterContent(
        mediaType: TmdbCollectionMediaType,
        enabled: Boolean,
        title: String,
        onFirst: Function1<*, *>?,
        onSecond: Function1<*, *>?,
        onThird: Function1<*, *>?,
        showLabel: Boolean,
        showIcon: Boolean,
        showBadge: Boolean,
        showDivider: Boolean,
        composer: g1.n_2? = null,
        changed: Int = 0,
        changed1: Int = 0,
    ) {
        Column {
            if (showLabel) Text(title)
            Text(stringResource(if (mediaType == TmdbCollectionMediaType.MOVIE) R.string.type_movie else R.string.type_series))
        }
    }

    /** A message dialog: title, subtitle, message and one button labelled [label]. */
    @JvmStatic
    @Composable
    fun DialogContent(changed: Int, composer: g1.n_2?, title: String?, subtitle: String?, message: String?, label: String?, onResult: Function1<*, *>?) {
        DialogContentSimple(changed, composer, title, subtitle, message, label, onResult)
    }

    @JvmStatic
    @Composable
    fun DialogContentSimple(changed: Int, composer: g1.n_2?, title: String?, subtitle: String?, message: String?, label: String?, onResult: Function1<*, *>?) {
        Column {
            title?.let { Text(it) }
            subtitle?.let { Text(it) }
            message?.let { Text(it) }
            if (label != null) {
                @Suppress("UNCHECKED_CAST")
                val result = onResult as? (String) -> Unit
                Button(onClick = { result?.invoke(label) }) { Text(label) }
            }
        }
    }

    /** A folder's page: its title and sources, add/edit and back. */
    @JvmStatic
    @Composable
    fun FolderContent(
        state: FolderDetailUiState,
        folder: CollectionFolder?,
        focusState: Any?,
        onAddFolder: Function1<*, *>?,
        onLongPress: Function3<*, *, *, *>?,
        onLongPressMenu: Function3<*, *, *, *>?,
        onAddItem: () -> Unit,
        onEditClick: Function1<*, *>?,
        onBackWithRestore: Function2<*, *, *>?,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        Column {
            Text(state.collectionTitle)
            Text(folder?.title ?: state.folder?.title.orEmpty())
            (folder ?: state.folder)?.sources?.forEach { Text(it.toString()) }
            Button(onClick = onAddItem) { Text(stringResource(R.string.collections_editor_add_source)) }
        }
    }

    /**
     * The folder detail screen's body: the collection title, the folder, and each tab of [state]
     * (its source's label and type) with its row's items, a loading or error line, and "More" while
     * the row has further pages. Kotlin callers pass [onItem] taking the chosen MetaPreview and
     * [onChange] taking the CatalogRow whose next page to load; [onClick] is back.
     */
    @JvmStatic
    @Composable
    fun FolderDetailContent(
        state: FolderDetailUiState,
        focusState: Any?,
        title: String?,
        params: Map<*, *>?,
        names: Set<*>?,
        headerFn: Function3<*, *, *, *>?,
        bodyFn: Function3<*, *, *, *>?,
        onFocus: Function1<*, *>?,
        onClick: (() -> Unit)?,
        renderer: Any?,
        onSelect: Function1<*, *>?,
        onChange: Function1<*, *>?,
        onAction: Function2<*, *, *>?,
        counts: Map<*, *>?,
        ratings: Map<*, *>?,
        renderItem: Any?,
        onItem: Function1<*, *>?,
        flags: Int,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        @Suppress("UNCHECKED_CAST")
        val itemClick = onItem as? (com.sysalin.tv.domain.model.MetaPreview) -> Unit
        @Suppress("UNCHECKED_CAST")
        val loadMore = onChange as? (com.sysalin.tv.domain.model.CatalogRow) -> Unit
        Column {
            Text(title ?: state.collectionTitle)
            state.folder?.let { folder -> Text(folder.title) }
            if (state.isLoading) LoadingLabel()
            // The first-commit rows: one lazy item per tab (CatalogRowsLazyContent -> CatalogRowItem -> CatalogRowCards);
            // a card opens by (id, type, addon URL) and "More" names the row by (catalog, addon, type).
            val loadedRows = state.tabs.mapNotNull { it.catalogRow }
            val cardStyle = app.ui4.PosterCardStyle(
                state.posterCardWidthDp.toFloat(), state.posterCardHeightDp.toFloat(), state.posterCardCornerRadiusDp.toFloat(),
                components.DefaultPosterCardStyle.focusedBorderWidth, components.DefaultPosterCardStyle.focusedScale,
            )
            val rowStates = remember { HashMap<String, androidx.compose.foundation.lazy.LazyListState>() }
            val rowRequesters = remember { HashMap<String, androidx.compose.ui.focus.FocusRequester>() }
            val itemRequesters = remember { HashMap<String, androidx.compose.ui.focus.FocusRequester>() }
            val focusedIndices = remember { HashMap<String, Int>() }
            val lastFocusedRow = remember { mutableStateOf<Any?>(null) }
            LazyColumn(
                content = CatalogRowsLazyContent(
                    // A loaded row keeps its tab's title (the folder source's label), as its loading and error states show.
                    ArrayList(state.tabs.map { tab -> tab.copy(catalogRow = tab.catalogRow?.copy(catalogName = tab.label)) }), state, cardStyle, rowStates, rowRequesters, itemRequesters,
                    focusState as? app.home3.HomeScreenFocusState ?: app.home3.HomeScreenFocusState(), focusedIndices,
                    { id, type, _ ->
                        loadedRows.firstNotNullOfOrNull { row -> row.items.firstOrNull { it.id == id && it.apiType == type } }
                            ?.let { itemClick?.invoke(it) }
                    },
                    { catalogId, addonId, type ->
                        loadedRows.firstOrNull { it.catalogId == catalogId && it.addonId == addonId && it.apiType == type }
                            ?.let { loadMore?.invoke(it) }
                    },
                    "", false, 0, false, false, emptyMap(), emptyMap(), {}, {}, { _, _ -> }, lastFocusedRow,
                )
            )
            if (onClick != null) Button(onClick = onClick) { Text("Back") }
        }
    }

    /** A loaded catalog page as the folder tab's row (see [CatalogRowMapper.mapRow]). */
    @JvmStatic
    fun mapRow(row: com.sysalin.tv.domain.model.CatalogRow, hideUnreleased: Boolean, distinctItems: Boolean): com.sysalin.tv.domain.model.CatalogRow =
        CatalogRowMapper.mapRow(row, hideUnreleased, distinctItems)

    /** The home-style rows of a folder shown as rows: one text per row holder. */
    @JvmStatic
    @Composable
    fun CatalogRowsSection(state: Any?, content: Function3<*, *, *, *>?, removeOption: (() -> Unit)?, composer: g1.n_2? = null, changed: Int = 0) {
        Column {
            Text(state?.toString().orEmpty())
            if (removeOption != null) Button(onClick = removeOption) { Text("Remove") }
        }
    }

    /**
     * The reorder screen over the management view model ([reorder]): each collection with move
     * up/down; choosing one tells [onItem] its id; done leaves through [onDismiss].
     */
    @JvmStatic
    @Composable
    fun CollectionReorderScreen(reorder: CatalogViewModel, onItem: ((String) -> Unit)?, onDismiss: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        val collections = reorder.uiState.collectAsState().value.collections
        val scope = rememberCoroutineScope()
        Column {
            collections.forEachIndexed { index, collection ->
                CollectionItem(
                    collection, true, false, null,
                    onMoveUp = { scope.launch { reorder.moveCollectionUp(index) } },
                    onMoveDown = { scope.launch { reorder.moveCollectionDown(index, collections) } },
                    onSelect = { onItem?.invoke(collection.id) },
                    onAction = null,
                )
            }
            Button(onClick = onDismiss) { Text("Done") }
        }
    }

    // ---- Items, options and buttons ----

    @JvmStatic
    @Composable
    fun MediaTypeOption(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        OptionRow(label, selected, enabled, onClick, composer, changed)
    }

    @JvmStatic
    @Composable
    fun OptionItem(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        OptionRow(label, selected, enabled, onClick, composer, changed)
    }

    /** One selectable line: the label, marked when [selected]. */
    @JvmStatic
    @Composable
    fun OptionRow(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        Button(onClick = onClick) { Text(if (selected) "✓ $label" else label) }
    }

    @JvmStatic
    @Composable
    fun sortRadioItem(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        OptionRow(label, selected, enabled, onClick, composer, changed)
    }

    @JvmStatic
    @Composable
    fun sortChip(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        OptionRow(label, selected, enabled, onClick, composer, changed)
    }

    @JvmStatic
    @Composable
    fun SearchResultRow(title: String?, subtitle: String?, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        Button(onClick = onClick) {
            Column {
                Text(title.orEmpty())
                subtitle?.let { Text(it) }
            }
        }
    }

    @JvmStatic
    @Composable
    fun PresetItem(title: String?, sourceLabel: String?, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        SearchResultRow(title, sourceLabel, onClick, composer, changed)
    }

    /** The label of a preset's source: its name. */
    @JvmStatic
    @Composable
    fun sourceLabel(source: Any?, composer: g1.n_2? = null): String = source?.toString().orEmpty()

    @JvmStatic
    @Composable
    fun EditorActionItem(action: Any?, onClick: () -> Unit, composer: g1.n_2? = null, changed: Int = 0) {
        Button(onClick = onClick) { Text(action.toString()) }
    }

    @JvmStatic
    @Composable
    fun CollectionFolderItem(
        folder: CollectionFolder,
        enabled: Boolean,
        focused: Boolean,
        focusRequester: Any?,
        onMoveUp: (() -> Unit)?,
        onMoveDown: (() -> Unit)?,
        onSelect: (() -> Unit)?,
        onAction: (() -> Unit)?,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        app.ui4.CollectionContent(folder, { onMoveUp?.invoke() }, { onMoveDown?.invoke() }, { onSelect?.invoke() },
            focusRequester as b2.z_2?, { onAction?.invoke() }, enabled, focused).invoke(null, composer ?: androidx.compose.runtime.currentComposer, changed)
    }

    @JvmStatic
    @Composable
    fun CollectionItem(
        collection: Collection,
        enabled: Boolean,
        focused: Boolean,
        focusRequester: Any?,
        onMoveUp: (() -> Unit)?,
        onMoveDown: (() -> Unit)?,
        onSelect: (() -> Unit)?,
        onAction: (() -> Unit)?,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        app.ui4.CollectionContent(collection, enabled, { onMoveUp?.invoke() }, focused, { onMoveDown?.invoke() },
            focusRequester as b2.z_2?, { onSelect?.invoke() }, { onAction?.invoke() }).invoke(null, composer ?: androidx.compose.runtime.currentComposer, changed)
    }

    /** The TMDB source's media type and its two text inputs. */
    @JvmStatic
    @Composable
    fun MediaTypeEditor(
        mediaType: TmdbCollectionMediaType,
        enabled: Boolean,
        input: String?,
        titleInput: String?,
        onMediaTypeChange: ((TmdbCollectionMediaType) -> Unit)?,
        onInputChange: ((String) -> Unit)?,
        onSubmit: Function1<*, *>?,
        onTitleChange: ((String) -> Unit)?,
        composer: g1.n_2? = null,
        changed: Int = 0,
    ) {
        Column {
            Row {
                for (type in TmdbCollectionMediaType.entries) {
                    OptionRow(type.name, type == mediaType, enabled, { onMediaTypeChange?.invoke(type) })
                }
            }
            BasicTextField(value = input.orEmpty(), onValueChange = { onInputChange?.invoke(it) }, enabled = enabled)
            BasicTextField(value = titleInput.orEmpty(), onValueChange = { onTitleChange?.invoke(it) }, enabled = enabled)
        }
    }

    /** A text field with its hint above; [onValueChange] is given the edited text. */
    @JvmStatic
    @Composable
    fun HintTextField(hintText: String?, value: String?, onValueChange: ((String) -> Unit)?, composer: g1.n_2? = null, changed: Int = 0) {
        Column {
            hintText?.let { Text(it) }
            BasicTextField(value = value.orEmpty(), onValueChange = { onValueChange?.invoke(it) })
        }
    }

    @JvmStatic
    @Composable
    fun CollectionInput(label: String?, value: String?, onValueChange: ((String) -> Unit)?, placeholder: String?, composer: g1.n_2? = null, changed: Int = 0) {
        Column {
            label?.let { Text(it) }
            BasicTextField(value = value.orEmpty(), onValueChange = { onValueChange?.invoke(it) })
            if (value.isNullOrEmpty()) placeholder?.let { Text(it) }
        }
    }

    /** Genre choice: each genre, the chosen one marked; choosing tells [onGenresChange]. */
    @JvmStatic
    @Composable
    fun GenreSelector(initialValue: String?, genres: List<*>?, onGenresChange: ((String) -> Unit)?, composer: g1.n_2? = null, changed: Int = 0) {
        Column {
            Text(stringResource(R.string.collections_editor_choose_genre))
            genres.orEmpty().forEach { genre ->
                val name = genre.toString()
                OptionRow(name, name == initialValue, true, { onGenresChange?.invoke(name) })
            }
        }
    }

    @JvmStatic
    @Composable
    fun NamedTab(changed: Int, composer: g1.n_2?, name: String?, allowTabBelow: (() -> Unit)?, allowTabAbove: (() -> Unit)?) {
        Text(name.orEmpty())
    }

    @JvmStatic
    @Composable
    fun Title(changed: Int, composer: g1.n_2?, label: String?) {
        Text(label.orEmpty())
    }

    @JvmStatic
    @Composable
    fun CollectionCard(onClick: () -> Unit, modifier: Any?, enabled: Boolean, label: Function2<*, *, *>?, composer: g1.n_2? = null, changed: Int = 0, defaults: Int = 0) {
        Button(onClick = onClick, enabled = enabled) { Text("") }
    }

    @JvmStatic
    @Composable
    fun CollectionRow(onClick: () -> Unit, modifier: Any?, content: Any?, composer: g1.n_2? = null, changed: Int = 0, defaults: Int = 0) {
        Button(onClick = onClick) { Text(content?.toString().orEmpty()) }
    }

    @JvmStatic
    @Composable
    fun ClickableItem(onClick: () -> Unit, enabled: Boolean, content: Any?, composer: g1.n_2? = null, changed: Int = 0) {
        Button(onClick = onClick, enabled = enabled) { Text(content?.toString().orEmpty()) }
    }

    /** A button with a composable label (the import content's paste, clear, pick-file and preview). */
    @Composable
    fun Button(onClick: () -> Unit, label: @Composable () -> Unit) {
        androidx.tv.material3.Button(onClick = onClick) { label() }
    }

    val PasteLabel: @Composable () -> Unit = { Text(stringResource(R.string.collections_mode_paste)) }
    val ClearLabel: @Composable () -> Unit = { Text(stringResource(R.string.action_clear)) }
    val PickFileLabel: @Composable () -> Unit = { Text(stringResource(R.string.collections_mode_file)) }

    @Composable
    fun LoadingLabel() {
        Text(stringResource(R.string.collections_fetching))
    }

    @Composable
    fun PreviewLabel() {
        Text(stringResource(R.string.collections_fetch_url))
    }
}
