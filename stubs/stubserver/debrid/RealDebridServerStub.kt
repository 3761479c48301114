/*
 * Follows only part of the Real-Debrid API: a torrent only ever reports waiting_files_selection,
 * downloading (for good if not cached) or downloaded, the token is read only from the
 * Authorization header although Real-Debrid also takes an auth_token parameter, and answers carry
 * few of the real fields, for example no progress in torrent info.
 */
package stubserver.debrid

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import stubserver.LocalHttpServer

/**
 * Stands in for the Real-Debrid REST API (/rest/1.0/...): the torrents it knows by info hash
 * (files, and whether they are cached so a link exists at once), the torrents added to the
 * account with their selected files, and the unrestricted download links, at which it serves the file's
 * [File.content] (with byte ranges, as [stubserver.MediaFileServer] does). Calls need
 * "Authorization: Bearer <apiKey>" with [apiKey]; the download links need none.
 */
class RealDebridServerStub(private val apiKey: String) : LocalHttpServer(concurrent = true) {
    data class File(val path: String, val bytes: Long, val content: ByteArray = ByteArray(0))
    data class Torrent(val hash: String, val files: List<File>, val cached: Boolean = true)

    private class Added(val torrent: Torrent, var selected: Set<Int> = emptySet())

    private val known = ConcurrentHashMap<String, Torrent>()
    private val added = ConcurrentHashMap<String, Added>()
    private val nextId = AtomicInteger(0)

    fun addTorrent(torrent: Torrent) {
        known[torrent.hash.lowercase()] = torrent
    }

    override fun handle(exchange: HttpExchange) {
        val download = exchange.requestURI.path
        if (download.startsWith("/dl/")) {
            val (id, index) = download.removePrefix("/dl/").split('/').let { it[0] to it.getOrNull(1)?.toIntOrNull() }
            val file = added[id]?.torrent?.files?.getOrNull((index ?: 0) - 1)
                ?: return respond(exchange, 404, "text/plain", "not found".toByteArray())
            return respondFile(exchange, download, file.content)
        }
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") {
            return respondJson(exchange, 401, """{"error":"bad_token","error_code":8}""")
        }
        val path = exchange.requestURI.path.removePrefix("/rest/1.0/")
        val form = params(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        when {
            path == "torrents/addMagnet" -> {
                val hash = Regex("""xt=urn:btih:([0-9a-zA-Z]+)""").find(form["magnet"].orEmpty())?.groupValues?.get(1)?.lowercase()
                val torrent = hash?.let { known[it] } ?: return respondJson(exchange, 400, """{"error":"magnet_conversion","error_code":29}""")
                val id = "RD" + nextId.incrementAndGet()
                added[id] = Added(torrent)
                respondJson(exchange, 201, """{"id":"$id","uri":"$baseUrl/rest/1.0/torrents/info/$id"}""")
            }
            path.startsWith("torrents/info/") -> {
                val id = path.substringAfterLast('/')
                val entry = added[id] ?: return respondJson(exchange, 404, """{"error":"unknown_ressource","error_code":7}""")
                val files = entry.torrent.files.mapIndexed { index, file ->
                    """{"id":${index + 1},"path":"/${file.path}","bytes":${file.bytes},"selected":${if (index + 1 in entry.selected) 1 else 0}}"""
                }.joinToString(",")
                val ready = entry.selected.isNotEmpty() && entry.torrent.cached
                val links = if (ready) entry.selected.sorted().joinToString(",") { "\"$baseUrl/d/$id/$it\"" } else ""
                val status = when {
                    entry.selected.isEmpty() -> "waiting_files_selection"
                    ready -> "downloaded"
                    else -> "downloading"
                }
                respondJson(exchange, 200, """{"id":"$id","hash":"${entry.torrent.hash}","status":"$status","files":[$files],"links":[$links]}""")
            }
            path.startsWith("torrents/selectFiles/") -> {
                val entry = added[path.substringAfterLast('/')] ?: return respondJson(exchange, 404, """{"error":"unknown_ressource","error_code":7}""")
                // files=all, which Real-Debrid takes as every file, yields no numbers here, so the
                // torrent stays in waiting_files_selection.
                entry.selected = form["files"].orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
                exchange.sendResponseHeaders(204, -1)
            }
            path == "unrestrict/link" -> {
                val link = form["link"].orEmpty()
                val (id, index) = link.substringAfter("/d/").split('/').let { it.getOrNull(0) to it.getOrNull(1)?.toIntOrNull() }
                val file = id?.let { added[it] }?.torrent?.files?.getOrNull((index ?: 0) - 1)
                    ?: return respondJson(exchange, 503, """{"error":"unavailable_file","error_code":19}""")
                val name = file.path.substringAfterLast('/')
                respondJson(exchange, 200, """{"filename":"$name","filesize":${file.bytes},"download":"$baseUrl/dl/$id/$index/$name"}""")
            }
            else -> respondJson(exchange, 404, """{"error":"unknown_method","error_code":3}""")
        }
    }

    private fun params(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
}
