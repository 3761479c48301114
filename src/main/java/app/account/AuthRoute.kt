package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.AuthState

/**
 * The account and sign-in routes: the sign-in state as the view model holds it, e-mail sign-in or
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
        Text("Account: " + state.authState.toString())
        if (state.isLoading) Text("Loading…")
        state.error?.let { Text(it) }
        if (qrSignIn) {
            state.qrLoginUserCode?.let { Text("Code: $it") }
            state.qrLoginUrl?.let { Text(it) }
            state.qrLoginStatus?.let { Text(it) }
        } else {
            Button(onClick = { viewModel.signIn(email.value, password.value) }) { Text("Sign in") }
        }
        Button(onClick = { viewModel.signOut() }) { Text("Sign out") }
        Button(onClick = onDone) { Text("Done") }
    }
}
