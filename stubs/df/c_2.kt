// Stand-in for the stream extractor library's Utils (compiled-form name df.c_2), written for this project:
// g is isNullOrEmpty, c follows a search engine's redirect link to its target, d is the url's base
// (scheme and authority, or just the scheme for an unknown one).
package df

import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

object c_2 {
    @JvmStatic fun g(s: String?): Boolean = s.isNullOrEmpty()

    @JvmStatic fun c(url: String?): String {
        val value = url ?: return ""
        val redirect = Regex("^https?://[^/]*google\\.[^/]+/url\\?").containsMatchIn(value)
        if (!redirect) return value
        val target = Regex("[?&](?:url|q)=([^&]+)").find(value)?.groupValues?.get(1) ?: return value
        return URLDecoder.decode(target, "UTF-8")
    }

    @JvmStatic fun d(url: String): String = try {
        val parsed = URL(url)
        parsed.protocol + "://" + parsed.authority
    } catch (e: MalformedURLException) {
        val message = e.message.orEmpty()
        if (message.startsWith("unknown protocol: ")) message.removePrefix("unknown protocol: ")
        else throw ne.c_2("Malformed url: $url", e)
    }
}
