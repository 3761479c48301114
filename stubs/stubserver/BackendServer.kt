/*
 * Runs an in-memory backend on top of LocalHttpServer. handle routes each request by its path to
 * one of several parts: the discovery document, the /auth/v1 sign-in, refresh, user and logout
 * endpoints, and /rest/v1/rpc calls, with the RPCs dispatched by name in rpc. Sign-in and RPC
 * state lives in HashMaps keyed by user id, or by user id paired with a profile id. handle and the
 * public accessors are @Synchronized, so requests and direct callers share that state under one
 * lock. session() links new opaque tokens to a user id, and accountOf() resolves the bearer token;
 * every RPC but start_tv_login and poll_tv_login needs a known token.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stands in for a self-hosted instance of the app's backend (a Supabase project), from its own
 * state:
 * - GET / : the server's discovery document ([discoveryDocument] / [discoveryStatus] replace it);
 * - /auth/v1: password and refresh-token sign-in, the user, sign-out (accounts added with [addUser]);
 * - POST /rest/v1/rpc/{name}: the RPCs the app calls, for the signed-in user (set_profile_pin,
 *   verify_profile_pin, clear_profile_pin, get_membership_overview: none unless [grantMembership];
 *   sync_push_watched_items, sync_delete_watched_items, sync_get_watched_items_delta_cursor,
 *   sync_pull_watched_items: each profile's watched items with a change log whose event ids are the
 *   delta cursor; sync_push/pull_profile_settings, sync_push/pull_provider_credentials and
 *   copy_app_features_settings: each profile's settings object and credentials; and
 *   sync_push_home_catalog_settings; sync_push_addons / sync_pull_addons (the latter's name is
 *   guessed): each profile's addon list; sync_push_profiles / sync_pull_profiles: the account's profile rows (pulled with pin_enabled); sync_push_library / sync_pull_library: each profile's library; get_sync_overview: the
 *   per-profile counts of those). A token that is expired ([expireAccessTokens]) or
 *   unknown gets 401;
 * - the TV's QR sign-in, which needs no account: start_tv_login hands out a code (with its short
 *   user code, the link to enter it at, a nonce, its expiry and poll interval), poll_tv_login
 *   answers pending, expired, or approved with the account's session (once); approve_tv_login is
 *   the call a phone signed in to the account makes with the user code.
 */
class BackendServer : LocalHttpServer() {
    @Volatile
    var discoveryStatus: Int = 200

    @Volatile
    var publishableKey: String = "local-publishable-key"

    @Volatile
    var discoveryDocument: String? = null

    private class Account(val id: String, val email: String, val password: String)

    private val accounts = HashMap<String, Account>()
    private val accessTokens = HashMap<String, String>()
    private val refreshTokens = HashMap<String, String>()
    private val pins = HashMap<Pair<String, Int>, String>()
    private val failedAttempts = HashMap<Pair<String, Int>, Int>()
    private val lockedUntil = HashMap<Pair<String, Int>, Long>()
    private val memberships = HashMap<String, String>()

    private class WatchedEvent(val id: Long, val owner: Pair<String, Int>, val op: String, val row: JsonObject)

    private val watched = HashMap<Pair<String, Int>, LinkedHashMap<String, JsonObject>>()
    private val watchedEvents = ArrayList<WatchedEvent>()
    private val profileSettings = HashMap<Pair<String, Int>, JsonObject>()
    private val providerCredentials = HashMap<Pair<String, Int>, JsonObject>()
    private val addonLists = HashMap<Pair<String, Int>, JsonElement>()
    private val homeCatalogSettings = HashMap<Pair<String, Int>, JsonObject>()
    private val libraries = HashMap<Pair<String, Int>, JsonArray>()
    private val profileLists = HashMap<String, JsonArray>()

    private class TvLogin(val code: String, val userCode: String, val nonce: String, val expiresAt: Long, var userId: String? = null)

    private val tvLogins = HashMap<String, TvLogin>()

    /** How long a TV sign-in code lives (start_tv_login). */
    @Volatile
    var tvLoginLifetimeMillis: Long = 10 * 60 * 1000L

    /** Stores the library the account holds for a profile, as if another device had pushed it. */
    @Synchronized
    fun setLibrary(userId: String, profileId: Int, items: JsonArray) {
        libraries[userId to profileId] = items
    }

    /** The profile rows the account holds (sync_push_profiles / sync_pull_profiles). */
    @Synchronized
    fun profilesOf(userId: String): JsonArray = profileLists[userId] ?: JsonArray(emptyList())

