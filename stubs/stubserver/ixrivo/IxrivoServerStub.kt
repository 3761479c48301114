// Stand-in for the Ixrivo server: the PIN sign-in (/oauth/pin, /oauth/pin/token), /users/me and
// the watch history (/sync/history, paged after a watermark: the sequence number of the last history
// event returned), scrobbles (/scrobble/{start|pause|stop}: a stop at 80% or more is a watch), answered on 127.0.0.1 from its own clients, PINs, accounts and history. The user's approval of the PIN on
// the Ixrivo site is a plain stand-in: approve()/refuse(). The app reaches it through the Ixrivo
// base URL setting (IxrivoApi.KEY_BASE_URL) pointed at baseUrl.
package stubserver.ixrivo

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Every request is logged as "METHOD path" and answered on one fixed path: an unknown client gives
 * 401, then the PIN token check goes unknown, other-client or used (404), expired (410), refused
 * (403), pending (202). One counter numbers history events for all accounts. For example, with an
 * account's seqs 1 to 6, since=3 and limit=2, the page is 4 and 5, the watermark is "5" and
 * has_more is true. Only a stop at 80 or more adds a watch. Its answer gives the new seq and time.
 */
class IxrivoServerStub(port: Int = 0) {
    class Account(val id: Long, val username: String)

    /** One watch of a movie or an episode; [seq] orders the account's history events. */
    class HistoryItem(
        val seq: Long, val mediaId: Long, val mediaType: String, val title: String,
        val imdbId: String?, val season: Int?, val episode: Int?, val watchedAt: Long,
    )

    class Pin(val pinId: String, val pin: String, val clientId: String, val expiresAt: Long) {
        @Volatile var approvedBy: Account? = null
        @Volatile var refused = false
        @Volatile var used = false
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val clients: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val pins: MutableMap<String, Pin> = ConcurrentHashMap()
    val tokens: MutableMap<String, Account> = ConcurrentHashMap()
    val requests: MutableList<String> = CopyOnWriteArrayList()
    @Volatile var pinLifetimeSec = 300
    /** The polling interval the PIN tells the app to use, in seconds. */
    @Volatile var pinIntervalSec = 5
    val history: MutableMap<Long, MutableList<HistoryItem>> = ConcurrentHashMap()
    private val nextSeq = java.util.concurrent.atomic.AtomicLong(0)

    /** [account] watched a movie (season and episode null) or an episode, now. */
    fun addWatch(account: Account, mediaId: Long, mediaType: String, title: String, imdbId: String? = null, season: Int? = null, episode: Int? = null) {
        history.getOrPut(account.id) { CopyOnWriteArrayList() }
            .add(HistoryItem(nextSeq.incrementAndGet(), mediaId, mediaType, title, imdbId, season, episode, System.currentTimeMillis()))
    }

    /** The items the server knows, by IMDb id: what a scrobble can name. */
    class Media(val mediaId: Long, val mediaType: String, val title: String)

