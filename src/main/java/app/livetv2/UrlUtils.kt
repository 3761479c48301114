/*
 * Reduces a server address to scheme, host and port, and reads a username and password from a
 * URL's query string.
 */
package app.livetv2

import java.net.URI
import java.net.URLDecoder
import java.util.Locale

object UrlUtils {
  fun normalizeUrl(raw: String): String {
    var u = raw.trim()
    if (u.isEmpty()) return u
    if (!u.startsWith("http://", ignoreCase = true) &&
      !u.startsWith("https://", ignoreCase = true)
    ) {
      u = "http://$u"
    }
    return runCatching {
      val uri = URI(u)
      val host = uri.host ?: return@runCatching u.trimEnd(*charArrayOf())
      val port = if (uri.port > 0) ":${uri.port}" else ""
      val scheme = uri.scheme.lowercase(Locale.ROOT)
      "$scheme://$host$port"
    }.getOrElse { u.trimEnd(*charArrayOf()) }
  }

  fun parseCredentials(raw: String): Pair<String, String>? {
    val qIdx = raw.indexOf('?')
    // Null when there is no '?' or nothing follows it.
    if (qIdx < 0 || qIdx >= raw.length - 1) return null
    val query = raw.substring(qIdx + 1)
    val params =
      query
        .split(*charArrayOf())
        .associate {
          // Keys are lowercased, so UserName= also matches; a part without '=' gets an empty
          // value.
          val key = it.substringBefore('=').lowercase(Locale.ROOT)
          val value = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
          key to value
        }
    val username = params["username"].orEmpty()
    val password = params["password"].orEmpty()
    if (username.isBlank() || password.isBlank()) return null
    return Pair(username, password)
  }
}
