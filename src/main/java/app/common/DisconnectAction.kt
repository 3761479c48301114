package app.common

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.library.SourceKey
import app.ui.IxrivoViewModel
import app.ui.TraktViewModel

/**
 * The disconnect button of a tracking service's dialog (kind 2, as app.ui.SettingsDialogLambda builds
 * it): closes the dialog ([dialogOpen]) and disconnects [source], each service through its own view
 * model, as the integrations route disconnects them: Trakt's disconnect, Ixrivo's sign-out, and for
 * PrivaVia the account's sign-out.
 */
class DisconnectAction(
    val kind: Int,
    val dialogOpen: MutableState<Boolean>,
    val source: SourceKey,
    val trakt: TraktViewModel,
    val ixrivo: IxrivoViewModel,
    val account: AccountViewModel,
) : () -> Unit {
    override fun invoke() {
        dialogOpen.value = false
        when (source) {
            SourceKey.TRAKT -> trakt.disconnect()
            SourceKey.IXRIVO -> ixrivo.authRepository.signOut()
            SourceKey.PRIVAVIA -> account.signOut()
        }
    }
}