    @Synchronized
    fun setProfiles(userId: String, rows: JsonArray) {
        profileLists[userId] = rows
    }

    /** The settings object the account holds for a profile (null when none). */
    @Synchronized
    fun profileSettingsOf(userId: String, profileId: Int): JsonObject? = profileSettings[userId to profileId]

    /** The provider credentials the account holds for a profile (null when none). */
    @Synchronized
    fun providerCredentialsOf(userId: String, profileId: Int): JsonObject? = providerCredentials[userId to profileId]

    /** How many RPC calls each function got, refused ones included. */
    val rpcCalls = HashMap<String, Int>()

    /** The document this server publishes by default: version 1, self-hosted, sign-in offered. */
    fun defaultDocument(): String =
        """{"version":1,"service":"sysalin","self_hosted":true,"backend_url":"$baseUrl","publishable_key":"$publishableKey","capabilities":{"auth":true,"sync":true}}"""

    /** Adds an account; returns its user id. */
    @Synchronized
    fun addUser(email: String, password: String): String =
        UUID.randomUUID().toString().also { accounts[email.lowercase()] = Account(it, email, password) }

    /** Makes every access token handed out so far invalid (refresh tokens stay valid). */
    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    /**
     * Gives an account a membership tier. Accounts have none unless a test grants one: the stand-in
     * answers "no membership".
     */
    @Synchronized
    fun grantMembership(userId: String, tier: String) {
        memberships[userId] = tier
    }

    /** The watched items the account holds for a profile, as rows (content_id, season, episode, ...). */
    @Synchronized
    fun watchedItemsOf(userId: String, profileId: Int): List<JsonObject> = watched[userId to profileId]?.values?.toList() ?: emptyList()

    /** The library items (itemId, itemType, title, ...) the account holds for a profile. */
    @Synchronized
    fun libraryOf(userId: String, profileId: Int): JsonArray = libraries[userId to profileId] ?: JsonArray(emptyList())

    /** Stores a watched item as if another device of the account had pushed it. */
    @Synchronized
    fun addWatched(userId: String, profileId: Int, row: JsonObject) = upsertWatched(userId to profileId, row)

    private fun watchedKey(row: JsonObject) =
        listOf(row.string("content_id"), row["season"]?.jsonPrimitive?.intOrNull, row["episode"]?.jsonPrimitive?.intOrNull).joinToString(":")

    private fun upsertWatched(owner: Pair<String, Int>, row: JsonObject) {
        watched.getOrPut(owner) { LinkedHashMap() }[watchedKey(row)] = row
        watchedEvents.add(WatchedEvent(watchedEvents.size + 1L, owner, "upsert", row))
    }

    @Synchronized
    fun pinOf(userId: String, profileId: Int): String? = pins[userId to profileId]

    /** The home catalog settings last pushed for a user's profile (the RPC's parameters); null when none. */
    @Synchronized
    fun homeCatalogSettingsOf(userId: String, profileId: Int): JsonObject? = homeCatalogSettings[userId to profileId]

