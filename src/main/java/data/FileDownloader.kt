package data

import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a URL with headers to a file; pick: the Int is the number of attempts, a non-2xx reply fails the attempt. */
class FileDownloader(private val client: OkHttpClient) {
    fun download(url: String, headers: Map<String, String>, target: File, attempts: Int): Boolean {
        val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        repeat(attempts.coerceAtLeast(1)) {
            val ok = runCatching {
                client.newCall(request).execute().use { r ->
                    if (r.isSuccessful) { target.parentFile?.mkdirs(); target.outputStream().use { r.body.byteStream().copyTo(it) } }
                    r.isSuccessful
                }
            }.getOrDefault(false)
            if (ok) return true
        }
        return false
    }
}
