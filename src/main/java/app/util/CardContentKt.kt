/*
 * Turns a stream into a Pellefen download link by posting its magnet to the direct-download
 * endpoint, using the account token from the current debrid settings. The reply's content array
 * becomes a list of PellefenFile entries, and selectFile picks the one matching the stream's
 * resolve data and the optional season and episode overrides. Every outcome other than a link is
 * one of the resolve marker objects, so callers check the returned type instead of catching
 * exceptions.
 */
package app.util

import android.util.Log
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
 * Resolves streams through Pellefen: one direct-download call lists the torrent's files with a
 * link each (only for torrents Pellefen has cached); the file the stream means is picked.
 */
class CardContentKt(
    private val settings: Flow<DebridSettings>,
    private val baseUrl: String,
    private val client: OkHttpClient,
) {
    data class PellefenFile(val path: String, val size: Long, val link: String)

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * ActionMenuArgs with the link, or a marker: CatalogLookupEvent without a token,
     * ActionMenuContent without a hash or magnet, AnimeIdSource when Pellefen has no files for it
     * (not cached), EpisodeSelectCallback when the call fails or no file matches.
     */
    suspend fun resolve(stream: Stream, season: Int?, episode: Int?): Any? {
        // Only the first value of the settings flow is read, so a key saved after this point is
        // not used by this call. Trimming lets a pasted key with surrounding spaces still count.
        val token = settings.first().apiKeyFor("pellefen").trim()
        if (token.isBlank()) return CatalogLookupEvent
        val resolve = stream.resolveData()
        // A stream without a magnet returns here, before any network work.
        val magnet = resolve.magnet() ?: return ActionMenuContent
        return try {
            withContext(Dispatchers.IO) {
                val request = Request.Builder()
                    .url("${baseUrl.trimEnd('/')}/api/transfer/directdl")
                    .header("Authorization", "Bearer $token")
                    .post(FormBody.Builder().add("src", magnet).build())
                    .build()
                // The body is parsed before the status is checked, so a non-JSON error body throws
                // and ends in the generic catch as EpisodeSelectCallback.
                val files = client.newCall(request).execute().use { response ->
                    val root = json.parseToJsonElement(response.body.string()).jsonObject
                    if (!response.isSuccessful || root["status"]?.jsonPrimitive?.contentOrNull != "success") {
                        // The service's message field is logged when present; otherwise the log
                        // shows null.
                        Log.w("PellefenResolver", "Pellefen said: ${root["message"]?.jsonPrimitive?.contentOrNull}")
                        return@withContext EpisodeSelectCallback
                    }
                    (root["content"] as? JsonArray).orEmpty().mapNotNull { element ->
                        val file = element as? JsonObject ?: return@mapNotNull null
                        // Entries without a path or link are dropped; a missing or non-numeric
                        // size becomes 0.
                        PellefenFile(
                            path = file["path"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null,
                            size = file["size"]?.jsonPrimitive?.longOrNull ?: 0L,
                            link = file["link"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null,
                        )
                    }
                }
                // An empty list is read as "not cached". This covers both a missing content array
                // and an array where no entry had a path and a link.
                if (files.isEmpty()) return@withContext AnimeIdSource
                // selectFile sees only the path, a video-file check on the path, and the size, so
                // it works on these entries through the lambdas given here.
                val file = selectFile(
                    files = files,
                    resolve = resolve,
                    seasonOverride = season,
                    episodeOverride = episode,
                    path = { it.path },
                    isPlayable = { isVideoFile(it.path) },
                    size = { it.size },
                ) ?: return@withContext EpisodeSelectCallback
                // The file name is the last path segment: "Show/S01/E02.mkv" gives "E02.mkv".
                ActionMenuArgs(file.link, file.path.substringAfterLast('/'), file.size)
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failed resolve.
            throw e
        } catch (e: Exception) {
            Log.w("PellefenResolver", "resolve failed: ${e.message}")
            EpisodeSelectCallback
        }
    }
}
