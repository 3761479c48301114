package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.livetv.R
import ixrivo.IxrivoConnectionStatus
import java.text.DateFormat
import java.util.Date

// What the tracking sheets (TrackingConnectionKt) and the tracking accounts list
// (TrackingAccountsContent) call besides their own file: the brands, the two services' sheet
// states under the names the sheets use, and the sheets' connected and connecting bodies.

/** The tracking services a sheet can be branded for. */
enum class TrackingBrand { TRAKT, IXRIVO, PRIVAVIA }

/** The Ixrivo sheet's state: the Ixrivo view model's [ConnectionUiState]. */
typealias IxrivoConnectionState = ConnectionUiState

/** The Trakt sheet's state: the Trakt view model's [ConnectionInfo]. */
typealias TraktConnectionState = ConnectionInfo

/** The Trakt sign-in status as the sheet names it. */
typealias TraktConnectionStatus = ConnectionState

/** Where the Ixrivo sign-in stands. */
val ConnectionUiState.status: IxrivoConnectionStatus get() = connectionState

/** Where the Trakt sign-in stands. */
val ConnectionInfo.status: TraktConnectionStatus get() = state

/** One row of the tracking accounts list: its subtitle, its status text and the status colour. */
data class TrackingProviderStatus(
    val subtitle: String?,
    val status: String?,
    val statusColor: Color,
)

/** A settings card with a title and subtitle above [content]. */
@Composable
fun SettingsInfoCard(
    modifier: Modifier = Modifier,
    title: String?,
    subtitle: String?,
    content: @Composable ColumnScope.() -> Unit,
) = SettingsGroupCard(modifier, title, subtitle, content)

/** A raw image resource decoded to at most [maxDimension] pixels on its longer side, shown without a fade. */
@Composable
fun rememberImagePainter(source: Int, maxDimension: Int): AsyncImagePainter {
    val context = LocalContext.current
    val request = remember(source, context, maxDimension) {
        ImageRequest.Builder(context)
            .data(source)
            .size(maxDimension)
            .crossfade(0)
            .build()
    }
    return rememberAsyncImagePainter(request)
}

/** The dialog's action row, placed by [alignment]. */
@Composable
fun DialogActions(alignment: Alignment.Horizontal, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, alignment),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

/**
 * The connecting sheet's buttons: Connect while there is no code and nothing runs (only with
 * credentials), Retry once polling a shown code has stopped on an error, and Close.
 */
@Composable
fun ConnectionActions(
    onDismiss: () -> Unit,
    isBusy: Boolean,
    userCode: String?,
    onStartConnection: () -> Unit,
    hasCredentials: Boolean,
    isPolling: Boolean,
    errorMessage: String?,
    onRetryPolling: () -> Unit,
) {
    if (hasCredentials && !isBusy && !isPolling && userCode.isNullOrBlank()) {
        ActionButton(label = stringResource(R.string.debrid_connect_provider), onClick = onStartConnection, modifier = Modifier, singleLine = true)
    }
    if (hasCredentials && !isPolling && !userCode.isNullOrBlank() && errorMessage != null) {
        ActionButton(label = stringResource(R.string.action_retry), onClick = onRetryPolling, modifier = Modifier, singleLine = true)
    }
    ActionButton(label = stringResource(R.string.action_close), onClick = onDismiss, modifier = Modifier, singleLine = true)
}

/** The Ixrivo sheet while not connected: the PIN flow of [TrackingPanel]. */
@Composable
fun ConnectingContent(
    wordmarkPainter: AsyncImagePainter,
    state: IxrivoConnectionState,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDismiss: () -> Unit,
) {
    val verificationUrl = state.verificationUrl
    TrackingPanel(
        providerName = stringResource(R.string.ixrivo_name),
        logo = wordmarkPainter,
        logoContentDescription = stringResource(R.string.cd_ixrivo_logo),
        qrContentDescription = stringResource(R.string.cd_qr_code),
        instruction = stringResource(R.string.auth_qr_scan_instruction),
        userCode = state.pinCode,
        helperText = verificationUrl?.let { stringResource(R.string.auth_qr_manual_instruction, it) },
        qrUrl = verificationUrl,
        expiresAtMs = null,
        // Busy until the PIN arrives; afterwards the PIN is polled until approved.
        isBusy = state.isAuthorizing && state.pinCode == null,
        isPolling = state.isAuthorizing && state.pinCode != null,
        // isConnected holds whether this build can reach Ixrivo (base URL and client id set).
        hasCredentials = state.isConnected,
        infoMessage = state.statusMessage,
        errorMessage = state.errorMessage,
        missingCredentialsMessage = stringResource(R.string.ixrivo_missing_credentials),
        onStartConnection = onStartConnection,
        onRetryPolling = onRetryPolling,
        onDismiss = onDismiss,
    )
}

