package app.livetv

import app.json.JsonObject
import java.net.HttpURLConnection
import java.net.URL

/** Reads the JSON object at a URL; null when the request fails or the body is no object. */
object JsonSource {
    fun load(url: String): JsonObject? = runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 6000
        connection.readTimeout = 6000
        try {
            JsonObject(connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) })
        } finally {
            connection.disconnect()
        }
    }.getOrNull()
}
