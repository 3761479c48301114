/*
 * Picks the sign-in button label from the signed-in flag and the loading state.
 */
package app.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.theme2.Text
import com.sysalin.livetv.R

@Composable
internal fun SignInButtonContent(isSignedIn: Boolean, state: AccountUiState) {
    Text(
        text = when {
            isSignedIn -> stringResource(R.string.account_sign_out)
            state.isLoading -> stringResource(R.string.auth_qr_please_wait)
            else -> stringResource(R.string.auth_qr_refresh)
        },
    )
}
