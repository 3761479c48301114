package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import app.ui.theme.LocalAppColors
import com.sysalin.livetv.R
import ixrivo.IxrivoConnectionStatus

/**
 * The tracking accounts of the integrations settings: the first-commit [TrackingAccountsContent]
 * rows for Trakt, Ixrivo and PrivaVia. The Trakt row opens the first-commit [TraktConnectionSheet]
 * (device-code sign-in, then the account and Disconnect) and the Ixrivo row its [ConnectionSheet]
 * (PIN sign-in, then Sync now and Disconnect), each on its view model's state. PrivaVia's settings
 * follow on the route ([PrivaViaSettingsSection]), so its row has no sheet.
 */
@Composable
fun TrackingAccountsSettings(trakt: TraktViewModel, ixrivo: IxrivoViewModel, privaVia: PrivaViaViewModel) {
    val traktState = trakt.uiState.collectAsState().value
    val ixrivoState = ixrivo.uiState.collectAsState().value
    val privaViaState = privaVia.state.collectAsState().value
    var openSheet by remember { mutableStateOf<TrackingBrand?>(null) }
    val traktFocus = remember { FocusRequester() }
    val ixrivoFocus = remember { FocusRequester() }
    val privaViaFocus = remember { FocusRequester() }
    TrackingAccountsContent(
        providerStatus(traktState.isConnected, traktState.username),
        traktFocus,
        { openSheet = TrackingBrand.TRAKT },
        providerStatus(ixrivoState.status == IxrivoConnectionStatus.CONNECTED, ixrivoState.username),
        ixrivoFocus,
        { openSheet = TrackingBrand.IXRIVO },
        providerStatus(privaViaState.isAuthenticated, privaViaState.username.takeIf { it.isNotBlank() }),
        privaViaFocus,
        {},
        0,
    ).Content()
    // The sheet's slots stay in their own group, so the sections below keep theirs.
    key("tracking_sheet") {
        when (openSheet) {
            TrackingBrand.TRAKT -> TraktConnectionSheet(
                state = traktState,
                onStartConnection = { trakt.connect() },
                onRetryPolling = { trakt.connect() },
                onDisconnect = { trakt.disconnect() },
                onDismiss = { openSheet = null },
            )
            TrackingBrand.IXRIVO -> ConnectionSheet(
                state = ixrivoState,
                onStartConnection = { ixrivo.startAuthorization() },
                // A refused or expired PIN is not polled again: a retry asks for a new one.
                onRetryPolling = { ixrivo.startAuthorization() },
                onSync = { ixrivo.startSync(true) },
                onDisconnect = { ixrivo.authRepository.signOut() },
                onDismiss = { openSheet = null },
            )
            else -> Unit
        }
    }
}

/** A row's status: the account name, and Connected in the success colour or Not connected. */
@Composable
private fun providerStatus(connected: Boolean, username: String?): TrackingProviderStatus =
    TrackingProviderStatus(
        subtitle = username,
        status = stringResource(if (connected) R.string.ixrivo_status_connected else R.string.tracking_status_disconnected),
        statusColor = if (connected) LocalAppColors.current.success else LocalAppColors.current.textSecondary,
    )
