package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.IxrivoViewModel
import app.ui.PrivaViaSettingsSection
import app.ui.TrackingAccountsSettings
import app.ui.PrivaViaViewModel
import app.ui.TraktViewModel

/** The integrations route: Trakt (the connection as the view model reports it, connect and sync), the tracking accounts (first-commit rows and sign-in sheets for Trakt and Ixrivo) and the PrivaVia settings. */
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
        Button(onClick = onBack) { Text("Back") }
    }
}
