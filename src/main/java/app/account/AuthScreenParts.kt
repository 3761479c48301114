@file:Suppress("UNCHECKED_CAST")

package app.account

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AuthState
import g1.h_2
import g1.i1_2
import g1.n_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces AuthScreenKt (the first-commit sign-in screen, compiled form) hands to the composer: the
// restart lambdas of its own composables (each calls its composable again with the captured
// arguments), the callbacks and effects it remembers, and the dialog and field composables it calls.

/** Restart lambda of [AuthScreenKt.AccountInfo]. */
class AccountInfoLambda(
    private val modifier: w1.q_2,
    private val isConnected: Boolean,
    private val account: AuthState.FullAccount?,
    private val usesEmailLogin: Boolean,
    private val changed: Int,
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) =
        AuthScreenKt.AccountInfo(modifier, isConnected, account, usesEmailLogin, composer, h_2.M(changed or 1))
}

/** Restart lambda of [AuthScreenKt.QrCodeSection]. */
class QrCodeLambda(private val uiState: AccountUiState, private val remainingMillis: Long, private val changed: Int) :
    Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) =
        AuthScreenKt.QrCodeSection(uiState, remainingMillis, composer, h_2.M(changed or 1))
}

/** Restart lambda of [AuthScreenKt.LoginContent]. */
class AuthContentLambda(
    private val modifier: w1.q_2,
    private val uiState: AccountUiState,
    private val isConnected: Boolean,
    private val hasContinue: Boolean,
    private val usesEmailLogin: Boolean,
    private val remainingMillis: Long,
    private val onSignIn: Function2<Any?, Any?, Any?>,
    private val onPrimaryAction: Function0<Any?>,
    private val onSecondaryAction: Function0<Any?>,
    private val focusRequester: b2.z_2,
    private val changed: Int,
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) =
        AuthScreenKt.LoginContent(modifier, uiState, isConnected, hasContinue, usesEmailLogin, remainingMillis, onSignIn,
            onPrimaryAction, onSecondaryAction, focusRequester, composer, h_2.M(changed or 1))
}

/** Restart lambda of [AuthScreenKt.ManualEntrySection]. */
class ManualEntryLambda(
    private val verificationUri: String?,
    private val userCode: String?,
    private val expiresAtMillis: Long?,
    private val remainingMillis: Long,
    private val isLoading: Boolean,
    private val changed: Int,
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) =
        AuthScreenKt.ManualEntrySection(verificationUri, userCode, expiresAtMillis, remainingMillis, isLoading, composer,
            h_2.M(changed or 1))
}

/** Restart lambda of [AuthScreenKt.AuthScreen], with the default mask it was called with. */
class AuthScreenArgs(
    private val onBack: Function0<Any?>,
    private val onContinue: Function0<Any?>?,
    private val viewModel: AccountViewModel?,
    private val changed: Int,
    private val defaults: Int,
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) =
        AuthScreenKt.AuthScreen(onBack, onContinue, viewModel, composer, h_2.M(changed or 1), defaults)
}

/** Restart lambda of [AuthScreenKt.TermsText] (the first commit's h3.c0_2 case 19). */
class TermsTextLambda(private val changed: Int) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) = AuthScreenKt.TermsText(h_2.M(changed or 1), composer)
}

/** Restart lambda of [AuthScreenKt.SectionCaption]. */
class SectionCaptionLambda(
    private val text: String,
    private val backgroundColor: Long,
    private val textColor: Long,
    private val changed: Int,
    @Suppress("unused") private val variant: Int,
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) =
        AuthScreenKt.SectionCaption(text, backgroundColor, textColor, composer, h_2.M(changed or 1))
}

/** The sign-out confirmation's confirm: closes the dialog and signs out. */
class SignOutConfirmAction(private val viewModel: AccountViewModel, private val showDialog: i1_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
        viewModel.signOut()
    }
}

/** The sign-out confirmation's dismiss: closes the dialog. */
class DismissDialogAction(private val showDialog: i1_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }
}

