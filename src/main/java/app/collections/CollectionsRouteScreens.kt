package app.collections

import android.content.ClipboardManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.launch

/**
 * The collections route: the stored collections (the management view model's list), each opening
 * its editor and moving up or down, a new one, export to the JSON file, and the import dialog
 * (paste, the exported file, or a URL) over the first-commit import content and actions.
 */
@Composable
fun CollectionsRouteScreen(
    viewModel: CatalogViewModel = hiltViewModel(),
    onOpenCollection: (collectionId: String?) -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Column {
        Text("Collections")
        if (state.isLoading) Text("Loading…")
        Row {
            Button(onClick = { onOpenCollection(null) }) { Text("New collection") }
            Button(onClick = ImportActions(viewModel, 5)) { Text("Import") }
            Button(onClick = { viewModel.exportCollections() }) { Text(stringResource(R.string.collections_export_file)) }
            Button(onClick = onBack) { Text("Back") }
        }
        state.importSuccessMessage?.let { Text(it) }
        state.error?.let { Text(it) }
        LazyColumn {
            if (state.showImportDialog) {
                item {
                    Text(stringResource(R.string.collections_import_description))
                    Row {
                        ImportMode.entries.forEach { mode ->
                            CollectionUi.OptionRow(stringResource(importModeLabels[mode.ordinal]), mode == state.importMode, true,
                                { StateUpdater(viewModel, 1).invoke(mode) })
                        }
                    }
                    CollectionItemContent(
                        sourceType = state.importMode,
                        textError = state.importError,
                        onM3uFileClick = { CollectionsFileLoader(viewModel, context, 0).load() },
                        value = state.importText,
                        onPreviewClick = ImportActions(viewModel, 2),
                        isLoading = state.isLoadingImport,
                        onPasteClick = {
                            val clipboard = context.getSystemService(ClipboardManager::class.java)
                            val text = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text
                            if (text != null) StateUpdater(viewModel, 0).invoke(text.toString())
                        },
                        onClearClick = { StateUpdater(viewModel, 0).invoke("") },
                        onChange = { StateUpdater(viewModel, 0).invoke(it) },
                        repoUrl = state.importUrl,
                        onRepoUrlChange = { StateUpdater(viewModel, 2).invoke(it) },
                    )
                    state.importError?.let { Text(it) }
                    Row {
                        // Pasted text is checked and merged at once; file and URL text merge once checked.
                        Button(onClick = ImportActions(viewModel, if (state.importMode == ImportMode.PASTE) 0 else 4)) { Text("Confirm import") }
                        Button(onClick = ImportActions(viewModel, 1)) { Text("Cancel") }
                    }
                }
            }
            itemsIndexed(state.collections) { index, collection ->
                CollectionUi.CollectionItem(
                    collection, true, false, null,
                    onMoveUp = { scope.launch { viewModel.moveCollectionUp(index) } },
                    onMoveDown = { scope.launch { viewModel.moveCollectionDown(index, state.collections) } },
                    onSelect = { onOpenCollection(collection.id) },
                    onAction = null,
                )
            }
        }
    }
}

/** The import modes' labels, by ordinal (paste, file, URL). */
private val importModeLabels = intArrayOf(R.string.collections_mode_paste, R.string.collections_mode_file, R.string.collections_mode_url)

/**
 * The collection editor route (collectionId argument, none for a new collection): the editor
 * screen (CollectionUi.CollectionsScreen) over the editor view model; a folder opens its detail.
 */
@Composable
fun CollectionEditorRouteScreen(
    viewModel: CollectionsViewModel = hiltViewModel(),
    onOpenFolder: (folderId: String) -> Unit = {},
    onBack: () -> Unit = {},
) {
    CollectionUi.CollectionsScreen(viewModel, onBack, onOpenFolder = onOpenFolder)
}

/**
 * The folder detail route (collectionId and folderId arguments): the collection's title from the
 * editor view model, the folder from the stored collections, and the folder's rows (one per source,
 * loaded from the addons by [rows]); an item opens through [onOpenDetail], "More" loads a row's next page.
 */
@Composable
fun FolderDetailRouteScreen(
    folderId: String?,
    viewModel: CollectionsViewModel = hiltViewModel(),
    collections: CatalogViewModel = hiltViewModel(),
    rows: HomeViewModel = hiltViewModel(),
    onOpenDetail: (id: String, type: String, addonBaseUrl: String?) -> Unit = { _, _, _ -> },
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    val folder = collections.uiState.collectAsState().value.collections
        .flatMap { it.folders }.firstOrNull { it.id == folderId }
    val folderState = rows.folderState.collectAsState().value
    Column {
        Text("Collection: " + state.title)
        Text("Folder: " + (folder?.title ?: folderId.orEmpty()))
        CollectionUi.FolderDetailContent(
            folderState, rows.focusState.value, folderState.collectionTitle.ifBlank { state.title }, null, null, null, null, null,
            onClick = onBack, renderer = null, onSelect = null,
            onChange = { row: CatalogRow -> rows.submit(row.addonId, row.apiType, row.catalogId) },
            onAction = null, counts = null, ratings = null, renderItem = null,
            onItem = { item: MetaPreview -> onOpenDetail(item.id, item.apiType, item.addonBaseUrl) },
            flags = 0,
        )
    }
}
