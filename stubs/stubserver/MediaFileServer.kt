package stubserver

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

/**
 * Stands in for the file hosts playback reads from (subtitle files, video files, debrid download
 * links): serves the files put into it by path, with byte ranges ("Range: bytes=a-b", 206 and
 * Content-Range) as media players and the speed test ask for them. Counts the requests per path
 * and keeps the headers of each request.
 */
class MediaFileServer : LocalHttpServer(concurrent = true) {
    private val files = ConcurrentHashMap<String, ByteArray>()
    val requests = ConcurrentHashMap<String, Int>()
    val headers = ConcurrentHashMap<String, MutableList<Map<String, List<String>>>>()

    fun put(path: String, bytes: ByteArray): String {
        files[path] = bytes
        return baseUrl + path
    }

    fun put(path: String, text: String): String = put(path, text.toByteArray(Charsets.UTF_8))

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.merge(path, 1, Int::plus)
        headers.getOrPut(path) { java.util.Collections.synchronizedList(mutableListOf()) } += exchange.requestHeaders.toMap()
        val bytes = files[path] ?: return respond(exchange, 404, "text/plain", "not found".toByteArray())
        respondFile(exchange, path, bytes)
    }
}