/**
 * The panel's primary button: signed in it asks to sign out (the confirmation dialog); signed out it
 * gets a new QR sign-in code (its label, [SignInButtonContent], reads "Get a new code").
 */
class PrimaryAuthAction(
    private val isConnected: Boolean,
    private val viewModel: AccountViewModel,
    private val showDialog: i1_2<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (isConnected) {
            showDialog.value = true
        } else {
            // The shown code is dropped first: startQrLogin keeps a code that is still valid.
            viewModel.viewModelScope.launch { viewModel.release(); viewModel.startQrLogin() }
        }
    }
}

/** The screen's back handler: leaves through onBack. */
class AuthBackAction(
    @Suppress("unused") private val viewModel: AccountViewModel,
    private val onBack: Function0<Any?>,
    @Suppress("unused") private val syncing: i1_2<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        onBack.invoke()
    }
}

/** The screen's disposable effect: once it leaves, the view model drops a pending QR login ([AccountViewModel.release]). */
class ReleaseOnDisposeEffect(private val viewModel: AccountViewModel) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose { viewModel.release() }
}

/** The initial value of the e-mail and password fields' saved states: an empty text. */
class EmptyTextState : Function0<i1_2<String>> {
    override fun invoke(): i1_2<String> = mutableStateOf("")
}

/** The e-mail form's submit: signs in with both fields' texts once the form may submit. */
class SubmitSignInAction(
    private val canSubmit: Boolean,
    private val onSignIn: Function2<Any?, Any?, Any?>,
    private val email: i1_2<String>,
    private val password: i1_2<String>,
) : Function0<Unit> {
    override fun invoke() {
        if (canSubmit) onSignIn.invoke(email.value, password.value)
    }
}

/** The e-mail form's button label: "Signing in…" while a sign-in runs, else "Sign in". */
class SignInFormButtonContent(private val uiState: AccountUiState) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            Text(stringResource(if (uiState.isLoading) R.string.debug_signing_in else R.string.debug_sign_in))
        }, composer as SlotComposer, changed as Int)
    }
}

/** The panel's primary button label ([SignInButtonContent]). */
class PrimaryButtonContent(private val isConnected: Boolean, private val uiState: AccountUiState) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({ SignInButtonContent(isConnected, uiState) }, composer as SlotComposer, changed as Int)
    }
}

/** The panel's secondary button label: Continue where the caller continues after sign-in, else Back. */
class SecondaryButtonContent(private val hasContinue: Boolean, @Suppress("unused") private val isConnected: Boolean) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            Text(stringResource(if (hasContinue) R.string.layout_selection_continue else R.string.action_back))
        }, composer as SlotComposer, changed as Int)
    }
}

/** The panel's secondary button: continues where the caller gave onContinue, else goes back. */
class AuthScreenCallback(
    private val hasContinue: Boolean,
    private val continueAction: Function0<Any?>?,
    @Suppress("unused") private val isConnected: Boolean,
    @Suppress("unused") private val viewModel: AccountViewModel,
    private val onBack: Function0<Any?>,
    @Suppress("unused") private val syncing: i1_2<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (hasContinue && continueAction != null) continueAction.invoke() else onBack.invoke()
    }
}

/** Moves focus to the screen's first control once it is shown. */
class RequestFocusEffect(private val focusRequester: b2.z_2, @Suppress("unused") continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /** The form the update dialogs build it in (app.ui.FocusRequestEffect, kinds 10 and 11: both only request focus). */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, focusRequester: b2.z_2, continuation: Continuation<*>?) : this(focusRequester, continuation)

    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}

/**
 * The draw blocks of the screen's root (14, drawWithContent: the content itself) and of its panel
 * (15, drawBehind: nothing the callers tell).
 */
class AuthDrawBlock(private val variant: Int) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        if (variant == 14) (scope as ContentDrawScope).drawContent()
    }
}

