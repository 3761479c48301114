package app.privavia

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The PrivaVia sign-in of the active profile: its scope, the user, a pending device session, the
 * last error, and the tokens (kept apart from the state so they never show in it).
 */
class PrivaViaAuthStore(initialScope: PrivaViaAuthScope) {
    private val mutableState = MutableStateFlow(PrivaViaAuthState(initialScope, false, null, null, null))
    val state: StateFlow<PrivaViaAuthState> = mutableState.asStateFlow()

    @Volatile
    internal var tokens: PrivaViaTokens? = null
        private set

    /** Stores the tokens of a finished sign-in for [scope]; false when the scope is no longer current. */
    internal fun saveTokens(scope: PrivaViaAuthScope, newTokens: PrivaViaTokens): Boolean {
        if (state.value.scope != scope) return false
        tokens = newTokens
        mutableState.update { it.copy(isAuthenticated = true, session = null, error = null) }
        return true
    }

    /** Applies [change] to the state if [scope] is still the current one; returns whether it did. */
    fun updateSession(scope: PrivaViaAuthScope, change: (PrivaViaAuthState) -> PrivaViaAuthState): Boolean {
        while (true) {
            val current = mutableState.value
            if (current.scope != scope) return false
            if (mutableState.compareAndSet(current, change(current))) return true
        }
    }

    /**
     * Records [error] for [scope] if the tokens are still those [rejectedAccessToken] belongs to (a
     * newer sign-in is left alone); a revoked authorization drops the tokens.
     */
    fun updateIfToken(scope: PrivaViaAuthScope, error: SyncErrorCode, rejectedAccessToken: String) {
        if (state.value.scope != scope || tokens?.accessToken != rejectedAccessToken) return
        if (error == SyncErrorCode.AUTHORIZATION_REVOKED) tokens = null
        mutableState.update { it.copy(isAuthenticated = tokens != null, error = error) }
    }

    /**
     * Brings the signed-in flag in line with the tokens held: a sign-in whose tokens were dropped (a
     * revoked authorization) shows signed out, one whose tokens are held shows signed in.
     */
    fun refreshTokens() {
        val held = tokens != null
        mutableState.update { if (it.isAuthenticated == held) it else it.copy(isAuthenticated = held) }
    }

    /** Throws when [scope] is no longer the current sign-in (another profile or a new sign-in). */
    fun requireScope(scope: PrivaViaAuthScope) {
        if (state.value.scope != scope) throw CancellationException("PrivaVia sign-in changed")
    }
}
