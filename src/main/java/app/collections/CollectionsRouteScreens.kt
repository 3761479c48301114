package app.collections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The collections route: the stored collections (the management view model's list), each opening
 * its editor, and a new one.
 */
@Composable
fun CollectionsRouteScreen(
    viewModel: CatalogViewModel = hiltViewModel(),
    onOpenCollection: (collectionId: String?) -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text("Collections")
        if (state.isLoading) Text("Loading…")
        Button(onClick = { onOpenCollection(null) }) { Text("New collection") }
        Button(onClick = onBack) { Text("Back") }
        LazyColumn {
            items(state.collections) { collection ->
                Button(onClick = { onOpenCollection(collection.id) }) { Text(collection.title) }
            }
        }
    }
}

/**
 * The collection editor route (collectionId argument, none for a new collection): the collection's
 * title and folders as the editor view model holds them; a folder opens its detail.
 */
@Composable
fun CollectionEditorRouteScreen(
    viewModel: CollectionsViewModel = hiltViewModel(),
    onOpenFolder: (folderId: String) -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text(if (state.title.isBlank()) "New collection" else "Collection: " + state.title)
        if (state.isLoading) Text("Loading…")
        for (folder in state.folders) {
            Button(onClick = { onOpenFolder(folder.id) }) { Text(folder.title) }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}

/**
 * The folder detail route (collectionId and folderId arguments): the collection's title from the
 * editor view model, and the folder with its sources from the stored collections.
 */
@Composable
fun FolderDetailRouteScreen(
    folderId: String?,
    viewModel: CollectionsViewModel = hiltViewModel(),
    collections: CatalogViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    val folder = collections.uiState.collectAsState().value.collections
        .flatMap { it.folders }.firstOrNull { it.id == folderId }
    Column {
        Text("Collection: " + state.title)
        Text("Folder: " + (folder?.title ?: folderId.orEmpty()))
        folder?.sources?.forEach { Text(it.toString()) }
        Button(onClick = onBack) { Text("Back") }
    }
}
