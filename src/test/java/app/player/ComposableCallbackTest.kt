package app.player

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester
import app.account.AccountUiState
import app.navigation.awaitMain
import app.navigation.texts
import com.sysalin.tv.domain.model.AuthState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Case 21 is the e-mail sign-in form's restart lambda, as AuthScreenKt keeps it: run, it composes the form over its state. */
@RunWith(RobolectricTestRunner::class)
class ComposableCallbackTest {
    @Test
    fun theSignInFormRestartShowsTheFormAndTheStatesError() {
        val state = AccountUiState(AuthState.SignedOut, false, false, "Wrong password", linkedDevices = emptyList(),
            effectiveOwnerId = null, connectedStats = null, syncOverview = null, isSyncOverviewLoading = false, qrLoginCode = null,
            qrLoginUserCode = null, qrLoginUrl = null, qrLoginVerificationUri = null, qrLoginNonce = null, qrLoginBitmap = null,
            qrLoginStatus = null, qrLoginExpiresAtMillis = null, qrLoginPollIntervalSeconds = 5)
        val restart = ComposableCallback(0, 21, state, { _: Any?, _: Any? -> Unit }, FocusRequester())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { restart.invoke(currentComposer, 0) }
        awaitMain("form") { texts().containsAll(listOf("Email", "Password", "Wrong password")) }
    }
}