/** The sign-in screen's field, server panel and dialog, in compiled form. */
object DialogContent {
    /** SysalinDialogContent2 kind 2's confirm and dismiss labels (a pick: no file names them; Confirm, and Cancel). */
    val confirmButtonContent: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { androidx.tv.material3.Text("Confirm") }
    val dismissButtonContent: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit =
        { androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.action_cancel)) }
    /** An error dialog (ComposableCallback case 22): [message] and Close, which runs [onDismiss] as a dismiss does. */
    @JvmStatic
    fun ErrorDialog(message: String, onDismiss: Function0<*>, modifier: w1.q_2, composer: n_2, changed: Int) = invokeComposable({
        app.ui.components.AppDialog({ onDismiss.invoke() }) {
            androidx.compose.foundation.layout.Column(modifier) {
                Text(message)
                androidx.tv.material3.Button(onClick = { onDismiss.invoke() }) { Text(stringResource(com.sysalin.livetv.R.string.action_close)) }
            }
        }
    }, composer, changed)

    /**
     * A one-line text field showing [placeholder] while empty; [keyboardType] and [imeAction] are the
     * keyboard's values (6 e-mail / 7 password, 6 next / 7 done); the done action runs [onSubmit].
     */
    @JvmStatic
    fun AuthTextField(
        value: String,
        onValueChange: Function1<Any?, Any?>,
        placeholder: String,
        keyboardType: Int,
        isPassword: Boolean,
        imeAction: Int,
        onSubmit: Function0<Any?>?,
        modifier: w1.q_2?,
        composer: n_2,
        changed: Int,
        defaults: Int,
    ) {
        invokeComposable({
            BasicTextField(
                value = value,
                onValueChange = { onValueChange.invoke(it) },
                modifier = modifier ?: Modifier,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType(keyboardType), imeAction = ImeAction(imeAction)),
                keyboardActions = KeyboardActions(onDone = { onSubmit?.invoke() }),
                visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                decorationBox = { inner ->
                    if (value.isEmpty()) Text(placeholder)
                    inner()
                },
            )
        }, composer, changed)
    }

    /** The server the app signs in to, shown while a custom server is in use. */
    @JvmStatic
    fun ServerConnectionPanel(viewModel: ServerConnectionViewModel, modifier: w1.q_2, composer: n_2, changed: Int) {
        invokeComposable({ ServerConnectionContent(viewModel, modifier) }, composer, changed)
    }

    /** The sign-out confirmation ([SignOutConfirmDialog]). */
    @JvmStatic
    fun ConfirmDialog(onConfirm: Function0<Any?>, onDismiss: Function0<Any?>, composer: n_2, changed: Int) {
        invokeComposable({ SignOutConfirmDialog(onConfirm = { onConfirm.invoke() }, onDismiss = { onDismiss.invoke() }) }, composer, changed)
    }

    /** A confirm dialog (ComposableWrapper kind 11): while [visible], [title] with Confirm ([onConfirm]) and Cancel ([onDismiss]); Back dismisses. */
    @JvmStatic
    fun ActionDialog(visible: Boolean, title: String, onConfirm: Function0<*>, onDismiss: Function0<*>, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable({
            if (visible) {
                androidx.activity.compose.BackHandler { onDismiss.invoke() }
                androidx.compose.foundation.layout.Column {
                    androidx.tv.material3.Text(title)
                    androidx.compose.foundation.layout.Row {
                        androidx.tv.material3.Button(onClick = { onConfirm.invoke() }, content = confirmButtonContent)
                        androidx.tv.material3.Button(onClick = { onDismiss.invoke() }, content = dismissButtonContent)
                    }
                }
            }
        }, composer, changed)
}

@Composable
private fun ServerConnectionContent(viewModel: ServerConnectionViewModel, modifier: Modifier) {
    val server = viewModel.uiState.collectAsState().value.activeServer
    if (server.isCustom) Text(server.serverUrl, modifier)
}
