package app.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The TMDB entity browse route (a company, network or collection): its header and rails as loaded, or the error. */
@Composable
fun CatalogListScreen(viewModel: EntityViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val result = viewModel.uiState.collectAsState().value
    Column {
        Text(viewModel.entityName.orEmpty())
        when (result) {
            is SuccessResult -> {
                Text(result.data.header.toString())
                for (rail in result.data.rails) Text(rail.toString())
            }
            is ErrorResult -> Text(result.message)
            else -> Text("Loading…")
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
