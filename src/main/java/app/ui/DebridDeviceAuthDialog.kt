/*
 * Draws the body of the debrid device-auth card from state the caller owns. The MutableState
 * fields are read during composition, so changes to the pending flag, device code, status text or
 * refresh flag recompose the card. The plain values (connected, provider, message and status
 * strings) stay fixed for the life of an instance. invoke picks one body branch by priority
 * (connected, then pending, then code display) and then draws the button row, which gets the same
 * pending, code and status state so the buttons track the body.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppSpacing
import app.ui4.LoadingSpinner
import app.util.DebridDeviceAuth
import app.util.DebridProvider
import app.util.QrCodeHelper
import com.sysalin.livetv.R

/**
 * Card body for the "Connect via QR" device-auth flow. Renders either:
 *   - "Connected!" line after a successful verification, OR
 *   - a spinner with the pending message while the auth is pending, OR
 *   - the QR + verification URL + user code and the current status line.
 *
 * The button row is rendered below the body.
 */
internal class DebridDeviceAuthDialog(
    private val connected: Boolean,
    private val provider: DebridProvider,
    private val isPending: MutableState<Boolean>,
    private val pendingMessage: String,
    private val deviceCode: MutableState<DebridDeviceAuth?>,
    private val statusText: MutableState<String?>,
    private val errorStatus: String,
    private val expiredStatus: String,
    private val deniedStatus: String,
    private val isRefreshing: MutableState<Boolean>,
    private val onCancel: () -> Unit,
    private val onCopy: () -> Unit,
    private val statusTextState: MutableState<String?>,
) {

    /**
     * Declared with a ColumnScope receiver so it must run inside a Column; that scope is what
     * makes Modifier.align(Alignment.CenterHorizontally) available for the QR image.
     */
    @Composable
    fun ColumnScope.invoke() {
        // connected is a constructor value rather than state, so this branch only changes when the
        // caller builds a new dialog instance.
        if (connected) {
            Text(
                text = stringResource(R.string.debrid_device_auth_connected, provider.displayName),
                modifier = Modifier.fillMaxWidth(),
                color = AppColorsLocal.current.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else if (isPending.value) {
            // The spinner and message are centred as one group, with AppSpacing.medium between
            // them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.medium, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LoadingSpinner(modifier = Modifier.size(18.dp))
                Text(
                    text = pendingMessage,
                    color = AppColorsLocal.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        } else {
            // Copied into a local because a MutableState property cannot be smart-cast; the null
            // check below then applies to this snapshot.
            val code = deviceCode.value
            if (code != null) {
                val userCode = code.userCode
                // Keyed on the user code and verification URL so the QR bitmap is built once per code
                // rather than on every recomposition. A failed generation becomes null, which hides the
                // image but still shows the URL and code.
                val qrBitmap: Bitmap? = remember(userCode, code.verificationUrl) {
                    runCatching {
                        // Only the verification URL is encoded in the image; the user code reaches
                        // the screen separately through DeviceAuthCodeInfo.
                        QrCodeHelper.generateQrCode(420, 1, code.verificationUrl)
                    }.getOrNull()
                }
                Text(
                    text = stringResource(R.string.debrid_device_auth_instructions),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColorsLocal.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The image is drawn at a fixed 196 dp whatever the bitmap's pixel size.
                if (qrBitmap != null) {
                    Image(
                        bitmap = qrBitmap.asImageBitmap(),
                        contentDescription = stringResource(R.string.cd_qr_code),
                        modifier = Modifier.align(Alignment.CenterHorizontally).size(196.dp),
                    )
                }
                // Shown whether or not the QR bitmap exists, so the user can still type the URL
                // and code by hand.
                DeviceAuthCodeInfo(code.verificationUrl, userCode, Modifier.fillMaxWidth())
            }
            // Evaluated outside the code check, so a status such as an error still shows after
            // deviceCode has been cleared to null.
            val stat = statusText.value
            if (stat != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.small, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The spinner sits beside the status line only while a refresh is in progress;
                    // otherwise the text is centred alone.
                    if (isRefreshing.value) {
                        LoadingSpinner(modifier = Modifier.size(AppSpacing.large))
                    }
                    Text(
                        text = stat,
                        // Error-like statuses are highlighted, everything else uses the regular text color
                        color = if (stat != errorStatus && stat != expiredStatus && stat != deniedStatus) {
                            AppColorsLocal.current.textSecondary
                        } else {
                            AppColorsLocal.current.error
                        },
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        // Runs after every branch, including the connected one, so the actions stay visible in all
        // states.
        DialogActions(Alignment.CenterHorizontally) {
            DeviceAuthDialogButtons(onCancel, connected, onCopy, statusTextState, isPending, deviceCode)
        }
    }
}
