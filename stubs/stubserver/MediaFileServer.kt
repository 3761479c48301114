package stubserver

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

/**
 * Stands in for the file hosts playback reads from (subtitle files, video files, debrid download
 * links): serves the files put into it by path, with byte ranges ("Range: bytes=a-b", 206 and
 * Content-Range) as media players and the speed test ask for them. Counts the requests per path
 * and keeps the last request's headers of each.
 */
class MediaFileServer : LocalHttpServer(concurrent = true) {
    private val files = ConcurrentHashMap<String, ByteArray>()
    val requests = ConcurrentHashMap<String, Int>()
    val lastHeaders = ConcurrentHashMap<String, Map<String, List<String>>>()

    fun put(path: String, bytes: ByteArray): String {
        files[path] = bytes
        return baseUrl + path
    }

    fun put(path: String, text: String): String = put(path, text.toByteArray(Charsets.UTF_8))

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.merge(path, 1, Int::plus)
        lastHeaders[path] = exchange.requestHeaders.toMap()
        val bytes = files[path] ?: return respond(exchange, 404, "text/plain", "not found".toByteArray())
        val type = when {
            path.endsWith(".srt") -> "application/x-subrip"
            path.endsWith(".vtt") -> "text/vtt"
            path.endsWith(".mkv") -> "video/x-matroska"
            path.endsWith(".mp4") -> "video/mp4"
            else -> "application/octet-stream"
        }
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        val range = exchange.requestHeaders.getFirst("Range")
            ?.let { Regex("""bytes=(\d*)-(\d*)""").matchEntire(it.trim()) }
        if (range == null || bytes.isEmpty()) {
            if (exchange.requestMethod == "HEAD") {
                exchange.responseHeaders.add("Content-Length", bytes.size.toString())
                exchange.sendResponseHeaders(200, -1)
                return
            }
            return respond(exchange, 200, type, bytes)
        }
        val (first, last) = range.destructured
        val start = if (first.isEmpty()) (bytes.size - (last.toLongOrNull() ?: 0L)).coerceAtLeast(0L) else first.toLong()
        val end = if (first.isEmpty() || last.isEmpty()) bytes.size - 1L else minOf(last.toLong(), bytes.size - 1L)
        if (start >= bytes.size || start > end) {
            exchange.responseHeaders.add("Content-Range", "bytes */${bytes.size}")
            return respond(exchange, 416, "text/plain", ByteArray(0))
        }
        exchange.responseHeaders.add("Content-Range", "bytes $start-$end/${bytes.size}")
        respond(exchange, 206, type, bytes.copyOfRange(start.toInt(), end.toInt() + 1))
    }
}
