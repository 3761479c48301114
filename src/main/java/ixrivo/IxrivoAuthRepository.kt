package ixrivo

import android.content.Context
import com.sysalin.tv.data.remote.api.IxrivoApi
import ixrivo2.IxrivoErrorCode
import ixrivo2.IxrivoException
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The Ixrivo sign-in: a PIN the user approves on the Ixrivo site, then the account's tokens, kept in
 * the "ixrivo_auth" preferences.
 */
class IxrivoAuthRepository(
    context: Context,
    private val api: IxrivoApi,
    private val baseUrl: String,
) {
    private val prefs = context.getSharedPreferences("ixrivo_auth", Context.MODE_PRIVATE)

    private val mutableState = MutableStateFlow(
        IxrivoAuthState(
            isAuthenticated = prefs.getString(KEY_ACCESS, null) != null,
            username = prefs.getString(KEY_USERNAME, null),
            accountId = prefs.getLong(KEY_ACCOUNT, 0L).takeIf { it > 0L },
            hasFetchedUserSettings = false,
            settingsActivityWatermark = null,
            pinSession = null,
            error = null,
        )
    )
    val state: StateFlow<IxrivoAuthState> = mutableState.asStateFlow()

    /** Whether the app is set up for Ixrivo (service address and client id); without it no sign-in can start. */
    fun isConnected(): Boolean = baseUrl.isNotBlank() && api.clientId.isNotBlank()

    /** The stored tokens, or null when signed out. */
    fun tokens(): TokenRecord? {
        val access = prefs.getString(KEY_ACCESS, null) ?: return null
        return TokenRecord(access, prefs.getString(KEY_REFRESH, null).orEmpty(), prefs.getLong(KEY_EXPIRES, 0L))
    }

    /** Asks Ixrivo for a PIN and waits for its approval from now on. */
    suspend fun startPinAuthorization(): PinSession {
        if (!isConnected()) fail(IxrivoErrorCode.MISSING_CREDENTIALS)
        val response = call { api.requestPin() }
        val pin = response.body?.takeIf { response.isSuccessful } ?: fail(IxrivoErrorCode.INVALID_RESPONSE)
        val session = PinSession(pin.pinId, pin.pin, pin.verificationUrl, System.currentTimeMillis() + pin.expiresIn * 1000L, pin.interval)
        mutableState.update { it.copy(pinSession = session, error = null) }
        return session
    }

    /**
     * Checks the pending PIN once: false while it waits for approval, true once approved (the
     * tokens and the account are stored). An expired or refused PIN ends the sign-in with an
     * [IxrivoException].
     */
    suspend fun pollPinAuthorization(): Boolean {
        val session = state.value.pinSession ?: fail(IxrivoErrorCode.CODE_EXPIRED)
        if (session.expiresAtMs <= System.currentTimeMillis()) fail(IxrivoErrorCode.CODE_EXPIRED)
        val response = call { api.exchangePin(session.pinId) }
        when (response.statusCode) {
            200 -> {
                val tokens = response.body ?: fail(IxrivoErrorCode.INVALID_RESPONSE)
                // The account is read with the new token; a failed read leaves the name unknown.
                val user = runCatching { api.getMe(tokens.accessToken) }.getOrNull()?.body
                prefs.edit()
                    .putString(KEY_ACCESS, tokens.accessToken)
                    .putString(KEY_REFRESH, tokens.refreshToken)
                    .putLong(KEY_EXPIRES, System.currentTimeMillis() + tokens.expiresIn * 1000L)
                    .putString(KEY_USERNAME, user?.username)
                    .putLong(KEY_ACCOUNT, user?.id ?: 0L)
                    .apply()
                mutableState.update {
                    it.copy(isAuthenticated = true, username = user?.username, accountId = user?.id, pinSession = null, error = null)
                }
                return true
            }
            202 -> return false
            403 -> fail(IxrivoErrorCode.ACCESS_DENIED)
            404, 410 -> fail(IxrivoErrorCode.CODE_EXPIRED)
            else -> fail(IxrivoErrorCode.INVALID_RESPONSE)
        }
    }

    /** Reads the signed-in account with the stored token and keeps its name and id. */
    suspend fun loadUser() {
        val token = tokens()?.access ?: fail(IxrivoErrorCode.MISSING_CREDENTIALS)
        val response = call { api.getMe(token) }
        val user = response.body?.takeIf { response.isSuccessful } ?: fail(IxrivoErrorCode.INVALID_RESPONSE)
        prefs.edit().putString(KEY_USERNAME, user.username).putLong(KEY_ACCOUNT, user.id ?: 0L).apply()
        mutableState.update { it.copy(username = user.username, accountId = user.id) }
    }

    /** Checks the PIN once ([pollPinAuthorization]); a refused PIN is Denied, other errors Failed. */
    suspend fun pollPin(): PollResult = try {
        if (pollPinAuthorization()) PollResult.Authorized else PollResult.Pending
    } catch (e: IxrivoException) {
        if (e.code == IxrivoErrorCode.ACCESS_DENIED) PollResult.Denied else PollResult.Failed
    }

    /** Sets the PIN session (null clears it) at [atMs]. */
    fun updateConnection(session: PinSession?, @Suppress("UNUSED_PARAMETER") atMs: Long) {
        mutableState.update { it.copy(pinSession = session) }
    }

    /** Signs out: the tokens and the account are forgotten. */
    fun signOut() {
        prefs.edit().clear().apply()
        mutableState.update {
            it.copy(isAuthenticated = false, username = null, accountId = null, hasFetchedUserSettings = false, pinSession = null, error = null)
        }
    }

    private suspend fun <T> call(block: suspend () -> T): T =
        try {
            block()
        } catch (e: IOException) {
            fail(IxrivoErrorCode.NETWORK_ERROR)
        }

    /** Ends the pending sign-in with [code]: it is recorded in the state and thrown. */
    private fun fail(code: IxrivoErrorCode): Nothing {
        mutableState.update {
            if (code == IxrivoErrorCode.NETWORK_ERROR) it.copy(error = code) else it.copy(pinSession = null, error = code)
        }
        throw IxrivoException(code)
    }

    private companion object {
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
        const val KEY_EXPIRES = "expires_at"
        const val KEY_USERNAME = "username"
        const val KEY_ACCOUNT = "account_id"
    }
}
