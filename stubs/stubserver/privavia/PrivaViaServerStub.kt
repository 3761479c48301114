// Stand-in for the PrivaVia API server: GET /user, the token refresh (POST /oauth/token), the
// watched-history push (POST /sync/watched), the device sign-in (POST /oauth/device/code and
// /oauth/device/token), the ratings of a title (GET /ratings?type=&id=) and each user's watchlist
// (GET /sync/watchlist, POST /sync/watchlist and /sync/watchlist/remove), answered from its own
// tokens, users, device codes, ratings, watchlists and history on 127.0.0.1. Approving a device code is a plain
// call, approve(userCode, userId). Signing in is a plain stand-in: issueTokens() hands out a token pair. The app reaches it
// through the "privavia" base URL setting (ServiceEndpoints) pointed at baseUrl.
package stubserver.privavia

import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import stubserver.LocalHttpServer

class PrivaViaServerStub : LocalHttpServer() {
    /** Access tokens to user ids, and refresh tokens to user ids. */
    val accessTokens = HashMap<String, Long>()
    val refreshTokens = HashMap<String, Long>()

    /** Each push's item count, in order, and every item pushed (as sent). */
    val pushSizes: MutableList<Int> = CopyOnWriteArrayList()
    val watched: MutableList<JSONObject> = CopyOnWriteArrayList()

    /** Answer to give the next pushes instead of accepting them (e.g. 429), with Retry-After seconds. */
    @Volatile var refuseWith: Int? = null

    /** Pending device codes: device code to user code, and user codes approved (to user id) or denied (null). */
    val deviceCodes = HashMap<String, String>()
    val decisions = HashMap<String, Long?>()

    /** Seconds the app is told to wait between device-token polls. */
    @Volatile var pollInterval: Int = 5

    /** Ratings by "type:id", as served (e.g. {"imdb": 7.4, "tmdb": 8.1}). */
    val ratings = HashMap<String, JSONObject>()

    /** Each user's watchlist in order, items as {"type", "id", "title"[, "year"]}. */
    val watchlists = HashMap<Long, MutableList<JSONObject>>()

    /** The user approves [userCode] for [userId]. */
    @Synchronized
    fun approve(userCode: String, userId: Long) { decisions[userCode] = userId }

    /** The user denies [userCode]. */
    @Synchronized
    fun deny(userCode: String) { decisions[userCode] = null }

    /** Signs [userId] in: returns (access token, refresh token). */
    @Synchronized
    fun issueTokens(userId: Long): Pair<String, String> {
        val access = "pa-" + UUID.randomUUID()
        val refresh = "pr-" + UUID.randomUUID()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return access to refresh
    }

    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    @Synchronized
    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8).let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        if ("${exchange.requestMethod} $path" == "POST /oauth/token") {
            val userId = refreshTokens.remove(body.optString("refresh_token")) ?: return json(exchange, 401, JSONObject().put("error", "invalid_grant"))
            val (access, refresh) = issueTokens(userId)
            return json(exchange, 200, JSONObject().put("access_token", access).put("refresh_token", refresh).put("expires_in", 3600))
        }
        if ("${exchange.requestMethod} $path" == "POST /oauth/device/code") {
            val deviceCode = "pd-" + UUID.randomUUID()
            val userCode = UUID.randomUUID().toString().take(8).uppercase()
            deviceCodes[deviceCode] = userCode
            return json(exchange, 200, JSONObject().put("device_code", deviceCode).put("user_code", userCode)
                .put("verification_uri", "$baseUrl/activate").put("verification_uri_complete", "$baseUrl/activate?code=$userCode")
                .put("expires_in", 600).put("interval", pollInterval))
        }
        if ("${exchange.requestMethod} $path" == "POST /oauth/device/token") {
            val deviceCode = body.optString("device_code")
            val userCode = deviceCodes[deviceCode] ?: return json(exchange, 400, JSONObject().put("error", "expired_token"))
            if (!decisions.containsKey(userCode)) return json(exchange, 400, JSONObject().put("error", "authorization_pending"))
            deviceCodes.remove(deviceCode)
            val userId = decisions.remove(userCode) ?: return json(exchange, 400, JSONObject().put("error", "access_denied"))
            val (access, refresh) = issueTokens(userId)
            return json(exchange, 200, JSONObject().put("access_token", access).put("refresh_token", refresh).put("expires_in", 3600))
        }
        if ("${exchange.requestMethod} $path" == "GET /ratings") {
            val query = exchange.requestURI.query.orEmpty().split('&').mapNotNull {
                it.split('=', limit = 2).takeIf { p -> p.size == 2 }?.let { p -> p[0] to java.net.URLDecoder.decode(p[1], "UTF-8") }
            }.toMap()
            val found = ratings["${query["type"]}:${query["id"]}"] ?: return json(exchange, 404, JSONObject().put("error", "not_found"))
            return json(exchange, 200, found)
        }
        val userId = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { accessTokens[it] }
            ?: return json(exchange, 401, JSONObject().put("error", "invalid_token"))
        when ("${exchange.requestMethod} $path") {
            "GET /user" -> json(exchange, 200, JSONObject().put("id", userId).put("username", "user$userId"))
            "POST /sync/watched" -> {
                refuseWith?.let { status ->
                    exchange.responseHeaders.add("Retry-After", "30")
                    return json(exchange, status, JSONObject())
                }
                val items = body.getJSONArray("items")
                pushSizes.add(items.length())
                for (i in 0 until items.length()) watched.add(items.getJSONObject(i))
                json(exchange, 200, JSONObject().put("synced", items.length()))
            }
            "GET /sync/watchlist" -> json(exchange, 200, JSONObject().put("items", org.json.JSONArray(watchlists[userId].orEmpty())))
            "POST /sync/watchlist", "POST /sync/watchlist/remove" -> {
                val list = watchlists.getOrPut(userId) { mutableListOf() }
                val items = body.getJSONArray("items")
                for (i in 0 until items.length()) {
                    val item = items.getJSONObject(i)
                    list.removeAll { it.optString("id") == item.optString("id") }
                    if (path == "/sync/watchlist") list.add(item)
                }
                json(exchange, 200, JSONObject().put("changed", items.length()))
            }
            else -> json(exchange, 404, JSONObject())
        }
    }

    private fun json(exchange: HttpExchange, status: Int, body: JSONObject) =
        respond(exchange, status, "application/json", body.toString().toByteArray())
}
