/*
 * Renders a dialog whose title is the instruction, with a QR image and address line that each
 * appear only when their input is usable, and a Close button; the same onDismiss goes to both the
 * dialog and Close.
 */
package app.qr

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.dialogs.SysalinDialog
import com.sysalin.livetv.R

/** A QR code for the phone with the address it opens and what to do there; Close dismisses it. */
@Composable
fun QrCodeDialog(
    bitmap: Bitmap?,
    url: String?,
    instruction: String,
    onDismiss: () -> Unit,
) {
    SysalinDialog(onDismiss = onDismiss, title = instruction, widthDp = 520) {
        // With a null bitmap the dialog still opens, showing only the address and Close.
        if (bitmap != null) {
            Image(bitmap = bitmap.asImageBitmap(), contentDescription = stringResource(R.string.cd_qr_code), modifier = Modifier.size(240.dp))
        }
        // A null, empty or whitespace-only url hides the address line.
        if (!url.isNullOrBlank()) Text(text = url)
        Button(onClick = onDismiss) { Text(text = stringResource(R.string.action_close)) }
    }
}
