package app.privavia

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Hands out the PrivaVia tokens for a call. When the caller says PrivaVia rejected an access token
 * that is still the stored one, the tokens are refreshed first (POST /oauth/token with the refresh
 * token); a refused refresh means the authorization was revoked.
 */
class DurationChoiceLambda(private val http: ColorFactory, private val store: PrivaViaAuthStore) {
    private val refreshMutex = Mutex()

    internal suspend fun authorize(scope: PrivaViaAuthScope, rejectedAccessToken: String?): PrivaViaAuthorization = refreshMutex.withLock {
        store.requireScope(scope)
        val current = store.tokens ?: throw PrivaViaSyncException(SyncErrorCode.AUTHORIZATION_REVOKED)
        if (rejectedAccessToken == null || rejectedAccessToken != current.accessToken) {
            return@withLock PrivaViaAuthorization(current)
        }
        val body = buildJsonObject { put("grant_type", "refresh_token"); put("refresh_token", current.refreshToken) }.toString()
        val response = http.execute(RowLoadAction(HttpMethod2.POST, "/oauth/token", emptyMap(), body, "", "auth")) { store.requireScope(scope) }
        if (response.statusCode == 429 || response.statusCode >= 500) {
            throw PrivaViaRequestException(response.statusCode, response.retryAfter())
        }
        if (response.statusCode !in 200..299) {
            store.updateIfToken(scope, SyncErrorCode.AUTHORIZATION_REVOKED, current.accessToken)
            throw PrivaViaSyncException(SyncErrorCode.AUTHORIZATION_REVOKED)
        }
        val refreshed = runCatching {
            val token = Json { ignoreUnknownKeys = true }.decodeFromString(PrivaViaTokenResponse.serializer(), response.body)
            PrivaViaTokens(token.accessToken!!, token.refreshToken!!, System.currentTimeMillis() + token.expiresIn!! * 1000L)
        }.getOrElse { throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE) }
        if (!store.saveTokens(scope, refreshed)) store.requireScope(scope)
        PrivaViaAuthorization(refreshed)
    }
}
