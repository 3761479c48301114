package app.ui3

import app.privavia.PrivaViaAuthState
import app.privavia.PrivaViaUser

/** State updates handed to the stores; [kind] selects which: 12 records the signed-in PrivaVia user and clears the error. */
class UpdatePrivacyAction(private val value: Any?, private val kind: Int) : (PrivaViaAuthState) -> PrivaViaAuthState {
    override fun invoke(state: PrivaViaAuthState): PrivaViaAuthState = when (kind) {
        12 -> state.copy(user = value as PrivaViaUser, error = null)
        else -> throw IllegalArgumentException("UpdatePrivacyAction kind $kind")
    }
}
