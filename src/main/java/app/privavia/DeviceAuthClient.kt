/*
 * Sends authenticated PrivaVia API requests for one sign-in scope and builds the user lookup and
 * the watched-history upload on top of them. get and post both go through sendRequest, which gets
 * a token from auth, runs the request through http and turns unaccepted statuses into exceptions.
 * loadUser and pushWatched decode the response body and turn any parse failure into
 * INVALID_RESPONSE. The cache key depends on the stored user id, so loadUser reads the old key
 * before the lookup and moves http's cache to the user-based key afterward.
 */
package app.privavia

import app.ui.actions.DeferredAction
import kotlinx.serialization.json.Json
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.ui3.UpdatePrivacyAction

import app.library.WatchedEntry
import app.sync.mapper.toMediaIds
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class DeviceAuthClient(
    private val http: ColorFactory,
    private val auth: DurationChoiceLambda,
    private val store: PrivaViaAuthStore,
) {
    /**
     * The parser skips unknown keys, so extra fields in PrivaVia responses don't break decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun get(path: String, queryParams: Map<String, String> = emptyMap(), account: PrivaViaAuthScope): HttpResponse2 = sendRequest(HttpMethod2.GET, path, queryParams, "", account, emptySet())

    suspend fun post(path: String, body: String, account: PrivaViaAuthScope): HttpResponse2 = sendRequest(HttpMethod2.POST, path, emptyMap(), body, account, emptySet())

    // A 401 triggers one token refresh; a second 401 marks the authorization as revoked.
    internal suspend fun sendRequest(method: HttpMethod2, path: String, queryParams: Map<String, String>, bodyJson: String, account: PrivaViaAuthScope, extraHeaders: Set<Int>): HttpResponse2 {
        // The null second argument asks for the current token; the refresh call below passes the
        // rejected token instead.
        var authorization = auth.authorize(account, null)
        repeat(2) { refreshAttempt ->
            val request = RowLoadAction(method, path, queryParams, bodyJson = bodyJson, accessToken = authorization.tokens.accessToken, cacheKey = cacheKey(account))
            val response = http.execute(request, DeferredAction(this, account, 25))
            if (response.statusCode == 401) {
                if (refreshAttempt == 1) {
                    val error = SyncErrorCode.AUTHORIZATION_REVOKED
                    // The store gets the rejected token along with the error code before the
                    // exception is thrown.
                    store.updateIfToken(account, error, authorization.tokens.accessToken)
                    throw PrivaViaSyncException(error)
                }
                authorization = auth.authorize(account, authorization.tokens.accessToken)
                return@repeat
            }
            // Statuses in extraHeaders count as success too; with extraHeaders = {404}, a 404
            // returns the response, while a 500 throws.
            if (response.statusCode !in 200..299 && response.statusCode !in extraHeaders) {
                throw PrivaViaRequestException(response.statusCode, response.retryAfter())
            }
            return response
        }
        throw PrivaViaSyncException(SyncErrorCode.AUTHORIZATION_REVOKED)
    }

    /**
     * The key uses the stored user id when there is one, e.g. "user:42"; otherwise it uses profile
     * and generation, e.g. "profile:3:1", so a new generation of the same profile gets a different
     * key.
     */
    private fun cacheKey(account: PrivaViaAuthScope): String = store.state.value.user?.id?.let { "user:$it" } ?: "profile:${account.profileId}:${account.generation}"

    /** The compiled form of [loadUser] its continuation calls. */
    fun loadUser(account: Any?, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
        suspend { loadUser(account as PrivaViaAuthScope) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun loadUser(account: PrivaViaAuthScope): PrivaViaUser {
        // The old key is read before the request, since storing the user below can change what
        // cacheKey returns.
        val previous = cacheKey(account)
        val response = get("/user", account = account)
        val user = runCatching { json.decodeFromString(PrivaViaUser.serializer(), response.body) }
            .getOrElse { throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE) }
        val id = user.id
        // A missing, zero or negative id counts as a malformed response even when decoding
        // succeeded.
        if (id == null || id <= 0) throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE)
        // When updateSession returns false, requireScope runs so a sign-in that changed during the
        // request surfaces as its exception.
        if (!store.updateSession(account, UpdatePrivacyAction(user, 12))) store.requireScope(account)
        http.saveCacheKey(previous, "user:${user.id}")
        store.requireScope(account)
        return user
    }

    /** Throws when [account] is no longer the current PrivaVia sign-in. */
    internal fun checkScope(account: PrivaViaAuthScope) = store.requireScope(account)

    /**
     * Sends watched entries (one chunk) to the account's history; [isFull] says the chunks together
     * are the whole local history. Returns how many PrivaVia took.
     */
    suspend fun pushWatched(account: PrivaViaAuthScope, entries: List<WatchedEntry>, isFull: Boolean): Int {
        val body = buildJsonObject {
            put("full", isFull)
            put("items", buildJsonArray {
                entries.forEach { entry ->
                    val ids = entry.item.id.toMediaIds() ?: return@forEach
                    add(buildJsonObject {
                        // An entry with both season and episode is an episode; otherwise the
                        // item's type name is lowercased, e.g. MOVIE becomes "movie".
                        put("type", if (entry.season != null && entry.episode != null) "episode" else entry.item.type.name.lowercase())
                        put("ids", buildJsonObject {
                            ids.imdb?.let { put("imdb", it) }
                            ids.tmdb?.let { put("tmdb", it) }
                            ids.trakt?.let { put("trakt", it) }
                        })
                        entry.season?.let { put("season", it) }
                        entry.episode?.let { put("episode", it) }
                        // watchedAt is epoch milliseconds, written as an ISO-8601 UTC instant;
                        // e.g. 0 becomes 1970-01-01T00:00:00Z.
                        put("watched_at", java.time.Instant.ofEpochMilli(entry.watchedAt).toString())
                    })
                }
            })
        }
        val response = post("/sync/watched", body.toString(), account)
        // A non-object body, a missing "synced" field or a non-integer value all throw inside
        // runCatching and become INVALID_RESPONSE.
        return runCatching { json.parseToJsonElement(response.body).jsonObject["synced"]!!.jsonPrimitive.int }
            .getOrElse { throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE) }
    }
}
