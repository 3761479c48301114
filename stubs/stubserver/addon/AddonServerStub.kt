// Stand-in for the addon servers the app installs addons from (the addon protocol over HTTP):
// a small server on 127.0.0.1 answering manifest.json, catalog, meta and stream requests from
// its own state. Each addon lives under its own path, http://127.0.0.1:PORT/{addonKey}/, which
// is the URL the app is given to install it.
package stubserver.addon

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class AddonServerStub(port: Int = 0) {

    /** One item the addon lists; genres filter the "genre" extra, name the "search" extra. */
    data class Item(
        val id: String,
        val type: String,
        val name: String,
        val genres: List<String> = emptyList(),
        val poster: String? = null,
        val description: String? = null,
        val videos: List<Pair<Int, Int>> = emptyList(),
        val releaseInfo: String? = null,
        val released: Map<Pair<Int, Int>, String> = emptyMap(),
        val imdbRating: String? = null,
    )

    /** A catalog of the manifest; extras are the extra names it declares. */
    data class Catalog(
        val type: String,
        val id: String,
        val name: String,
        val extras: List<String> = emptyList(),
        val requiredExtras: List<String> = emptyList(),
        val genres: List<String> = emptyList(),
        val items: MutableList<Item> = CopyOnWriteArrayList(),
    )

    class Addon(val key: String, val id: String, var name: String) {
        val catalogs: MutableList<Catalog> = CopyOnWriteArrayList()
        val metas: MutableMap<String, Item> = ConcurrentHashMap()
        val streams: MutableMap<String, MutableList<Pair<String, String>>> = ConcurrentHashMap()
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val addons = ConcurrentHashMap<String, Addon>()

    /** Requests seen, as paths ("/{key}/catalog/movie/top/search=ab.json"), for tests to inspect. */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    val requestCount = AtomicInteger()

    init {
        server.createContext("/") { ex -> handle(ex) }
        server.start()
    }

    val port: Int get() = server.address.port

    fun baseUrl(key: String): String = "http://127.0.0.1:$port/$key"

    fun manifestUrl(key: String): String = baseUrl(key) + "/manifest.json"

    fun addAddon(key: String, id: String = "stub.$key", name: String = key): Addon =
        Addon(key, id, name).also { addons[key] = it }

    fun removeAddon(key: String) {
        addons.remove(key)
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        ex.use {
            val path = ex.requestURI.rawPath
            requests.add(URLDecoder.decode(path, "UTF-8"))
            requestCount.incrementAndGet()
            val parts = path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val addon = parts.firstOrNull()?.let { addons[it] }
            val body: JsonElement? = if (addon == null) null else when (parts.getOrNull(1)) {
                "manifest.json" -> manifest(addon)
                "catalog" -> if (parts.size >= 4) catalog(addon, parts[2], parts[3].removeSuffix(".json"), parts.getOrNull(4)?.removeSuffix(".json")) else null
                "meta" -> if (parts.size >= 4) meta(addon, parts[2], parts[3].removeSuffix(".json")) else null
                "stream" -> if (parts.size >= 4) stream(addon, parts[3].removeSuffix(".json")) else null
                else -> null
            }
            val bytes = (body?.toString() ?: "{\"err\":\"not found\"}").toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    private fun manifest(a: Addon) = buildJsonObject {
        put("id", a.id)
        put("name", a.name)
        // The version is fixed, and resources always name catalog, meta and stream whatever the
        // addon holds, where a real addon's manifest declares its own.
        put("version", "1.0.0")
        putJsonArray("types") { a.catalogs.map { it.type }.distinct().forEach { add(JsonPrimitive(it)) } }
        putJsonArray("resources") {
            add(JsonPrimitive("catalog"))
            add(JsonPrimitive("meta"))
            add(JsonPrimitive("stream"))
        }
        putJsonArray("catalogs") {
            a.catalogs.forEach { c ->
                add(buildJsonObject {
                    put("type", c.type)
                    put("id", c.id)
                    put("name", c.name)
                    putJsonArray("extra") {
                        c.extras.forEach { e ->
                            add(buildJsonObject {
                                put("name", e)
                                put("isRequired", e in c.requiredExtras)
                                if (e == "genre") put("options", JsonArray(c.genres.map(::JsonPrimitive)))
                            })
                        }
                    }
                })
            }
        }
    }

    private fun item(i: Item) = buildJsonObject {
        put("id", i.id)
        put("type", i.type)
        put("name", i.name)
        i.poster?.let { put("poster", it) }
        i.description?.let { put("description", it) }
        i.releaseInfo?.let { put("releaseInfo", it) }
        i.imdbRating?.let { put("imdbRating", it) }
        put("genres", JsonArray(i.genres.map(::JsonPrimitive)))
        if (i.videos.isNotEmpty()) put("videos", buildJsonArray {
            i.videos.forEach { (s, e) ->
                add(buildJsonObject {
                    put("id", "${i.id}:$s:$e"); put("season", s); put("episode", e); put("title", "Episode $e"); i.released[s to e]?.let { put("released", it) }
                })
            }
        })
    }

    /** Filters by search (name contains, case ignored) and genre, then pages by skip (100 a page). */
    private fun catalog(a: Addon, type: String, id: String, extraPart: String?): JsonElement? {
        val c = a.catalogs.firstOrNull { it.type == type && it.id == id } ?: return null
        val extras = extraPart.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        if (c.requiredExtras.any { it !in extras }) return buildJsonObject { put("metas", JsonArray(emptyList())) }
        var items: List<Item> = c.items
        extras["search"]?.let { q -> items = items.filter { it.name.contains(q, ignoreCase = true) } }
        extras["genre"]?.let { g -> items = items.filter { g in it.genres } }
        val skip = extras["skip"]?.toIntOrNull() ?: 0
        items = items.drop(skip).take(PAGE)
        return buildJsonObject { put("metas", JsonArray(items.map(::item))) }
    }

    private fun meta(a: Addon, type: String, id: String): JsonElement? {
        val i = a.metas[id] ?: a.catalogs.flatMap { it.items }.firstOrNull { it.id == id && it.type == type } ?: return null
        return buildJsonObject { put("meta", item(i)) }
    }

    private fun stream(a: Addon, id: String): JsonElement = buildJsonObject {
        put("streams", buildJsonArray {
            // Streams are found by id alone: the type segment of the protocol's
            // /stream/{type}/{id}.json path is never read, so two types that share an id get the
            // same list.
            a.streams[id].orEmpty().forEach { (title, url) ->
                // "infoHash:<hash>" stands for a torrent stream (its info hash instead of a URL),
                // "externalUrl:<url>" for a link that opens outside the player.
                add(buildJsonObject {
                    put("name", a.name); put("title", title)
                    when {
                        url.startsWith("infoHash:") -> put("infoHash", url.removePrefix("infoHash:"))
                        url.startsWith("externalUrl:") -> put("externalUrl", url.removePrefix("externalUrl:"))
                        else -> put("url", url)
                    }
                })
            }
        })
    }

    companion object {
        const val PAGE = 100
        val json = Json
    }
}
