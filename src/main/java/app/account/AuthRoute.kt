package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AuthState

/**
 * The account and sign-in routes: where sign-in stands (the first-commit sign-in texts), e-mail sign-in or
 * the QR code sign-in (the code and the link to open), sign-out, and [onDone] once signed in or to leave.
 */
@Composable
fun AuthScreen(
    onDone: () -> Unit = {},
    viewModel: AccountViewModel = hiltViewModel(),
    qrSignIn: Boolean = false,
) {
    val state = viewModel.uiStateFlow.collectAsState().value
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    if (qrSignIn) {
        LaunchedEffect(Unit) { viewModel.startQrLogin() }
    }
    if (!qrSignIn && state.authState is AuthState.FullAccount) {
        // Signed in: the account's stats and sign-out (with its confirmation) from the account screen.
        showAccountState(uiState = state, viewModel = viewModel, onNavigateToProfile = onDone, initialFocusRequester = null)
        return
    }
    Column {
        // Where sign-in stands, in the first-commit sign-in texts.
        Text(stringResource(when {
            state.authState is AuthState.Loading || state.isLoading -> R.string.auth_qr_please_wait
            qrSignIn -> R.string.auth_qr_scan_instruction
            else -> R.string.auth_email_instruction
        }))
        state.error?.let { Text(it) }
        if (qrSignIn) {
            state.qrLoginUserCode?.let { Text("Code: $it") }
            state.qrLoginUrl?.let { Text(it) }
            state.qrLoginStatus?.let { Text(it) }
        } else {
            Text(stringResource(R.string.auth_email_placeholder))
            BasicTextField(value = email.value, onValueChange = { email.value = it }, singleLine = true)
            Text(stringResource(R.string.auth_password_placeholder))
            BasicTextField(value = password.value, onValueChange = { password.value = it }, singleLine = true)
            Button(onClick = { viewModel.signIn(email.value, password.value) }) { Text("Sign in") }
        }
        Button(onClick = { viewModel.signOut() }) { Text("Sign out") }
        Button(onClick = onDone) { Text("Done") }
    }
}
