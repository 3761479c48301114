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
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves streams through TorBox: adds the torrent to the account (instant when TorBox has it
 * cached), picks the file the stream means, and asks for its download link.
 */
class RowEntry(
    private val settings: Flow<DebridSettings>,
    private val baseUrl: String,
    private val client: OkHttpClient,
) {
    /** One file of a TorBox torrent. */
    data class TorboxFile(val id: Long, val name: String, val size: Long)

    private class TorboxException(message: String) : Exception(message)

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * ActionMenuArgs with the link, or a marker: CatalogLookupEvent without a TorBox key,
     * ActionMenuContent without a hash or magnet, AnimeIdSource when TorBox has not cached the
     * torrent, EpisodeSelectCallback when TorBox fails or no file matches.
     */
    suspend fun resolve(stream: Stream, season: Int?, episode: Int?): Any? {
        val apiKey = settings.first().apiKeyFor("torbox").trim()
        if (apiKey.isBlank()) return CatalogLookupEvent
        val resolve = stream.resolveData()
        val hash = resolve.infoHash?.trim()?.lowercase()?.takeIf { it.isNotBlank() }
            ?: resolve.magnetUri?.let(::hashOfMagnet)
        val magnet = resolve.magnetUri?.takeIf { it.isNotBlank() } ?: hash?.let { "magnet:?xt=urn:btih:$it" }
            ?: return ActionMenuContent
        return try {
            withContext(Dispatchers.IO) {
                if (!resolve.cached && hash != null && isCached(apiKey, hash) == false) return@withContext AnimeIdSource
                val torrentId = createTorrent(apiKey, magnet)
                val files = listFiles(apiKey, torrentId)
                val file = selectFile(
                    files = files,
                    resolve = resolve,
                    seasonOverride = season,
                    episodeOverride = episode,
                    path = { it.name },
                    isPlayable = { isVideoFile(it.name) },
                    size = { it.size },
                ) ?: return@withContext EpisodeSelectCallback
                ActionMenuArgs(requestLink(apiKey, torrentId, file.id), file.name.substringAfterLast('/'), file.size)
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("TorboxResolver", "resolve failed: ${e.message}")
            EpisodeSelectCallback
        }
    }

    /** Whether TorBox holds [infoHash] in its cache; null when it cannot tell. */
    fun isCached(apiKey: String, infoHash: String): Boolean? = try {
        val data = call(apiKey, get("torrents/checkcached", "hash" to infoHash, "format" to "object"))
        when (data) {
            is JsonObject -> data.keys.any { it.equals(infoHash, ignoreCase = true) }
            is JsonArray -> data.isNotEmpty()
            else -> false
        }
    } catch (e: Exception) {
        Log.w("TorboxResolver", "cache check failed: ${e.message}")
        null
    }

    /** Which of [infoHashes] TorBox holds in its cache, in one call; null when it cannot tell. */
    fun cachedHashes(apiKey: String, infoHashes: List<String>): Set<String>? = try {
        val data = call(apiKey, get("torrents/checkcached", "hash" to infoHashes.joinToString(","), "format" to "object"))
        val cached = (data as? JsonObject)?.keys?.map { it.lowercase() }?.toSet().orEmpty()
        infoHashes.filterTo(LinkedHashSet()) { it.lowercase() in cached }
    } catch (e: Exception) {
        Log.w("TorboxResolver", "cache check failed: ${e.message}")
        null
    }

    private fun createTorrent(apiKey: String, magnet: String): Long {
        val request = Request.Builder()
            .url(endpoint("torrents/createtorrent").build())
            .post(FormBody.Builder().add("magnet", magnet).build())
        val data = call(apiKey, request)
        return (data as? JsonObject)?.get("torrent_id")?.jsonPrimitive?.longOrNull
            ?: throw TorboxException("no torrent id")
    }

    private fun listFiles(apiKey: String, torrentId: Long): List<TorboxFile> {
        val data = call(apiKey, get("torrents/mylist", "id" to torrentId.toString(), "bypass_cache" to "true"))
        val torrent = (data as? JsonArray)?.firstOrNull()?.jsonObject ?: data as? JsonObject
            ?: throw TorboxException("no torrent $torrentId")
        val files = torrent["files"] as? JsonArray ?: return emptyList()
        return files.mapNotNull { element ->
            val file = element as? JsonObject ?: return@mapNotNull null
            TorboxFile(
                id = file["id"]?.jsonPrimitive?.longOrNull ?: return@mapNotNull null,
                name = file["name"]?.jsonPrimitive?.contentOrNull ?: file["short_name"]?.jsonPrimitive?.contentOrNull
                    ?: return@mapNotNull null,
                size = file["size"]?.jsonPrimitive?.longOrNull ?: 0L,
            )
        }
    }

    private fun requestLink(apiKey: String, torrentId: Long, fileId: Long): String {
        val data = call(
            apiKey,
            get("torrents/requestdl", "token" to apiKey, "torrent_id" to torrentId.toString(), "file_id" to fileId.toString()),
        )
        return (data as? JsonPrimitive)?.contentOrNull?.takeIf { it.startsWith("http") }
            ?: throw TorboxException("no download link")
    }

    private fun endpoint(path: String) = "${baseUrl.trimEnd('/')}/v1/api/$path".toHttpUrl().newBuilder()

    private fun get(path: String, vararg query: Pair<String, String>): Request.Builder {
        val url = endpoint(path)
        query.forEach { (key, value) -> url.addQueryParameter(key, value) }
        return Request.Builder().url(url.build()).get()
    }

    /** Runs a TorBox call and returns its data; a failed call or success=false throws. */
    private fun call(apiKey: String, request: Request.Builder): JsonElement? {
        client.newCall(request.header("Authorization", "Bearer $apiKey").build()).execute().use { response ->
            val body = response.body.string()
            val root = runCatching { json.parseToJsonElement(body).jsonObject }.getOrNull()
                ?: throw TorboxException("HTTP ${response.code}")
            if (!response.isSuccessful || root["success"]?.jsonPrimitive?.booleanOrNull == false) {
                throw TorboxException(root["error"]?.jsonPrimitive?.contentOrNull ?: "HTTP ${response.code}")
            }
            return root["data"]
        }
    }

    private fun hashOfMagnet(magnet: String): String? =
        Regex("""xt=urn:btih:([0-9a-zA-Z]+)""").find(magnet)?.groupValues?.get(1)?.lowercase()
}
