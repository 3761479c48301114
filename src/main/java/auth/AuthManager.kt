package auth

import com.sysalin.tv.domain.model.AuthState
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.exceptions.RestException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The app account: sign-in with email and password, the session's state, and clearing it. The
 * state follows the backend client's session status: a session is a full account, no session is
 * signed out, and it is Loading while the stored session is read.
 */
class AuthManager(supabase: SupabaseClient) {
    val client: Auth = supabase.auth

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutableAuthState = MutableStateFlow<AuthState>(AuthState.Loading)
    val authState: StateFlow<AuthState> = mutableAuthState.asStateFlow()

    /** The account's session changes (its sign-in state). */
    val sessionEvents: StateFlow<AuthState> get() = authState

    /** Read from the client's own status: [authState] follows it a moment later, after a sign-in or sign-out. */
    val isAuthenticated: Boolean
        get() = stateOf(client.sessionStatus.value) is AuthState.FullAccount

    init {
        scope.launch {
            client.sessionStatus.collect { status -> mutableAuthState.value = stateOf(status) }
        }
    }

    /** Sets the state from a session status ([SessionStatusCollector]). */
    fun onStatus(status: SessionStatus) { mutableAuthState.value = stateOf(status) }

    private fun stateOf(status: SessionStatus): AuthState = when (status) {
        is SessionStatus.Authenticated -> {
            val user = status.session.user
            AuthState.FullAccount(userId = user?.id.orEmpty(), email = user?.email)
        }
        is SessionStatus.Initializing -> AuthState.Loading
        // A failed refresh keeps the session until it is cleared.
        is SessionStatus.RefreshFailure -> mutableAuthState.value
        is SessionStatus.NotAuthenticated -> AuthState.SignedOut
    }

    suspend fun signIn(email: String, password: String): Result<Unit> = runCatching {
        client.signInWith(Email) {
            this.email = email.trim()
            this.password = password
        }
    }.onFailure { if (it is CancellationException) throw it }

    /** Holds [session] (a session as the backend's sign-in hands it out) as the account's session. */
    suspend fun importSession(session: JsonObject): Result<Unit> = runCatching {
        client.importSession(Json { ignoreUnknownKeys = true }.decodeFromJsonElement(UserSession.serializer(), session))
    }.onFailure { if (it is CancellationException) throw it }

    /** Drops the local session without asking the backend. */
    suspend fun clearSession(): Result<Unit> = runCatching { client.clearSession() }
        .onFailure { if (it is CancellationException) throw it }

    /**
     * For a call that failed because the session's token was refused (HTTP 401): refreshes the session and
     * returns true, so the call can be made once more. Any other failure, or a failed refresh,
     * returns false.
     */
    suspend fun refreshIfAuthError(error: Exception): Boolean {
        if (error !is RestException || error.statusCode != 401 || client.currentSessionOrNull() == null) return false
        return runCatching { client.refreshCurrentSession() }
            .onFailure { if (it is CancellationException) throw it }
            .isSuccess
    }
}
