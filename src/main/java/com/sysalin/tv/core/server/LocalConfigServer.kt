package com.sysalin.tv.core.server

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.nio.charset.StandardCharsets
import kotlin.concurrent.thread

/**
 * The small HTTP server behind the settings screens' "configure from your phone" QR codes. The
 * phone opens http://<tv>:<port>/: GET / returns the settings page, GET /api/config the current
 * settings as JSON (from [configJson]), POST /api/config hands the request body to [onSave]. Extra
 * GET routes answer from [extraRoutes]. One thread accepts, each request is answered and closed.
 */
open class LocalConfigServer(
    private val title: String,
    private val configJson: () -> String,
    private val onSave: (String) -> Unit,
    private val extraRoutes: Map<String, () -> String> = emptyMap(),
) {
    private var socket: ServerSocket? = null

    /** The port the server accepts on; 0 before start. */
    var listeningPort: Int = 0
        private set

    /** Binds [port] on all interfaces and starts accepting; false when the port is taken. */
    fun start(port: Int): Boolean {
        val server = try {
            ServerSocket().apply { try { bind(InetSocketAddress(port)) } catch (e: Exception) { runCatching { close() }; throw e } }
        } catch (e: Exception) {
            return false
        }
        socket = server
        listeningPort = server.localPort
        thread(name = "config-server-$listeningPort", isDaemon = true) {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: SocketException) { break }
                runCatching { client.use { answer(it) } }
            }
        }
        return true
    }

    fun stop() {
        runCatching { socket?.close() }
        socket = null
    }

    val isAlive: Boolean get() = socket?.isClosed == false

    private fun answer(client: Socket) {
        val reader = BufferedReader(InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))
        val requestLine = reader.readLine() ?: return
        val parts = requestLine.split(' ')
        val method = parts.getOrElse(0) { "" }
        val path = parts.getOrElse(1) { "/" }.substringBefore('?')
        var length = 0
        while (true) {
            val header = reader.readLine() ?: break
            if (header.isEmpty()) break
            if (header.startsWith("Content-Length:", ignoreCase = true)) {
                length = header.substringAfter(':').trim().toIntOrNull() ?: 0
            }
        }
        val body = CharArray(length).let { buf ->
            var read = 0
            var bytes = 0
            while (bytes < length) {
                val n = reader.read(buf, read, 1)
                if (n < 0) break
                bytes += utf8Size(buf[read])
                read += n
            }
            String(buf, 0, read)
        }
        val (status, type, text) = when {
            method == "GET" && path == "/" -> Triple("200 OK", "text/html", page())
            method == "GET" && path == "/api/config" -> Triple("200 OK", "application/json", configJson())
            method == "POST" && path == "/api/config" ->
                runCatching { onSave(body) }.fold(
                    { Triple("200 OK", "application/json", configJson()) },
                    { Triple("400 Bad Request", "text/plain", it.message ?: "invalid settings") },
                )
            method == "GET" && path in extraRoutes -> Triple("200 OK", "application/json", extraRoutes.getValue(path)())
            else -> Triple("404 Not Found", "text/plain", "not found")
        }
        val bytes = text.toByteArray(StandardCharsets.UTF_8)
        val out = client.getOutputStream()
        out.write(
            ("HTTP/1.1 $status\r\nContent-Type: $type; charset=utf-8\r\nContent-Length: ${bytes.size}\r\n" +
                "Connection: close\r\n\r\n").toByteArray(StandardCharsets.UTF_8),
        )
        out.write(bytes)
        out.flush()
    }

    private fun utf8Size(c: Char): Int = when {
        c.code < 0x80 -> 1
        c.code < 0x800 || c.isSurrogate() -> 2
        else -> 3
    }

    private fun page(): String =
        "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head>" +
            "<body><h1>$title</h1><textarea id=\"c\" rows=\"16\" cols=\"60\"></textarea><br>" +
            "<button onclick=\"fetch('/api/config',{method:'POST',body:document.getElementById('c').value})" +
            ".then(r=>r.text()).then(t=>document.getElementById('c').value=t)\">Save</button>" +
            "<script>fetch('/api/config').then(r=>r.text()).then(t=>document.getElementById('c').value=t)</script>" +
            "</body></html>"

    companion object {
        /** The ports tried in order; the first free one is used. */
        @JvmField
        val PORTS: IntRange = 8090..8099

        @JvmStatic
        fun <T : LocalConfigServer> startFirst(make: () -> T): T? {
            for (port in PORTS) {
                val server = make()
                if (server.start(port)) return server
            }
            return null
        }
    }
}

/** The custom poster settings server (poster URL pattern and the screens it applies to). */
class CustomPosterConfigServer(configJson: () -> String, onSave: (String) -> Unit) :
    LocalConfigServer("Custom posters", configJson, onSave) {
    companion object {
        @JvmStatic
        fun startOnAvailablePort(configJson: () -> String, onSave: (String) -> Unit, context: android.content.Context): CustomPosterConfigServer? =
            startFirst { CustomPosterConfigServer(configJson, onSave) }
    }
}

/** The stream badge settings server; GET /api/addons lists the installed addons for the rules. */
class StreamBadgeConfigServer(configJson: () -> String, onSave: (String) -> Unit, addonsJson: () -> String) :
    LocalConfigServer("Stream badges", configJson, onSave, mapOf("/api/addons" to addonsJson)) {
    companion object {
        @JvmStatic
        fun startOnAvailablePort(
            configJson: () -> String,
            onSave: (String) -> Unit,
            context: android.content.Context,
            addonsJson: () -> String,
        ): StreamBadgeConfigServer? = startFirst { StreamBadgeConfigServer(configJson, onSave, addonsJson) }
    }
}
