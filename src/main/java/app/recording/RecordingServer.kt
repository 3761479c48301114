/*
 * Serves files from registered recording folders over one socket per request: serveConnection
 * reads the request line and headers, maps the first path segment to a folder in directories, then
 * writes a status line, headers and the requested bytes of the file. The view model that opens
 * serverSocket also registers each recording's folder before handing out its URL, so a recording
 * must be registered before its requests arrive. Each connection gets at most one response and is
 * then closed.
 */
package app.recording

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

/**
 * Minimal HTTP/1.1 server that serves recorded HLS files with Range support.
 */
object RecordingServer {
    @Volatile var serverSocket: ServerSocket? = null
    /**
     * Maps a recording id to its folder; concurrent because callers add entries while connection
     * threads read them.
     */
    val directories = ConcurrentHashMap<String, File>()

    fun serveConnection(socket: Socket) {
        socket.use { sock ->
            sock.soTimeout = 30000
            val input = sock.getInputStream()
            val reader = BufferedReader(InputStreamReader(input))
            // A client that closes before sending a request line gets no response.
            val firstLine = reader.readLine() ?: return
            var rangeStart = -1L
            var rangeEnd = -1L
            while (true) {
                val line = reader.readLine() ?: break
                if (line.isEmpty()) break
                // Only the last Range header counts: "bytes=500-" gives start 500 and end -1,
                // while "bytes=-200" gives start -1 and end 200.
                if (line.startsWith("Range:", ignoreCase = true)) {
                    val m = Regex("bytes=(\\d*)-(\\d*)").find(line)
                    if (m != null) {
                        rangeStart = m.groupValues[1].toLongOrNull() ?: -1L
                        rangeEnd = m.groupValues[2].toLongOrNull() ?: -1L
                    }
                }
            }

            val parts = firstLine.split(*charArrayOf())
            val method = parts.getOrNull(0) ?: "GET"
            val rawPath = parts.getOrNull(1)?.substringBefore('?') ?: "/"
            val decoded = URLDecoder.decode(rawPath, "UTF-8").trimStart(*charArrayOf())
            val slash = decoded.indexOf('/')
            val recId = if (slash >= 0) decoded.substring(0, slash) else decoded
            // An unregistered recording id closes the connection without any response.
            val root = directories[recId] ?: return
            val relativePath = if (slash >= 0) decoded.substring(slash + 1) else ""
            var file = File(root, relativePath)
            val output = sock.getOutputStream()

            if (file.extension.equals("", ignoreCase = true) && !file.isFile) {
                var waited = 0
                // Polls every 250 ms until the file exists or 15000 ms have passed, so at most 60
                // sleeps.
                while (!file.isFile && waited < 15000) {
                    Thread.sleep(250)
                    waited += 250
                }
            }

            // Serves the request only if the path has no "..", resolves inside the recording's
            // folder and names an existing file; otherwise the reply is 404.
            val safe = !decoded.contains("..") &&
                file.canonicalPath.startsWith(root.canonicalPath) &&
                file.isFile

            if (!safe) {
                output.write(
                    "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray(Charsets.UTF_8)
                )
                return
            }

            val mime = when (file.extension.lowercase()) {
                "" -> "application/vnd.apple.mpegurl"
                "" -> "video/mp2t"
                "" -> "video/mp4"
                "" -> "video/mp4"
                else -> "application/octet-stream"
            }

            val fileLength = file.length()
            if (rangeStart < 0 && rangeEnd >= 0) {
                // A suffix range (bytes=-N) asks for the file's last N bytes.
                rangeStart = maxOf(fileLength - rangeEnd, 0L)
                rangeEnd = fileLength - 1
            }
            // For a 1000-byte file, "bytes=500-" gives 500..999 and length 500, "bytes=-200" gives
            // 800..999, and a start of 2000 clamps to 1000 with length 0.
            val start = if (rangeStart >= 0) minOf(rangeStart, fileLength) else 0L
            val end = if (rangeEnd >= 0) minOf(rangeEnd, fileLength - 1) else fileLength - 1
            val contentLength = maxOf(end - start + 1, 0L)

            val sb = StringBuilder()
            // Any parsed start, including one derived from a suffix range, gives 206 with
            // Content-Range; otherwise the whole file is sent with 200.
            sb.append(if (rangeStart >= 0) "HTTP/1.1 206 Partial Content\r\n" else "HTTP/1.1 200 OK\r\n")
            sb.append("Content-Type: ").append(mime).append("\r\n")
            sb.append("Content-Length: ").append(contentLength).append("\r\n")
            sb.append("Accept-Ranges: bytes\r\n")
            if (rangeStart >= 0) {
                sb.append("Content-Range: bytes ").append(start).append('-').append(end)
                    .append('/').append(fileLength).append("\r\n")
            }
            // Only playlist responses are marked no-cache.
            if (mime.contains("mpegurl")) sb.append("Cache-Control: no-cache\r\n")
            sb.append("Connection: close\r\n\r\n")
            output.write(sb.toString().toByteArray(Charsets.UTF_8))

            // HEAD gets the same headers but no body.
            if (!method.equals("HEAD", ignoreCase = true)) {
                RandomAccessFile(file, "").use { raf ->
                    raf.seek(start)
                    val buf = ByteArray(64 * 1024)
                    var remaining = contentLength
                    // Reads at most 64 KiB at a time; if the file ends early, fewer bytes than
                    // Content-Length are sent.
                    while (remaining > 0) {
                        val n = raf.read(buf, 0, minOf(buf.size.toLong(), remaining).toInt())
                        if (n < 0) break
                        output.write(buf, 0, n)
                        remaining -= n
                    }
                }
                output.flush()
            }
        }
    }
}
