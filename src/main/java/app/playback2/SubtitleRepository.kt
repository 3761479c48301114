/*
 * Fetches subtitles for a title from all matching addons at once and merges them.
 * fetchAddonSubtitles picks the installed addons that servesSubtitles accepts, then starts one
 * fetchFrom per addon. Each answer is written into that addon's slot under a mutex, and the merge
 * of all slots so far is passed to the callback. merge flattens the slots in addon order and drops
 * repeated URLs. fetchFrom builds the request path with encode and turns a failed or malformed
 * answer into an empty list.
 */
package app.playback2

import android.util.Log
import app.flow.AddonRepository
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Subtitle
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches subtitles from every enabled addon that serves the "subtitles" resource for the
 * content, all at once; each addon's answer is reported as it arrives.
 */
class SubtitleRepository(
    private val addonRepository: AddonRepository,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Asks each subtitle addon for subtitles/{type}/{videoId}[/{extras}].json, where the extras
     * carry the file's hash, size and name when known. After every addon, [onAddonCompleted] gets
     * all subtitles so far. An addon that fails or answers badly adds nothing. The result keeps
     * addon order, without repeated URLs.
     */
    suspend fun fetchAddonSubtitles(
        type: String,
        id: String,
        videoId: String?,
        onAddonCompleted: (List<Subtitle>) -> Unit,
        streamId: String?,
        fileSize: Long?,
        streamHash: String?,
    ): List<Subtitle> {
        // A null or blank videoId falls back to id, so the request uses the title's own id.
        val contentId = videoId?.takeIf { it.isNotBlank() } ?: id
        val addons = addonRepository.installedAddons.first().filter { it.servesSubtitles(type, contentId) }
        // With no matching addon, the callback is never called.
        if (addons.isEmpty()) return emptyList()
        // Extras keep the order videoHash, videoSize, filename and skip blank values and sizes of
        // zero or less. For example, hash "abc" with size 1000 and no name gives
        // "videoHash=abc&videoSize=1000".
        val extras = buildList {
            streamHash?.takeIf { it.isNotBlank() }?.let { add("videoHash" to it) }
            fileSize?.takeIf { it > 0L }?.let { add("videoSize" to it.toString()) }
            streamId?.takeIf { it.isNotBlank() }?.let { add("filename" to it) }
        }
        // There is one slot per addon index, so the merged order follows addon order, not finish
        // order. A null slot means that addon has not answered yet.
        val results = arrayOfNulls<List<Subtitle>>(addons.size)
        // The lock makes slot writes and callback calls happen one at a time. Each callback
        // therefore sees every result stored before it.
        val lock = Mutex()
        coroutineScope {
            addons.mapIndexed { index, addon ->
                async {
                    val subtitles = fetchFrom(addon, type, contentId, extras)
                    lock.withLock {
                        results[index] = subtitles
                        onAddonCompleted(merge(results))
                    }
                }
            }.awaitAll()
        }
        return merge(results)
    }

    /**
     * distinctBy keeps the first occurrence, so on a repeated URL the earlier addon's subtitle
     * wins.
     */
    private fun merge(results: Array<List<Subtitle>?>): List<Subtitle> =
        results.filterNotNull().flatten().distinctBy { it.url }

    private fun Addon.servesSubtitles(type: String, contentId: String): Boolean {
        if (!enabled) return false
        val resource = resources.firstOrNull { it.name == "subtitles" } ?: return false
        // The resource's types are used, else the addon's rawTypes. If both are empty, any type is
        // accepted, and types are compared ignoring case.
        val types = resource.types.ifEmpty { rawTypes }
        if (types.isNotEmpty() && types.none { it.equals(type, ignoreCase = true) }) return false
        // A null resource list falls back to the addon's prefixes, and an empty list accepts any
        // id. For example, prefixes ["tt"] reject "tmdb:550".
        val prefixes = resource.idPrefixes ?: idPrefixes
        return prefixes.isEmpty() || prefixes.any { contentId.startsWith(it) }
    }

    private suspend fun fetchFrom(
        addon: Addon,
        type: String,
        contentId: String,
        extras: List<Pair<String, String>>,
    ): List<Subtitle> {
        val url = buildString {
            append(addon.baseUrl.trimEnd('/'))
            append("/subtitles/").append(encode(type)).append('/').append(encode(contentId))
            if (extras.isNotEmpty()) {
                append('/')
                // Only the values are encoded, not the keys.
                append(extras.joinToString("&") { (key, value) -> "$key=${encode(value)}" })
            }
            append(".json")
        }
        return try {
            val body = withContext(Dispatchers.IO) {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) response.body.string() else null
                }
            } ?: return emptyList()
            // A body without a "subtitles" array yields nothing; a body that is not an object
            // throws and is caught below.
            val list = json.parseToJsonElement(body).jsonObject["subtitles"] as? JsonArray ?: return emptyList()
            list.mapNotNull { element ->
                val item = element as? JsonObject ?: return@mapNotNull null
                val subtitleUrl = item["url"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
                    ?: return@mapNotNull null
                Subtitle(
                    id = item["id"]?.jsonPrimitive?.contentOrNull ?: subtitleUrl,
                    url = subtitleUrl,
                    lang = item["lang"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                    addonName = addon.displayName,
                )
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so that it is not logged as an addon failure.
            throw e
        } catch (e: Exception) {
            Log.w("SubtitleRepository", "subtitles from ${addon.displayName} failed: ${e.message}")
            emptyList()
        }
    }

    /**
     * URLEncoder writes a space as "+", which a path segment would not read as a space. For
     * example, "My File.mkv" becomes "My%20File.mkv", while a literal "+" was already encoded as
     * "%2B".
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}
