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
}
