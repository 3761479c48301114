package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.IxrivoViewModel
import app.ui.PrivaViaContent
import app.ui.PrivaViaLibraryListsUiState
import app.ui.PrivaViaSettingsSection
import app.ui.TrackingAccountsSettings
import app.ui.PrivaViaViewModel
import app.ui.TraktViewModel

/** The integrations route: Trakt (the connection as the view model reports it, connect and sync), the tracking accounts (first-commit rows and sign-in sheets for Trakt and Ixrivo) the PrivaVia settings and the first-commit PrivaVia features card ([PrivaViaContent]). */
@Composable
fun IntegrationSettingsScreen(
    viewModel: TraktViewModel = hiltViewModel(),
    privaVia: PrivaViaViewModel = hiltViewModel(),
    ixrivo: IxrivoViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text("Trakt")
        Text(state.toString())
        Button(onClick = { viewModel.connect() }) { Text("Connect") }
        Button(onClick = { viewModel.syncWithTrakt(true) }) { Text("Sync now") }
        if (state.isConnected) Button(onClick = { viewModel.disconnect() }) { Text("Disconnect") }
        TrackingAccountsSettings(viewModel, ixrivo, privaVia)
        PrivaViaSettingsSection(privaVia)
        // The first-commit PrivaVia features card: its library-lists row. The account's PrivaVia
        // lists are not fetched in this build (no list source yet), so the row shows no summary.
        LazyColumn {
            item { PrivaViaContent(PrivaViaLibraryListsUiState(emptyList(), null, false, null), onClick = {}) }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
