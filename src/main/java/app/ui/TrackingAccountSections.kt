package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.livetv.R
import ixrivo.IxrivoConnectionStatus

/**
 * The Ixrivo account row of the integrations settings: the account row (as TrackingAccountsContent shows
 * it) opens the first-commit [ConnectionSheet] on [viewModel]'s state: the PIN sign-in while not
 * connected, then Sync now and Disconnect.
 */
@Composable
fun IxrivoSettingsSection(viewModel: IxrivoViewModel) {
    val state = viewModel.uiState.collectAsState().value
    var sheetOpen by remember { mutableStateOf(false) }
    SettingsClickableItem(
        title = stringResource(R.string.ixrivo_name),
        subtitle = state.username,
        value = stringResource(
            if (state.status == IxrivoConnectionStatus.CONNECTED) R.string.ixrivo_status_connected else R.string.tracking_status_disconnected,
        ),
        onClick = { sheetOpen = true },
        modifier = Modifier.testTag("tracking_provider_ixrivo"),
        iconRes = R.raw.ixrivo_tv_glyph,
        iconSize = 40.dp,
    )
    // The sheet's slots stay in their own group, so the sections below keep theirs.
    key("ixrivo_sheet") {
        if (sheetOpen) {
            ConnectionSheet(
                state = state,
                onStartConnection = { viewModel.startAuthorization() },
                // A refused or expired PIN is not polled again: a retry asks for a new one.
                onRetryPolling = { viewModel.startAuthorization() },
                onSync = { viewModel.startSync(true) },
                onDisconnect = { viewModel.authRepository.signOut() },
                onDismiss = { sheetOpen = false },
            )
        }
    }
}

/**
 * The Trakt account row of the integrations settings: it opens the first-commit
 * [TraktConnectionSheet] on [viewModel]'s state: the device-code sign-in while not connected, then
 * the account and Disconnect.
 */
@Composable
fun TraktAccountSection(viewModel: TraktViewModel) {
    val state = viewModel.uiState.collectAsState().value
    var sheetOpen by remember { mutableStateOf(false) }
    SettingsClickableItem(
        title = stringResource(R.string.trakt_name),
        subtitle = state.username,
        value = stringResource(if (state.isConnected) R.string.ixrivo_status_connected else R.string.tracking_status_disconnected),
        onClick = { sheetOpen = true },
        modifier = Modifier.testTag("tracking_provider_trakt"),
        iconRes = R.raw.trakt_tv_favicon,
        iconSize = 40.dp,
    )
    // The sheet's slots stay in their own group, so the sections below keep theirs.
    key("trakt_sheet") {
        if (sheetOpen) {
            TraktConnectionSheet(
                state = state,
                onStartConnection = { viewModel.connect() },
                onRetryPolling = { viewModel.connect() },
                onDisconnect = { viewModel.disconnect() },
                onDismiss = { sheetOpen = false },
            )
        }
    }
}
