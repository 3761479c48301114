// Stand-in for the Trakt API server (api.trakt.tv): the device-code sign-in (/oauth/device/code,
// /oauth/device/token), token revocation (/oauth/revoke), /users/settings, and each user's watched
// history (GET /sync/history, paged) and paused playbacks (GET /sync/playback), and scrobbles
// (POST /scrobble/start|pause|stop: a stop at 80% or more adds the item to the history, an earlier
// stop or a pause keeps it as a paused playback; the same item scrobbled again answers 409), related
// titles (GET /movies|shows/{id}/related, 404 for an unknown id), comments (GET /movies|shows/{id}[/seasons/{s}/episodes/{e}]/comments/{sort},
// paged with the X-Pagination headers), list items (GET /users/{user}/lists/{list}/items[/type] and
// /lists/{id}/items[/type]; "me" and private lists need the owner's token; POST /users/{user}/lists/{list}/items and
// .../items/remove add or take off the owner's movies and shows by their ids), the public trending and
// popular lists (GET /lists/trending|popular), each user's own lists (GET/POST /users/{user}/lists, PUT/DELETE
// /users/{user}/lists/{id}, POST /users/{user}/lists/reorder; the owner's token only) and id lookups (GET /search/{idType}/{id}?type=),
// answered from its own clients, device codes, tokens, history and playbacks on 127.0.0.1. The user's approval on trakt.tv/activate is a plain
// stand-in: approve()/deny(). The app reaches it through the Trakt base URL setting
// (TraktApi.KEY_BASE_URL) pointed at baseUrl.
package stubserver.trakt

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class TraktServerStub(port: Int = 0) {
    enum class DeviceState { PENDING, APPROVED, DENIED, USED }

    class Device(val deviceCode: String, val userCode: String, val clientId: String, var expiresAt: Long) {
        @Volatile var state = DeviceState.PENDING
        @Volatile var username: String? = null
        @Volatile var lastPollAt = 0L
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Registered apps: client id to client secret. */
    val clients: MutableMap<String, String> = ConcurrentHashMap()
    val devices: MutableMap<String, Device> = ConcurrentHashMap()
    /** Valid access tokens to their user names. */
    val tokens: MutableMap<String, String> = ConcurrentHashMap()
    val revoked: MutableList<String> = CopyOnWriteArrayList()
    val requests: MutableList<String> = CopyOnWriteArrayList()
    /** Each user's watched history (Trakt history items, newest first) and paused playbacks. */
    val history: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()
    val playback: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()
    /** Each user's scrobble requests as received ("action" plus the request body), oldest first. */
    val scrobbles: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()
    /** What each user is watching now (the last start's body), until a pause or stop. */
    val watching: MutableMap<String, JSONObject> = ConcurrentHashMap()
    private var nextScrobbleId = 1L

    /** Seconds a device code lives, and the poll interval handed out with it. */
    @Volatile var deviceLifetimeSec = 600
    @Volatile var pollIntervalSec = 5
    /** When set, polling sooner than this many ms after the previous poll answers 429. */
    @Volatile var minPollGapMs = 0L

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (t: Throwable) {
                send(ex, 500, JSONObject().put("error", t.toString()))
            } finally {
                ex.close()
            }
        }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): TraktServerStub = apply { server.start() }

    fun stop() = server.stop(0)

    /** The user enters [userCode] on the activation page and allows the app. */
    fun approve(userCode: String, username: String) {
        devices.values.first { it.userCode == userCode }.apply { this.username = username; state = DeviceState.APPROVED }
    }

    fun deny(userCode: String) {
        devices.values.first { it.userCode == userCode }.state = DeviceState.DENIED
    }

    /** Records that [username] watched an episode of a show (ids as Trakt gives them). */
    fun addWatchedEpisode(username: String, showTitle: String, imdbId: String, season: Int, number: Int, watchedAt: String) {
        val list = history.getOrPut(username) { CopyOnWriteArrayList() }
        list.add(0, JSONObject().put("id", list.size + 1L).put("watched_at", watchedAt).put("action", "watch").put("type", "episode")
            .put("episode", JSONObject().put("season", season).put("number", number).put("ids", JSONObject()))
            .put("show", JSONObject().put("title", showTitle).put("ids", JSONObject().put("imdb", imdbId))))
    }

    /** Records that [username] watched a movie. */
    fun addWatchedMovie(username: String, title: String, imdbId: String, watchedAt: String) {
        val list = history.getOrPut(username) { CopyOnWriteArrayList() }
        list.add(0, JSONObject().put("id", list.size + 1L).put("watched_at", watchedAt).put("action", "watch").put("type", "movie")
            .put("movie", JSONObject().put("title", title).put("ids", JSONObject().put("imdb", imdbId))))
    }

    /** Records a paused movie playback of [username] at [progress] percent. */
    fun addPausedMovie(username: String, title: String, imdbId: String, progress: Double, pausedAt: String) {
        playback.getOrPut(username) { CopyOnWriteArrayList() }.add(
            JSONObject().put("id", System.nanoTime()).put("progress", progress).put("paused_at", pausedAt).put("type", "movie")
                .put("movie", JSONObject().put("title", title).put("ids", JSONObject().put("imdb", imdbId)))
        )
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        requests.add("${ex.requestMethod} $path")
        val clientHeader = ex.requestHeaders.getFirst("trakt-api-key")
        if (clientHeader == null || clientHeader !in clients) return send(ex, 403, JSONObject().put("error", "invalid api key"))
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        when ("${ex.requestMethod} $path") {
            "POST /oauth/device/code" -> {
                val clientId = body.optString("client_id")
                if (clientId !in clients) return send(ex, 401, JSONObject().put("error", "invalid_client"))
                val device = Device(
                    UUID.randomUUID().toString().replace("-", ""),
                    UUID.randomUUID().toString().take(8).uppercase(),
                    clientId,
                    System.currentTimeMillis() + deviceLifetimeSec * 1000L
                )
                devices[device.deviceCode] = device
                send(
                    ex, 200,
                    JSONObject().put("device_code", device.deviceCode).put("user_code", device.userCode)
                        .put("verification_url", "$baseUrl/activate").put("expires_in", deviceLifetimeSec).put("interval", pollIntervalSec)
                )
            }
            "POST /oauth/device/token" -> {
                val device = devices[body.optString("code")] ?: return send(ex, 404, JSONObject())
                if (clients[body.optString("client_id")] != body.optString("client_secret") || device.clientId != body.optString("client_id")) {
                    return send(ex, 401, JSONObject().put("error", "invalid_client"))
                }
                val now = System.currentTimeMillis()
                val tooSoon = minPollGapMs > 0 && now - device.lastPollAt < minPollGapMs
                device.lastPollAt = now
                when {
                    device.state == DeviceState.USED -> send(ex, 409, JSONObject())
                    now >= device.expiresAt -> send(ex, 410, JSONObject())
                    device.state == DeviceState.DENIED -> send(ex, 418, JSONObject())
                    tooSoon -> send(ex, 429, JSONObject())
                    device.state == DeviceState.PENDING -> send(ex, 400, JSONObject())
                    else -> {
                        device.state = DeviceState.USED
                        val access = "at-" + UUID.randomUUID()
                        tokens[access] = device.username ?: "user"
                        send(
                            ex, 200,
                            JSONObject().put("access_token", access).put("token_type", "bearer").put("expires_in", 7776000)
                                .put("refresh_token", "rt-" + UUID.randomUUID()).put("scope", "public").put("created_at", now / 1000)
                        )
                    }
                }
            }
            "POST /oauth/revoke" -> {
                val token = body.optString("token")
                if (tokens.remove(token) != null) revoked.add(token)
                send(ex, 200, JSONObject())
            }
            "GET /users/settings" -> {
                val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val user = tokens[token] ?: return send(ex, 401, JSONObject())
                send(ex, 200, JSONObject().put("user", JSONObject().put("username", user).put("ids", JSONObject().put("slug", user.lowercase()))))
            }
            "GET /sync/history", "GET /sync/playback" -> {
                val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val user = tokens[token] ?: return send(ex, 401, JSONObject())
                val query = (ex.requestURI.query ?: "").split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
                val all = if (path == "/sync/history") history[user].orEmpty() else playback[user].orEmpty()
                val limit = query["limit"]?.toIntOrNull() ?: 10
                val page = query["page"]?.toIntOrNull() ?: 1
                val items = if (path == "/sync/history") all.drop((page - 1) * limit).take(limit) else all
                ex.responseHeaders.add("X-Pagination-Page", page.toString())
                ex.responseHeaders.add("X-Pagination-Page-Count", ((all.size + limit - 1) / limit).coerceAtLeast(1).toString())
                sendArray(ex, items)
            }
            "POST /scrobble/start", "POST /scrobble/pause", "POST /scrobble/stop" -> {
                val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val user = tokens[token] ?: return send(ex, 401, JSONObject())
                val action = path.removePrefix("/scrobble/")
                val item = body.optJSONObject("movie") ?: body.optJSONObject("episode")
                    ?: return send(ex, 422, JSONObject().put("error", "no movie or episode"))
                val progress = body.optDouble("progress", 0.0).coerceIn(0.0, 100.0)
                scrobbles.getOrPut(user) { CopyOnWriteArrayList() }.add(JSONObject(body.toString()).put("action", action))
                val key = item.optJSONObject("ids")?.toString() ?: item.toString()
                val recorded = when (action) {
                    "start" -> {
                        watching[user] = body
                        "start"
                    }
                    "pause" -> "pause"
                    else -> if (progress >= 80.0) "scrobble" else "pause"
                }
                val userHistory = history.getOrPut(user) { CopyOnWriteArrayList() }
                if (recorded == "scrobble" && userHistory.any { (it.optJSONObject("movie") ?: it.optJSONObject("episode"))?.optJSONObject("ids")?.toString() == key }) {
                    watching.remove(user)
                    return send(ex, 409, JSONObject().put("watched_at", "2026-01-01T00:00:00.000Z"))
                }
                val id = synchronized(this) { nextScrobbleId++ }
                val paused = playback.getOrPut(user) { CopyOnWriteArrayList() }
                paused.removeAll { (it.optJSONObject("movie") ?: it.optJSONObject("episode"))?.optJSONObject("ids")?.toString() == key }
                if (recorded != "start") watching.remove(user)
                when (recorded) {
                    "pause" -> paused.add(JSONObject(body.toString()).put("id", id).put("progress", progress).put("paused_at", "2026-01-01T00:00:00.000Z")
                        .put("type", if (body.has("movie")) "movie" else "episode"))
                    "scrobble" -> userHistory.add(0, JSONObject(body.toString()).apply { remove("progress") }.put("id", id)
                        .put("watched_at", "2026-01-01T00:00:00.000Z").put("action", "scrobble").put("type", if (body.has("movie")) "movie" else "episode"))
                }
                send(ex, 201, JSONObject(body.toString()).put("id", id).put("action", recorded).put("progress", progress))
            }
            else -> {
                val relatedMatch = Regex("^/(movies|shows)/([^/]+)/related$").find(path)
                val searchMatch = Regex("^/search/([^/]+)/([^/]+)$").find(path)
                val commentsMatch = Regex("^/(movies/[^/]+|shows/[^/]+(?:/seasons/\\d+/episodes/\\d+)?)/comments/([^/]+)$").find(path)
                val listMatch = Regex("^/(users/([^/]+)/lists/([^/]+)|lists/([^/]+))/items(?:/([a-z]+))?$").find(path)
                val publicListsMatch = Regex("^/lists/(trending|popular)$").find(path)
                val listWriteMatch = Regex("^/users/([^/]+)/lists/([^/]+)/items(/remove)?$").find(path)
                val userListsMatch = Regex("^/users/([^/]+)/lists(?:/([^/]+))?$").find(path)
                when {
                    userListsMatch != null -> {
                        val bearer = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
                            ?: return send(ex, 401, JSONObject().put("error", "unauthorized"))
                        if (userListsMatch.groupValues[1].let { if (it == "me") bearer else it } != bearer) return send(ex, 403, JSONObject())
                        val lists = userLists.getOrPut(bearer) { CopyOnWriteArrayList() }
                        val id = userListsMatch.groupValues[2]
                        val list = lists.firstOrNull { it.getLong("trakt").toString() == id || it.getString("slug") == id }
                        when {
                            id.isEmpty() && ex.requestMethod == "GET" -> sendArray(ex, lists.map(::listJson))
                            id.isEmpty() && ex.requestMethod == "POST" -> {
                                val name = body.optString("name").takeIf(String::isNotBlank) ?: return send(ex, 422, JSONObject())
                                val created = JSONObject().put("trakt", nextListId++).put("slug", name.lowercase().replace(Regex("[^a-z0-9]+"), "-"))
                                lists.add(created.put("name", name).put("description", body.opt("description")).put("privacy", body.optString("privacy", "private")))
                                send(ex, 201, listJson(created))
                            }
                            // The lists take the order of the ids sent; ids not found are skipped, the lists not named keep their place after.
                            id == "reorder" && ex.requestMethod == "POST" -> {
                                val rank = body.optJSONArray("rank") ?: org.json.JSONArray()
                                val ids = (0 until rank.length()).map { rank.get(it).toString() }
                                val ordered = ids.mapNotNull { wanted -> lists.firstOrNull { it.getLong("trakt").toString() == wanted } }.distinct()
                                val rest = lists.filter { it !in ordered }
                                lists.clear(); lists.addAll(ordered + rest)
                                send(ex, 200, JSONObject().put("updated", ordered.size).put("skipped_ids", org.json.JSONArray(ids.filter { wanted -> ordered.none { it.getLong("trakt").toString() == wanted } })))
                            }
                            list == null -> send(ex, 404, JSONObject())
                            ex.requestMethod == "PUT" -> {
                                for (key in listOf("name", "description", "privacy")) if (body.has(key)) list.put(key, body.get(key))
                                send(ex, 200, listJson(list))
                            }
                            ex.requestMethod == "DELETE" -> {
                                lists.remove(list)
                                listItems.remove("users/$bearer/lists/${list.getString("slug")}")
                                ex.sendResponseHeaders(204, -1)
                            }
                            else -> send(ex, 405, JSONObject())
                        }
                    }
                    // Trending: the public lists in the order added; popular: by likes, most first.
                    ex.requestMethod == "GET" && publicListsMatch != null -> {
                        val query = (ex.requestURI.query ?: "").split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
                        val all = if (publicListsMatch.groupValues[1] == "popular") publicLists.sortedByDescending { it.optInt("like_count") } else publicLists.toList()
                        val page = query["page"]?.toIntOrNull() ?: 1
                        val limit = query["limit"]?.toIntOrNull() ?: 10
                        sendArray(ex, all.drop((page - 1) * limit).take(limit))
                    }
                    ex.requestMethod == "GET" && listMatch != null -> {
                        val bearer = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
                        var owner = listMatch.groupValues[2]
                        if (owner == "me") owner = bearer ?: return send(ex, 401, JSONObject().put("error", "unauthorized"))
                        val key = if (owner.isNotEmpty()) "users/$owner/lists/${listMatch.groupValues[3]}" else "lists/${listMatch.groupValues[4]}"
                        val items = listItems[key] ?: return send(ex, 404, JSONObject())
                        if (key in privateLists && bearer != owner) return send(ex, 401, JSONObject().put("error", "private list"))
                        val type = listMatch.groupValues[5].removeSuffix("s")
                        sendArray(ex, items.filter { type.isEmpty() || it.optString("type") == type })
                    }
                    // Only the owner changes a list; a list written to for the first time is created. Titles match by any id they share.
                    ex.requestMethod == "POST" && listWriteMatch != null -> {
                        val bearer = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
                            ?: return send(ex, 401, JSONObject().put("error", "unauthorized"))
                        val owner = listWriteMatch.groupValues[1].let { if (it == "me") bearer else it }
                        if (owner != bearer) return send(ex, 403, JSONObject().put("error", "not the list owner"))
                        val items = listItems.getOrPut("users/$owner/lists/${listWriteMatch.groupValues[2]}") { CopyOnWriteArrayList() }
                        val remove = listWriteMatch.groupValues[3].isNotEmpty()
                        val counts = JSONObject()
                        for ((plural, type) in listOf("movies" to "movie", "shows" to "show")) {
                            val wanted = body.optJSONArray(plural) ?: continue
                            var changed = 0
                            for (i in 0 until wanted.length()) {
                                val title = wanted.getJSONObject(i)
                                val ids = title.optJSONObject("ids") ?: JSONObject()
                                val found = items.filter { it.optString("type") == type && sameIds(it.getJSONObject(type).optJSONObject("ids"), ids) }
                                if (remove) {
                                    if (items.removeAll(found)) changed++
                                } else if (found.isEmpty()) {
                                    items.add(JSONObject().put("rank", items.size + 1).put("listed_at", "2026-01-01T00:00:00.000Z").put("type", type).put(type, title))
                                    changed++
                                }
                            }
                            counts.put(plural, changed)
                        }
                        items.forEachIndexed { index, item -> item.put("rank", index + 1) }
                        if (remove) send(ex, 200, JSONObject().put("deleted", counts)) else send(ex, 201, JSONObject().put("added", counts))
                    }
                    ex.requestMethod == "GET" && commentsMatch != null -> {
                        val query = (ex.requestURI.query ?: "").split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
                        val all = comments[commentsMatch.groupValues[1]] ?: return send(ex, 404, JSONObject())
                        val sorted = when (commentsMatch.groupValues[2]) {
                            "likes" -> all.sortedByDescending { it.optInt("likes") }
                            "oldest" -> all.sortedBy { it.optLong("id") }
                            else -> all.sortedByDescending { it.optLong("id") }
                        }
                        val page = query["page"]?.toIntOrNull() ?: 1
                        val limit = query["limit"]?.toIntOrNull() ?: 10
                        val pageCount = (sorted.size + limit - 1) / limit
                        ex.responseHeaders.add("X-Pagination-Page", page.toString())
                        ex.responseHeaders.add("X-Pagination-Limit", limit.toString())
                        ex.responseHeaders.add("X-Pagination-Page-Count", pageCount.toString())
                        ex.responseHeaders.add("X-Pagination-Item-Count", sorted.size.toString())
                        sendArray(ex, sorted.drop((page - 1) * limit).take(limit))
                    }
                    ex.requestMethod == "GET" && relatedMatch != null ->
                        related["${relatedMatch.groupValues[1]}/${relatedMatch.groupValues[2]}"]?.let { sendArray(ex, it) }
                            ?: send(ex, 404, JSONObject())
                    ex.requestMethod == "GET" && searchMatch != null -> {
                        val type = (ex.requestURI.query ?: "").split('&').firstOrNull { it.startsWith("type=") }?.substringAfter('=')
                        val hits = idLookups["${searchMatch.groupValues[1]}/${searchMatch.groupValues[2]}"].orEmpty()
                        sendArray(ex, hits.filter { type == null || it.optString("type") == type })
                    }
                    else -> send(ex, 404, JSONObject())
                }
            }
        }
    }

    /** The public lists (GET /lists/trending|popular), in the order added. */
    val publicLists: MutableList<JSONObject> = CopyOnWriteArrayList()

    /** Adds [user]'s public list [slug] (trakt id [id]) with [likes] to the trending and popular lists. */
    fun addPublicList(user: String, slug: String, id: Long, name: String, likes: Int, itemCount: Int = 0) {
        publicLists.add(
            JSONObject().put("like_count", likes).put("comment_count", 0).put("list", JSONObject().put("name", name)
                .put("item_count", itemCount).put("ids", JSONObject().put("trakt", id).put("slug", slug))
                .put("user", JSONObject().put("username", user).put("ids", JSONObject().put("slug", user))))
        )
    }

    /** List entries by list ("users/{user}/lists/{slug}" or "lists/{id}"), in rank order as added. */
    val listItems: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()
    /** Lists ("users/{user}/lists/{slug}") only their owner may read. */
    val privateLists: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Adds a movie or show ([type] "movie" or "show") with [imdbId] to [list], after its entries. */
    fun addListItem(list: String, type: String, title: String, year: Int, imdbId: String, listedAt: String = "2026-01-01T00:00:00.000Z") {
        val items = listItems.getOrPut(list) { CopyOnWriteArrayList() }
        items.add(
            JSONObject().put("rank", items.size + 1).put("listed_at", listedAt).put("type", type)
                .put(type, JSONObject().put("title", title).put("year", year).put("ids", JSONObject().put("imdb", imdbId)))
        )
    }

    /** Each user's own lists (trakt id, slug, name, description, privacy), in their order. */
    val userLists: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()
    private var nextListId = 1L

    /** Adds [user]'s own list [name] with the trakt id [id]. */
    fun addUserList(user: String, id: Long, name: String, privacy: String = "private") {
        userLists.getOrPut(user) { CopyOnWriteArrayList() }
            .add(JSONObject().put("trakt", id).put("slug", name.lowercase()).put("name", name).put("privacy", privacy))
        nextListId = maxOf(nextListId, id + 1)
    }

    private fun listJson(list: JSONObject): JSONObject = JSONObject().put("name", list.getString("name")).put("privacy", list.optString("privacy"))
        .put("description", list.opt("description")).put("ids", JSONObject().put("trakt", list.getLong("trakt")).put("slug", list.getString("slug")))

    /** Comments by what they are on ("movies/tt1", "shows/tt2/seasons/1/episodes/3"), in the order added. */
    val comments: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()
    private var nextCommentId = 1L

    /** Adds a comment by [user] with [likes] on [target] ("movies/{id}", "shows/{id}" or "shows/{id}/seasons/{s}/episodes/{e}"). */
    fun addComment(target: String, user: String, text: String, likes: Int = 0, spoiler: Boolean = false, review: Boolean = false, rating: Int? = null) {
        comments.getOrPut(target) { CopyOnWriteArrayList() }.add(
            JSONObject().put("id", nextCommentId++).put("comment", text).put("spoiler", spoiler).put("review", review)
                .put("likes", likes).put("created_at", "2026-01-01T00:00:00.000Z")
                .put("user", JSONObject().put("username", user).put("ids", JSONObject().put("slug", user)))
                .put("user_stats", JSONObject().apply { if (rating != null) put("rating", rating) })
        )
    }

    /** Titles related to a movie or show ([kind] "movies" or "shows", [id] as the app asks for it). */
    val related: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()
    /** Id lookups ("tmdb/603") to their search hits. */
    val idLookups: MutableMap<String, MutableList<JSONObject>> = ConcurrentHashMap()

    /** Adds a title related to [id] of [kind] ("movies" or "shows"), with its IMDb id. */
    fun addRelated(kind: String, id: String, title: String, year: Int, imdbId: String) {
        related.getOrPut("$kind/$id") { CopyOnWriteArrayList() }
            .add(JSONObject().put("title", title).put("year", year).put("ids", JSONObject().put("imdb", imdbId)))
    }

    /** Makes the [idType] id [idValue] find the [type] ("movie" or "show") with [imdbId]. */
    fun addIdLookup(idType: String, idValue: String, type: String, title: String, imdbId: String) {
        idLookups.getOrPut("$idType/$idValue") { CopyOnWriteArrayList() }.add(
            JSONObject().put("type", type).put("score", 1000).put(type, JSONObject().put("title", title).put("ids", JSONObject().put("imdb", imdbId)))
        )
    }

    /** Whether two Trakt id objects share a non-blank id of the same kind. */
    private fun sameIds(a: JSONObject?, b: JSONObject): Boolean =
        a != null && listOf("trakt", "slug", "imdb", "tmdb", "tvdb").any { key ->
            val value = a.opt(key)?.toString()
            !value.isNullOrBlank() && value != "null" && value == b.opt(key)?.toString()
        }

    private fun sendArray(ex: HttpExchange, items: List<JSONObject>) {
        val bytes = org.json.JSONArray(items).toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun send(ex: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
