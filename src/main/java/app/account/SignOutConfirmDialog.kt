/*
 * Shows a dialog with a title, a short explanation and a row of two buttons. A focus requester is
 * remembered outside the dialog, attached to the first button, and asked for focus once the
 * content first composes. Neither button closes the dialog itself: both call the caller's
 * callbacks, and the caller decides whether the dialog stays shown.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import theme.AppColors

/**
 * Asks before signing out of the account: [onConfirm] signs out, Cancel or back calls [onDismiss].
 * Focus starts on Cancel, so a stray select press does not sign the user out.
 */
@Composable
fun SignOutConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered, so the same requester survives recompositions of the dialog content.
    val cancelFocus = remember { FocusRequester() }
    Dialog(onDismissRequest = onDismiss) {
        // Keyed on Unit, so focus is requested only when the dialog first appears, not on every
        // recomposition.
        LaunchedEffect(Unit) { cancelFocus.requestFocus() }
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = stringResource(R.string.account_sign_out),
                style = MaterialTheme.typography.titleMedium,
                color = AppColors.TextPrimary,
            )
            Text(
                text = "You will need to sign in again to sync your profiles, library and addons.",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.TextMuted,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Shares onDismiss with the back press, so Cancel and back always behave alike.
                Button(onClick = onDismiss, modifier = Modifier.focusRequester(cancelFocus)) {
                    Text(stringResource(R.string.action_cancel))
                }
                Button(onClick = onConfirm) {
                    Text(stringResource(R.string.account_sign_out))
                }
            }
        }
    }
}
