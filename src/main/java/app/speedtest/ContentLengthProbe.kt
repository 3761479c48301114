package app.speedtest

import okhttp3.OkHttpClient
import okhttp3.Request

/** The stream's length in bytes from a HEAD request with its headers; -1 when unknown or the request fails. */
class ContentLengthProbe(private val url: String, private val headers: Map<String, String>) {
    fun run(): Long = runCatching {
        val request = Request.Builder().url(url).head().apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        OkHttpClient().newCall(request).execute().use { it.header("Content-Length")?.toLongOrNull() ?: -1L }
    }.getOrDefault(-1L)
}
