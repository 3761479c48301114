/*
 * Shows the home catalog order screen: it reads the view model's UI state on each recomposition
 * and lists every catalog with its title and buttons. Move clicks call moveCatalog with a
 * direction and the item's key. The hide or show click is an ActionCallback2 built from the view
 * model, the item and kind 22.
 */
package app.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.addons.ui.HomeCatalogOrderViewModel
import app.addons.ui.catalogMoveDownButtonContent
import app.addons.ui.catalogMoveUpButtonContent
import app.addons.ui.catalogOrderEmptyItem
import app.player.ActionCallback2

/** The catalog order route: the home catalogs in their order, each moved up or down (the first-commit arrow buttons), or hidden from home (first-commit `ActionCallback2` kind 22); none: the empty notice. */
@Composable
fun CatalogSettingsScreen(viewModel: HomeCatalogOrderViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text("Catalog order")
        if (state.isLoading) Text("Loading…")
        Button(onClick = onBack) { Text("Back") }
        LazyColumn {
            // The empty notice waits for loading to end, so an empty list that is still loading
            // shows only the loading text.
            if (!state.isLoading && state.items.isEmpty()) item(content = catalogOrderEmptyItem)
            items(state.items) { item ->
                Column {
                    Text(item.title)
                    // Each arrow appears only when the item allows that move: -1 moves it up and 1
                    // moves it down.
                    if (item.canMoveUp) Button(onClick = { viewModel.moveCatalog(-1, item.key) }, content = catalogMoveUpButtonContent)
                    if (item.canMoveDown) Button(onClick = { viewModel.moveCatalog(1, item.key) }, content = catalogMoveDownButtonContent)
                    // The label follows the current flag, so a hidden catalog offers "Show".
                    Button(onClick = ActionCallback2(viewModel, item, 22)) { Text(if (item.isHidden) "Show" else "Hide") }
                }
            }
        }
    }
}