    val media: MutableMap<String, Media> = ConcurrentHashMap()
    /** The scrobbles each account sent, as received. */
    val scrobbles: MutableMap<Long, MutableList<JSONObject>> = ConcurrentHashMap()

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (t: Throwable) {
                send(ex, 500, JSONObject().put("error", "server_error").put("message", t.toString()))
            } finally {
                ex.close()
            }
        }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): IxrivoServerStub = apply { server.start() }

    fun stop() = server.stop(0)

    /** The signed-in user approves [pin] on the site. */
    fun approve(pin: String, account: Account) {
        pins.values.first { it.pin == pin }.approvedBy = account
    }

    fun refuse(pin: String) {
        pins.values.first { it.pin == pin }.refused = true
    }

    private fun handle(ex: HttpExchange) {
        val key = "${ex.requestMethod} ${ex.requestURI.path}"
        requests.add(key)
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        when (key) {
            "POST /oauth/pin" -> {
                val clientId = body.optString("client_id")
                if (clientId !in clients) return send(ex, 401, JSONObject().put("error", "invalid_client").put("message", "Unknown client"))
                val pin = Pin(UUID.randomUUID().toString(), (100000..999999).random().toString(), clientId, System.currentTimeMillis() + pinLifetimeSec * 1000L)
                pins[pin.pinId] = pin
                send(
                    ex, 200,
                    JSONObject().put("pin_id", pin.pinId).put("pin", pin.pin).put("verification_url", "$baseUrl/link")
                        .put("expires_in", pinLifetimeSec).put("interval", pinIntervalSec)
                )
            }
            "POST /oauth/pin/token" -> {
                val pin = pins[body.optString("pin_id")]
                when {
                    pin == null || pin.clientId != body.optString("client_id") || pin.used ->
                        send(ex, 404, JSONObject().put("error", "invalid_pin"))
                    System.currentTimeMillis() >= pin.expiresAt -> send(ex, 410, JSONObject().put("error", "expired_token"))
                    pin.refused -> send(ex, 403, JSONObject().put("error", "access_denied"))
                    pin.approvedBy == null -> send(ex, 202, JSONObject().put("error", "authorization_pending"))
                    else -> {
                        pin.used = true
                        val access = "ix-" + UUID.randomUUID()
                        tokens[access] = pin.approvedBy!!
                        send(ex, 200, JSONObject().put("access_token", access).put("refresh_token", "ixr-" + UUID.randomUUID()).put("expires_in", 3600))
                    }
                }
            }
            "GET /users/me" -> {
                val account = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                    ?: return send(ex, 401, JSONObject().put("error", "unauthorized"))
                send(ex, 200, JSONObject().put("id", account.id).put("username", account.username))
            }
            "GET /sync/history" -> {
                val account = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                    ?: return send(ex, 401, JSONObject().put("error", "unauthorized"))
                val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
                    .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val since = query["since"]?.toLongOrNull() ?: 0L
                val limit = query["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 100
                val after = history[account.id].orEmpty().filter { it.seq > since }.sortedBy { it.seq }
                val page = after.take(limit)
                val items = org.json.JSONArray()
                page.forEach { item ->
                    items.put(
                        JSONObject().put("id", item.mediaId).put("type", item.mediaType).put("title", item.title)
                            .put("imdb_id", item.imdbId ?: JSONObject.NULL).put("season", item.season ?: JSONObject.NULL)
                            .put("episode", item.episode ?: JSONObject.NULL).put("watched_at", item.watchedAt)
                    )
                }
                send(
                    ex, 200,
                    JSONObject().put("items", items).put("watermark", (page.lastOrNull()?.seq ?: since).toString())
                        .put("has_more", after.size > page.size)
                )
            }
            "POST /scrobble/start", "POST /scrobble/pause", "POST /scrobble/stop" -> {
                val account = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                    ?: return send(ex, 401, JSONObject().put("error", "unauthorized"))
                val item = media[body.optString("imdb_id")] ?: return send(ex, 404, JSONObject().put("error", "not_found"))
                scrobbles.getOrPut(account.id) { CopyOnWriteArrayList() }.add(body)
                val progress = body.optDouble("progress", 0.0)
                val season = if (body.has("season")) body.getInt("season") else null
                val episode = if (body.has("episode")) body.getInt("episode") else null
                val action = when {
                    key.endsWith("/start") -> "start"
                    key.endsWith("/stop") && progress >= 80.0 -> "scrobble"
                    else -> "pause"
                }
                val answer = JSONObject().put("action", action).put("progress", progress).put("media_id", item.mediaId)
                    .put("type", item.mediaType).put("title", item.title).put("imdb_id", body.optString("imdb_id"))
                    .put("season", season ?: JSONObject.NULL).put("episode", episode ?: JSONObject.NULL)
                if (action == "scrobble") {
                    addWatch(account, item.mediaId, item.mediaType, item.title, body.optString("imdb_id"), season, episode)
                    val watch = history[account.id]!!.last()
                    answer.put("id", watch.seq).put("watched_at", watch.watchedAt)
                }
                send(ex, 200, answer)
            }
            else -> send(ex, 404, JSONObject().put("error", "not_found"))
        }
    }

    private fun send(ex: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
