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

/** A row's status: the account name, and Connected in the success colour or Not connected. */
@Composable
internal fun providerStatus(connected: Boolean, username: String?): TrackingProviderStatus =
    TrackingProviderStatus(
        subtitle = username,
        status = stringResource(if (connected) R.string.ixrivo_status_connected else R.string.tracking_status_disconnected),
        statusColor = if (connected) LocalAppColors.current.success else LocalAppColors.current.textSecondary,
    )