    @Synchronized
    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.query.orEmpty()
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            path == "/" || path.isEmpty() -> respondJson(exchange, discoveryStatus, discoveryDocument ?: defaultDocument())
            path == "/auth/v1/token" && query.contains("grant_type=password") -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val account = accounts[request.string("email")?.lowercase()]
                if (account == null || account.password != request.string("password")) {
                    respondJson(exchange, 400, """{"code":400,"error_code":"invalid_credentials","msg":"Invalid login credentials"}""")
                } else {
                    respondJson(exchange, 200, session(account))
                }
            }
            path == "/auth/v1/token" && query.contains("grant_type=refresh_token") -> {
                val token = Json.parseToJsonElement(body).jsonObject.string("refresh_token")
                // A refresh token works only once here: it is removed on use, and session() issues
                // a new pair. Supabase, with refresh-token rotation, still accepts a revoked token
                // within its reuse interval.
                val account = refreshTokens.remove(token)?.let { id -> accounts.values.first { it.id == id } }
                if (account == null) {
                    respondJson(exchange, 400, """{"code":400,"error_code":"refresh_token_not_found","msg":"Invalid Refresh Token"}""")
                } else {
                    respondJson(exchange, 200, session(account))
                }
            }
            path == "/auth/v1/user" -> {
                val account = accountOf(exchange)
                if (account == null) respondJson(exchange, 401, """{"code":401,"error_code":"bad_jwt","msg":"invalid JWT"}""")
                else respondJson(exchange, 200, user(account).toString())
            }
            path == "/auth/v1/logout" -> {
                // Logout drops this access token at once, together with every refresh token of the
                // account. With Supabase the access token is a JWT that stays accepted until it
                // expires.
                bearer(exchange)?.let { token ->
                    val id = accessTokens.remove(token)
                    refreshTokens.values.removeAll { it == id }
                }
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            path.startsWith("/rest/v1/rpc/") -> {
                val name = path.removePrefix("/rest/v1/rpc/")
                rpcCalls[name] = (rpcCalls[name] ?: 0) + 1
                val params = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
                if (name == "start_tv_login" || name == "poll_tv_login") {
                    tvLogin(exchange, name, params)
                    return
                }
                val account = accountOf(exchange)
                if (account == null) {
                    // A request with no Authorization header gets this 401 too. PostgREST instead
                    // runs such a request as the anonymous role. The same "JWT expired" body also
                    // answers an unknown token.
                    respondJson(exchange, 401, """{"code":"PGRST301","details":null,"hint":null,"message":"JWT expired"}""")
                    return
                }
                rpc(exchange, account, name, params)
            }
            else -> respondJson(exchange, 404, "{\"message\":\"Not Found\"}")
        }
    }

    private fun tvLogin(exchange: HttpExchange, name: String, params: JsonObject) {
        val now = System.currentTimeMillis()
        if (name == "start_tv_login") {
            val userCode = UUID.randomUUID().toString().replace("-", "").take(8).uppercase()
            val login = TvLogin(UUID.randomUUID().toString(), userCode, UUID.randomUUID().toString(), now + tvLoginLifetimeMillis)
            tvLogins[login.code] = login
            respondJson(exchange, 200, buildJsonObject {
                put("code", login.code)
                put("user_code", userCode)
                put("verification_uri", "$baseUrl/link")
                put("url", "$baseUrl/link?code=$userCode")
                put("nonce", login.nonce)
                put("expires_at", java.time.Instant.ofEpochMilli(login.expiresAt).toString())
                put("poll_interval_seconds", 2)
            }.toString())
            return
        }
        val login = tvLogins[params.string("p_code")]?.takeIf { it.nonce == params.string("p_nonce") }
        val account = login?.userId?.let { id -> accounts.values.firstOrNull { it.id == id } }
        when {
            login == null -> error(exchange, "invalid_code")
            login.expiresAt <= now -> respondJson(exchange, 200, """{"status":"expired"}""")
            account == null -> respondJson(exchange, 200, """{"status":"pending"}""")
            else -> {
                // The session is handed out once: the code is used up.
                tvLogins.remove(login.code)
                respondJson(exchange, 200, """{"status":"approved","session":${session(account)}}""")
            }
        }
    }

    private fun rpc(exchange: HttpExchange, account: Account, name: String, params: JsonObject) {
        val profileKey = account.id to (params["p_profile_id"]?.jsonPrimitive?.intOrNull ?: 1)
        val current = pins[profileKey]
        when (name) {
            "set_profile_pin" -> {
                val pin = params.string("p_pin")
                when {
                    pin == null || !pin.matches(Regex("\\d{4}")) -> error(exchange, "invalid_pin")
                    current != null && params.string("p_current_pin") != current -> error(exchange, "current_pin_required")
                    else -> {
                        pins[profileKey] = pin
                        failedAttempts.remove(profileKey)
                        respond(exchange, 204, "application/json", ByteArray(0))
                    }
                }
            }
            "clear_profile_pin" -> {
                if (current != null && params.string("p_current_pin") != current) {
                    error(exchange, "current_pin_required")
                } else {
                    pins.remove(profileKey)
                    respond(exchange, 204, "application/json", ByteArray(0))
                }
            }
            "verify_profile_pin" -> {
                val now = System.currentTimeMillis()
                val lockEnd = lockedUntil[profileKey] ?: 0L
                val (unlocked, retryAfter) = when {
                    lockEnd > now -> false to ((lockEnd - now + 999) / 1000).toInt()
                    current == null || params.string("p_pin") == current -> {
                        failedAttempts.remove(profileKey)
                        true to 0
                    }
                    else -> {
                        val failures = (failedAttempts[profileKey] ?: 0) + 1
                        failedAttempts[profileKey] = failures
                        if (failures >= MAX_ATTEMPTS) {
                            failedAttempts.remove(profileKey)
                            lockedUntil[profileKey] = now + LOCK_SECONDS * 1000L
                            false to LOCK_SECONDS
                        } else {
                            false to 0
                        }
                    }
                }
                respondJson(exchange, 200, buildJsonArray {
                    add(buildJsonObject { put("unlocked", unlocked); put("retry_after_seconds", retryAfter) })
                }.toString())
            }
            "approve_tv_login" -> {
                val login = tvLogins.values.firstOrNull { it.userCode == params.string("p_user_code")?.uppercase() }
                when {
                    login == null -> error(exchange, "invalid_code")
                    login.expiresAt <= System.currentTimeMillis() -> error(exchange, "expired")
                    else -> {
                        login.userId = account.id
                        respond(exchange, 204, "application/json", ByteArray(0))
                    }
                }
            }
            "get_membership_overview" -> respondJson(exchange, 200, buildJsonArray {
                memberships[account.id]?.let { tier ->
                    add(buildJsonObject { put("tier", tier); put("member_since", 1_767_225_600_000L); put("renews_at", 1_798_761_600_000L) })
                }
            }.toString())
            "sync_push_profile_settings" -> {
                profileSettings[profileKey] = params["p_settings_json"]?.jsonObject ?: JsonObject(emptyMap())
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            "sync_pull_profile_settings" -> respondJson(exchange, 200, buildJsonArray {
                profileSettings[profileKey]?.let { settings ->
                    add(buildJsonObject { put("profile_id", profileKey.second); put("settings_json", settings); put("updated_at", "2026-01-01T00:00:00Z") })
                }
            }.toString())
            "sync_push_addons" -> {
                addonLists[profileKey] = params["p_addons"] ?: JsonArray(emptyList())
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            "sync_pull_addons" -> respondJson(exchange, 200, buildJsonArray {
                addonLists[profileKey]?.let { addons ->
                    add(buildJsonObject { put("profile_id", profileKey.second); put("addons_json", addons) })
                }
            }.toString())
            "sync_push_provider_credentials" -> {
                providerCredentials[profileKey] = params["p_credentials"]?.jsonObject ?: JsonObject(emptyMap())
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            "sync_pull_provider_credentials" -> respondJson(exchange, 200, buildJsonArray {
                providerCredentials[profileKey]?.let { credentials ->
                    add(buildJsonObject { put("profile_id", profileKey.second); put("credentials_json", credentials) })
                }
            }.toString())
            "sync_push_home_catalog_settings" -> {
                homeCatalogSettings[profileKey] = params
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            "copy_app_features_settings" -> {
                val source = account.id to (params["p_source_profile_id"]?.jsonPrimitive?.intOrNull ?: 0)
                val target = account.id to (params["p_target_profile_id"]?.jsonPrimitive?.intOrNull ?: 0)
                val sourceSettings = profileSettings[source]
                val tvStatus = when {
                    sourceSettings == null -> "source_missing"
                    profileSettings[target] == sourceSettings -> "unchanged"
                    else -> "copied".also { profileSettings[target] = sourceSettings }
                }
                val sourceCredentials = providerCredentials[source]
                val credentialsStatus = when {
                    params["p_copy_provider_credentials"]?.jsonPrimitive?.booleanOrNull != true -> "skipped"
                    sourceCredentials == null -> "source_missing"
                    providerCredentials[target] == sourceCredentials -> "unchanged"
                    providerCredentials[target] != null && params["p_replace_provider_credentials"]?.jsonPrimitive?.booleanOrNull != true -> "kept_existing"
                    else -> "copied".also { providerCredentials[target] = sourceCredentials }
                }
                respondJson(exchange, 200, buildJsonArray {
                    add(buildJsonObject {
                        put("source_profile_id", source.second); put("target_profile_id", target.second)
                        put("tv_status", tvStatus); put("provider_credentials_status", credentialsStatus)
                    })
                }.toString())
            }
            "sync_push_library" -> {
                libraries[profileKey] = params["p_items"]?.jsonArray ?: JsonArray(emptyList())
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            "sync_push_profiles" -> {
                profileLists[account.id] = params["p_profiles"]?.jsonArray ?: JsonArray(emptyList())
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            // Each row says whether the profile has a PIN here (pin_enabled).
            "sync_pull_profiles" -> respondJson(exchange, 200, JsonArray((profileLists[account.id] ?: JsonArray(emptyList())).map { row ->
                val index = row.jsonObject["profile_index"]?.jsonPrimitive?.intOrNull ?: 1
                JsonObject(row.jsonObject + ("pin_enabled" to JsonPrimitive(pins.containsKey(account.id to index))))
            }).toString())
            "sync_pull_library" -> respondJson(exchange, 200, (libraries[profileKey] ?: JsonArray(emptyList())).toString())
            "sync_push_watched_items" -> {
                params["p_items"]?.jsonArray?.forEach { upsertWatched(profileKey, it.jsonObject) }
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            "sync_delete_watched_items" -> {
                params["p_keys"]?.jsonArray?.forEach { key ->
                    watched[profileKey]?.remove(watchedKey(key.jsonObject))?.let { row ->
                        watchedEvents.add(WatchedEvent(watchedEvents.size + 1L, profileKey, "delete", row))
                    }
                }
                respond(exchange, 204, "application/json", ByteArray(0))
            }
            "sync_get_watched_items_delta_cursor" ->
                respondJson(exchange, 200, (watchedEvents.lastOrNull { it.owner == profileKey }?.id ?: 0L).toString())
            "sync_pull_watched_items" -> {
                val since = params["p_since_event_id"]?.jsonPrimitive?.longOrNull
                val limit = params["p_limit"]?.jsonPrimitive?.intOrNull ?: 500
                val offset = params["p_offset"]?.jsonPrimitive?.intOrNull ?: 0
                // Without a cursor: the current items (snapshot); with one: the changes after it.
                val rows = if (since == null) {
                    watched[profileKey]?.values?.map { row -> JsonObject(row + ("op" to JsonPrimitive("upsert"))) } ?: emptyList()
                } else {
                    watchedEvents.filter { it.owner == profileKey && it.id > since }
                        .map { event -> JsonObject(event.row + mapOf("op" to JsonPrimitive(event.op), "event_id" to JsonPrimitive(event.id))) }
                }
                respondJson(exchange, 200, JsonArray(rows.drop(offset).take(limit)).toString())
            }
            "get_sync_overview" -> {
                // Per-profile counts of what the account holds, keyed by profile id.
                fun counts(sizes: Map<Pair<String, Int>, Int>) = buildJsonObject {
                    sizes.filterKeys { it.first == account.id }.forEach { (key, size) -> put(key.second.toString(), size) }
                }
                respondJson(exchange, 200, buildJsonObject {
                    put("addons", counts(addonLists.mapValues { (it.value as? JsonArray)?.size ?: 0 }))
                    put("library_items", counts(libraries.mapValues { it.value.size }))
                    put("watched_items", counts(watched.mapValues { it.value.size }))
                }.toString())
            }
            else -> respondJson(exchange, 404, """{"code":"PGRST202","message":"Could not find the function public.$name"}""")
        }
    }

    private fun error(exchange: HttpExchange, message: String) =
        respondJson(exchange, 400, """{"code":"P0001","details":null,"hint":null,"message":"$message"}""")

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    /**
     * Access tokens are opaque strings looked up in accessTokens, not signed JWTs. A token is
     * therefore valid exactly while it stays in that map.
     */
    private fun accountOf(exchange: HttpExchange): Account? =
        bearer(exchange)?.let { accessTokens[it] }?.let { id -> accounts.values.firstOrNull { it.id == id } }

    private fun session(account: Account): String {
        val access = "access-" + UUID.randomUUID()
        val refresh = "refresh-" + UUID.randomUUID()
        accessTokens[access] = account.id
        refreshTokens[refresh] = account.id
        return buildJsonObject {
            put("access_token", access)
            put("token_type", "bearer")
            // expires_in and expires_at are only reported here. No check in this server refuses a
            // token for its age, unlike Supabase, which rejects a JWT once its exp has passed.
            put("expires_in", 3600)
            put("expires_at", System.currentTimeMillis() / 1000 + 3600)
            put("refresh_token", refresh)
            put("user", user(account))
        }.toString()
    }

    private fun user(account: Account) = buildJsonObject {
        put("id", account.id)
        put("aud", "authenticated")
        put("role", "authenticated")
        put("email", account.email)
        // These timestamps are fixed strings, the same for every account. Supabase reports when
        // the user was actually created and last updated.
        put("created_at", "2026-01-01T00:00:00Z")
        put("updated_at", "2026-01-01T00:00:00Z")
        put("app_metadata", buildJsonObject { put("provider", "email") })
        put("user_metadata", buildJsonObject { })
    }

    private fun JsonObject.string(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

    private companion object {
        const val MAX_ATTEMPTS = 5
        const val LOCK_SECONDS = 30
    }
}
