/*
 * Fetches HTTP resources, following redirects by hand and adding a fallback User-Agent. fetch
 * opens the connection through openConnection's redirect loop and returns the UTF-8 body together
 * with the final URL.
 */
package app.domain.playback

import java.net.HttpURLConnection
import java.net.URL

/** Fetches a URL as UTF-8 text, following redirects by hand. */
object HttpFetcher {
    fun fetch(url: String, headers: Map<String, String>): Pair<String, String> {
        val connection = openConnection(
            url = url,
            timeoutMs = 20_000,
            headers = headers,
        )
        val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        // The second value is the URL of the last request, after any redirects.
        return body to connection.url.toString()
    }

    // Follows up to 8 redirects itself; a redirect without a usable Location
    // yields a bare, unconfigured connection to the last URL.
    fun openConnection(
        url: String,
        timeoutMs: Int,
        headers: Map<String, String>,
    ): HttpURLConnection {
        var currentUrl = url
        var redirects = 0
        while (true) {
            val conn = URL(currentUrl).openConnection() as HttpURLConnection
            // The connect timeout stays at 15 s; only the read timeout follows timeoutMs.
            conn.connectTimeout = 15_000
            conn.readTimeout = timeoutMs
            conn.instanceFollowRedirects = false
            headers.forEach { (name, value) -> conn.setRequestProperty(name, value) }
            // A browser-like agent is added only when no caller header names User-Agent, in any
            // letter case.
            if (headers.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
                conn.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36",
                )
            }

            val code = conn.responseCode
            // Once 8 redirects have been followed, a further 3xx response is returned to the
            // caller as is.
            if (code in setOf(301, 302, 303, 307, 308) && redirects < 8) {
                val location = conn.getHeaderField("Location")
                conn.disconnect()
                if (location.isNullOrBlank()) return URL(currentUrl).openConnection() as HttpURLConnection
                // Relative Location values resolve against the current URL; if resolving throws,
                // the raw value is used.
                currentUrl = runCatching { URL(URL(currentUrl), location).toString() }.getOrElse { location }
                redirects++
            } else {
                return conn
            }
        }
    }
}
