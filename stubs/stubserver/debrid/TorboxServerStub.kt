/*
 * Keeps TorBox torrents in memory: addTorrent stores them under the lower-cased hash, checkcached
 * lists only known cached hashes (first file's name, summed sizes), createtorrent copies one into
 * the account under an id counted up from 101, and a file's id is its index in the list. A
 * requestdl link points back at /dl/{id}/{index}/, which skips the Bearer check.
 */
package stubserver.debrid

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import stubserver.LocalHttpServer

/**
 * Stands in for the TorBox API (/v1/api/...): the torrents it knows (by info hash, with their
 * files and whether they are cached), the torrents added to the account, and download links at
 * which this server then serves the file's [File.bytes] (with byte ranges, as [stubserver.MediaFileServer]
 * does). Calls need "Authorization: Bearer <apiKey>" with [apiKey]; the download links need none.
 */
class TorboxServerStub(private val apiKey: String) : LocalHttpServer(concurrent = true) {
    data class File(val name: String, val size: Long, val bytes: ByteArray = ByteArray(0))
    data class Torrent(val hash: String, val files: List<File>, val cached: Boolean = true)

    private val known = ConcurrentHashMap<String, Torrent>()
    private val added = ConcurrentHashMap<Long, Torrent>()
    private val nextId = AtomicLong(100)

    /** Paths of the calls seen, in order, for tests to inspect. */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun addTorrent(torrent: Torrent) {
        known[torrent.hash.lowercase()] = torrent
    }

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        calls += path
        if (path.startsWith("/dl/")) {
            val (id, fileId) = path.removePrefix("/dl/").split('/').let { it[0].toLongOrNull() to it.getOrNull(1)?.toIntOrNull() }
            val file = id?.let { added[it] }?.files?.getOrNull(fileId ?: -1)
                ?: return respond(exchange, 404, "text/plain", "not found".toByteArray())
            return respondFile(exchange, path, file.bytes)
        }
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") {
            return respondJson(exchange, 403, """{"success":false,"error":"BAD_TOKEN","data":null}""")
        }
        val query = params(exchange.requestURI.rawQuery)
        when (path) {
            "/v1/api/torrents/checkcached" -> {
                val hashes = query["hash"].orEmpty().split(',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }
                val entries = hashes.mapNotNull { hash -> known[hash]?.takeIf { it.cached } }
                    .joinToString(",") { """"${it.hash.lowercase()}":{"name":"${it.files.first().name}","size":${it.files.sumOf { f -> f.size }}}""" }
                respondJson(exchange, 200, """{"success":true,"data":{$entries}}""")
            }
            "/v1/api/torrents/createtorrent" -> {
                val form = params(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val hash = Regex("""xt=urn:btih:([0-9a-zA-Z]+)""").find(form["magnet"].orEmpty())?.groupValues?.get(1)?.lowercase()
                val torrent = hash?.let { known[it] }
                    ?: return respondJson(exchange, 400, """{"success":false,"error":"DOWNLOAD_SERVER_ERROR","data":null}""")
                val id = nextId.incrementAndGet()
                added[id] = torrent
                respondJson(exchange, 200, """{"success":true,"data":{"torrent_id":$id,"hash":"${torrent.hash}"}}""")
            }
            "/v1/api/torrents/mylist" -> {
                val id = query["id"]?.toLongOrNull()
                val torrent = id?.let { added[it] }
                    ?: return respondJson(exchange, 404, """{"success":false,"error":"NOT_FOUND","data":null}""")
                val files = torrent.files.mapIndexed { index, file ->
                    """{"id":$index,"name":"${file.name}","short_name":"${file.name.substringAfterLast('/')}","size":${file.size}}"""
                }.joinToString(",")
                respondJson(exchange, 200, """{"success":true,"data":{"id":$id,"hash":"${torrent.hash}","files":[$files]}}""")
            }
            "/v1/api/torrents/requestdl" -> {
                val id = query["torrent_id"]?.toLongOrNull()
                val fileId = query["file_id"]?.toIntOrNull()
                val file = id?.let { added[it] }?.files?.getOrNull(fileId ?: -1)
                    ?: return respondJson(exchange, 404, """{"success":false,"error":"NOT_FOUND","data":null}""")
                respondJson(exchange, 200, """{"success":true,"data":"$baseUrl/dl/$id/$fileId/${file.name.substringAfterLast('/').replace(' ', '_')}"}""")
            }
            else -> respondJson(exchange, 404, """{"success":false,"error":"ENDPOINT_NOT_FOUND","data":null}""")
        }
    }

    private fun params(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
}
