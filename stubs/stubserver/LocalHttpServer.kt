package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * Stand-in plumbing for the servers the app talks to: an HTTP server on the loopback address
 * (an ephemeral port) that hands each request to [handle]. The app reaches it through a setting
 * pointing its base URL at [baseUrl].
 */
abstract class LocalHttpServer(concurrent: Boolean = false) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        // A concurrent server answers each request on its own (daemon) thread, so a client that stops reading a long
        // body does not hold up the others.
        if (concurrent) server.executor = Executors.newCachedThreadPool { task -> Thread(task).apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (error: Throwable) {
                respond(exchange, 500, "text/plain", (error.message ?: "error").toByteArray())
            } finally {
                exchange.close()
            }
        }
    }

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}"

    fun start(): LocalHttpServer = apply { server.start() }

    fun stop() = server.stop(0)

    protected abstract fun handle(exchange: HttpExchange)

    protected fun respond(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    protected fun respondJson(exchange: HttpExchange, status: Int, json: String) =
        respond(exchange, status, "application/json", json.toByteArray())

    /**
     * Serves [bytes] as the file at [path] (its type by extension), with byte ranges ("Range: bytes=a-b", 206 and
     * Content-Range) as media players and the speed test ask for them.
     */
    protected fun respondFile(exchange: HttpExchange, path: String, bytes: ByteArray) {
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
