/*
 * Resolves a stream through Real-Debrid in a fixed series of REST calls. It adds the magnet to get
 * a torrent id, reads the torrent's info to list its files, picks one with findFile and selects
 * only that file. It then reads the info again for the link and unrestricts that link into a
 * download URL. Every request goes through call, which adds the bearer key and turns an HTTP
 * failure into a RealDebridException; resolve catches it, so the result is always either a link or
 * a marker object.
 */
package app.util

import android.util.Log
import com.sysalin.tv.data.remote.dto.RealDebridTorrentFileDto
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves streams through Real-Debrid: adds the magnet, selects the file the stream means, and
 * unrestricts the link Real-Debrid gives for it.
 */
class CatalogRowMapper(
    private val settings: Flow<DebridSettings>,
    private val baseUrl: String,
    private val client: OkHttpClient,
) {
    /**
     * Private, so only this class raises it; its message is what ends up in the log line of
     * resolve.
     */
    private class RealDebridException(message: String) : Exception(message)

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * ActionMenuArgs with the link, or a marker: CatalogLookupEvent without a key,
     * ActionMenuContent without a hash or magnet, EpisodeSelectCallback when Real-Debrid fails, has
     * no link for the file yet (not cached), or no file matches.
     */
    suspend fun resolve(stream: Stream, season: Int?, episode: Int?): Any? {
        // Only the first settings value is taken, and a key that is blank after trimming ends the
        // resolve before any request.
        val apiKey = settings.first().apiKeyFor("realdebrid").trim()
        if (apiKey.isBlank()) return CatalogLookupEvent
        val resolve = stream.resolveData()
        val magnet = resolve.magnet() ?: return ActionMenuContent
        return try {
            withContext(Dispatchers.IO) {
                // An empty reply (null) and a reply without an id both throw, so either way
                // resolve returns EpisodeSelectCallback.
                val torrentId = call(apiKey, post("torrents/addMagnet", "magnet" to magnet))
                    ?.get("id")?.jsonPrimitive?.contentOrNull ?: throw RealDebridException("no torrent id")
                val files = info(apiKey, torrentId).files()
                // The file is chosen from the list read before any selection, weighed against the
                // stream's resolve data and the optional season and episode overrides.
                val file = findFile(files, resolve, season, episode) ?: return@withContext EpisodeSelectCallback
                // The reply is not used; only a failed call, which throws, stops the sequence
                // here.
                call(apiKey, post("torrents/selectFiles/$torrentId", "files" to file.id.toString()))
                // With one file selected, the torrent's only link is that file's.
                val link = (info(apiKey, torrentId)["links"] as? JsonArray)?.firstOrNull()?.jsonPrimitive?.contentOrNull
                    ?: return@withContext EpisodeSelectCallback
                // The unrestrict reply carries the playable URL in its download field.
                val unrestricted = call(apiKey, post("unrestrict/link", "link" to link))
                val url = unrestricted?.get("download")?.jsonPrimitive?.contentOrNull
                    ?: throw RealDebridException("no download link")
                // A missing byte count becomes 0 in the args, and the name is the last segment of
                // the file's display name.
                ActionMenuArgs(url, file.displayName().substringAfterLast('/'), file.bytes ?: 0L)
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so stopping the coroutine is not logged as a Real-Debrid
            // failure.
            throw e
        } catch (e: Exception) {
            Log.w("RealDebridResolver", "resolve failed: ${e.message}")
            EpisodeSelectCallback
        }
    }

    /**
     * An empty info reply throws, so a torrent the service does not return aborts the resolve.
     */
    private fun info(apiKey: String, torrentId: String): JsonObject =
        call(apiKey, Request.Builder().url(endpoint("torrents/info/$torrentId")).get())
            ?: throw RealDebridException("no torrent $torrentId")

    /**
     * Entries without a numeric id or a path are dropped; bytes stays null when absent or not a
     * number.
     */
    private fun JsonObject.files(): List<RealDebridTorrentFileDto> =
        (this["files"] as? JsonArray).orEmpty().mapNotNull { element ->
            val file = element as? JsonObject ?: return@mapNotNull null
            RealDebridTorrentFileDto(
                id = file["id"]?.jsonPrimitive?.longOrNull ?: return@mapNotNull null,
                path = file["path"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null,
                bytes = file["bytes"]?.jsonPrimitive?.longOrNull,
            )
        }

    /**
     * Trailing slashes on baseUrl are trimmed, so a base ending in "/" still gives exactly one
     * slash before rest/1.0.
     */
    private fun endpoint(path: String) = "${baseUrl.trimEnd('/')}/rest/1.0/$path"

    /**
     * The pairs become form fields in the order given; the authorization header is added later by
     * call.
     */
    private fun post(path: String, vararg form: Pair<String, String>): Request.Builder {
        val body = FormBody.Builder()
        form.forEach { (key, value) -> body.add(key, value) }
        return Request.Builder().url(endpoint(path)).post(body.build())
    }

    /** Runs a call; a failed one throws, an empty answer (204) gives null. */
    private fun call(apiKey: String, request: Request.Builder): JsonObject? {
        // The header is added here for every request, and use closes the response even when
        // reading or parsing throws.
        client.newCall(request.header("Authorization", "Bearer $apiKey").build()).execute().use { response ->
            val body = response.body.string()
            if (!response.isSuccessful) {
                // The error text is taken only if the failure body parses as a JSON object with an
                // error field; otherwise the message is the status, such as "HTTP 503".
                val error = runCatching { json.parseToJsonElement(body).jsonObject["error"]?.jsonPrimitive?.contentOrNull }.getOrNull()
                throw RealDebridException(error ?: "HTTP ${response.code}")
            }
            // A blank body on success (a 204, for example) gives null rather than a parse error.
            if (body.isBlank()) return null
            return json.parseToJsonElement(body).jsonObject
        }
    }
}
