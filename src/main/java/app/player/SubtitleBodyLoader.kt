/*
 * Downloads a subtitle body over HTTP with the given request headers and returns it decoded as
 * UTF-8 text. Only kind 1 is accepted, and any status outside 200..299 throws an IOException.
 */
package app.player

import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads a replacement subtitle's body (kind 1) with its request headers; an error status or
 * a failed connection throws, which the caller reports.
 */
class SubtitleBodyLoader(
    val vm: PlayerViewModel2,
    val url: String,
    val headers: Map<String, String>,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        if (kind != 1) throw IllegalArgumentException("SubtitleBodyLoader kind $kind")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // Reading responseCode sends the request, so every header must be set before this
            // line.
            val status = connection.responseCode
            if (status !in 200..299) throw java.io.IOException("subtitle HTTP $status")
            return connection.inputStream.use { it.readBytes() }.toString(Charsets.UTF_8)
        } finally {
            // Runs after a return and after a throw alike, so the connection is always released.
            connection.disconnect()
        }
    }
}