/** The Ixrivo sheet once connected: the account, its last sync, Sync now, Visit and Disconnect. */
@Composable
fun IxrivoContent(
    statsLoading: MutableState<Boolean>,
    wordmarkPainter: AsyncImagePainter,
    localError: MutableState<String?>,
    context: Context,
    state: IxrivoConnectionState,
    onDisconnect: () -> Unit,
    onSync: () -> Unit,
) {
    val openBrowserFailed = stringResource(R.string.error_open_browser_failed)
    ConnectedCard(
        brand = TrackingBrand.IXRIVO,
        logo = wordmarkPainter,
        logoContentDescription = stringResource(R.string.cd_ixrivo_logo),
        connectedLabel = stringResource(R.string.ixrivo_status_connected),
        connectedDescription = state.username.orEmpty(),
        noticeMessage = state.statusMessage,
        errorMessage = localError.value ?: state.errorMessage,
        isBusy = state.isSyncing,
        onDisconnect = onDisconnect,
        onSyncNow = onSync,
        syncSummary = state.lastSyncAtMs?.let { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(it)) },
        ixrivoStats = null,
        ixrivoStatsLoading = statsLoading.value,
        onVisitSite = state.verificationUrl?.let { url ->
            {
                // A device without a browser shows the failure in the sheet.
                val opened = runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }.isSuccess
                localError.value = if (opened) null else openBrowserFailed
            }
        },
    )
}

/** The Trakt sheet once connected: the account, its last sync and Disconnect. */
@Composable
fun TraktConnectedContent(
    logo: Painter,
    state: TraktConnectionState,
    onDisconnect: () -> Unit,
) {
    ConnectedCard(
        brand = TrackingBrand.TRAKT,
        logo = logo,
        logoContentDescription = stringResource(R.string.cd_trakt_logo),
        connectedLabel = stringResource(R.string.trakt_name),
        connectedDescription = state.username.orEmpty(),
        noticeMessage = state.statusMessage,
        errorMessage = state.errorMessage,
        isBusy = state.isSyncing || state.isForcingSync,
        onDisconnect = onDisconnect,
        syncSummary = state.lastSync?.let { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(it)) },
    )
}

/** The Trakt sheet while not connected: the device-code flow of [TrackingPanel]. */
@Composable
fun TraktConnectingContent(
    state: TraktConnectionState,
    logo: Painter,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDismiss: () -> Unit,
) {
    val device = state.deviceAuthInfo
    TrackingPanel(
        providerName = stringResource(R.string.trakt_name),
        logo = logo,
        logoContentDescription = stringResource(R.string.cd_trakt_logo),
        qrContentDescription = stringResource(R.string.cd_qr_code),
        instruction = stringResource(R.string.auth_qr_scan_instruction),
        userCode = device?.userCode,
        helperText = device?.verificationUrl?.let { stringResource(R.string.auth_qr_manual_instruction, it) },
        qrUrl = device?.verificationUrl,
        expiresAtMs = null,
        // Busy until the code arrives; afterwards the code is polled until approved.
        isBusy = state.isStartingConnection && device == null,
        isPolling = state.isStartingConnection && device != null,
        hasCredentials = state.credentialsConfigured,
        infoMessage = state.statusMessage,
        errorMessage = state.errorMessage,
        missingCredentialsMessage = stringResource(R.string.trakt_missing_credentials),
        onStartConnection = onStartConnection,
        onRetryPolling = onRetryPolling,
        onDismiss = onDismiss,
    )
}
