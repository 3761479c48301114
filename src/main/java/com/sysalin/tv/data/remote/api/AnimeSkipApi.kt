package com.sysalin.tv.data.remote.api

import app.playback2.SkipInterval
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The Anime Skip GraphQL API ([baseUrl]/graphql; the base URL is the "animeskip" endpoint
 * setting). Every call carries the user's client ID in X-Client-ID; the service refuses calls
 * whose ID it does not know.
 */
class AnimeSkipApi(
    private val baseUrl: String,
    private val client: OkHttpClient,
) {
    private val json = Json { ignoreUnknownKeys = true }

    /** True when the service answers a small query made with [clientId]. */
    suspend fun isValidClientId(clientId: String): Boolean =
        query(clientId, "{ allTimestampTypes { id name } }", null)?.let { it["errors"] == null } ?: false

    /**
     * The skippable parts of one episode of the show found by [showName]: each timestamp opens a
     * part that lasts to the next timestamp (the last one to [durationSec], when known). The
     * episode is matched by [season] and [episode] when a season is given, else by its absolute
     * or plain number. Unknown shows, episodes or an unusable client ID give an empty list.
     */
    suspend fun findSkipIntervals(
        clientId: String,
        showName: String,
        season: Int?,
        episode: Int?,
        durationSec: Double?,
    ): List<SkipInterval> {
        if (clientId.isBlank() || showName.isBlank() || episode == null) return emptyList()
        val variables = buildJsonObject { put("search", showName) }
        val answer = query(
            clientId,
            "query (\$search: String!) { searchShows(search: \$search, limit: 5) { name episodes { season number absoluteNumber timestamps { at type { name } } } } }",
            variables,
        ) ?: return emptyList()
        val shows = (answer["data"] as? JsonObject)?.get("searchShows") as? JsonArray ?: return emptyList()
        val show = shows.map { it.jsonObject }
            .firstOrNull { it.string("name").equals(showName, ignoreCase = true) } ?: shows.firstOrNull()?.jsonObject
            ?: return emptyList()
        val episodes = (show["episodes"] as? JsonArray)?.map { it.jsonObject }.orEmpty()
        val match = episodes.firstOrNull { e ->
            if (season != null && e.string("season") != null) {
                e.string("season")?.toIntOrNull() == season && e.string("number")?.toIntOrNull() == episode
            } else {
                e.string("absoluteNumber")?.toIntOrNull() == episode || e.string("number")?.toIntOrNull() == episode
            }
        } ?: return emptyList()
        val stamps = (match["timestamps"] as? JsonArray)?.mapNotNull { element ->
            val stamp = element.jsonObject
            val at = stamp["at"]?.jsonPrimitive?.doubleOrNull ?: return@mapNotNull null
            val name = (stamp["type"] as? JsonObject)?.string("name").orEmpty()
            at to name
        }.orEmpty().sortedBy { it.first }
        return stamps.mapIndexedNotNull { index, (at, name) ->
            val type = segmentType(name) ?: return@mapIndexedNotNull null
            val end = stamps.getOrNull(index + 1)?.first ?: durationSec ?: return@mapIndexedNotNull null
            if (end <= at) null else SkipInterval(at, end, type, "animeskip")
        }
    }

    /** Season and number of the episode numbered [absoluteNumber] of the show found by [showName]. */
    suspend fun findEpisode(clientId: String, showName: String, absoluteNumber: Int): Pair<Int, Int>? {
        val answer = query(
            clientId,
            "query (\$search: String!) { searchShows(search: \$search, limit: 5) { name episodes { season number absoluteNumber } } }",
            buildJsonObject { put("search", showName) },
        ) ?: return null
        val show = ((answer["data"] as? JsonObject)?.get("searchShows") as? JsonArray)?.firstOrNull()?.jsonObject ?: return null
        val match = (show["episodes"] as? JsonArray)?.map { it.jsonObject }
            ?.firstOrNull { it.string("absoluteNumber")?.toIntOrNull() == absoluteNumber } ?: return null
        return (match.string("season")?.toIntOrNull() ?: return null) to (match.string("number")?.toIntOrNull() ?: return null)
    }

    /** The player's segment type for an Anime Skip timestamp type; null for parts not skipped. */
    internal fun segmentType(name: String): String? = when (name.trim().lowercase()) {
        "intro", "new intro" -> "intro"
        "mixed intro" -> "mixed-op"
        "credits", "new credits" -> "credits"
        "mixed credits" -> "mixed-ed"
        "recap" -> "recap"
        "preview" -> "preview"
        else -> null
    }

    private suspend fun query(clientId: String, query: String, variables: JsonObject?): JsonObject? =
        withContext(Dispatchers.IO) {
            if (baseUrl.isBlank()) return@withContext null
            val body = buildJsonObject {
                put("query", query)
                if (variables != null) put("variables", variables)
            }.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url(baseUrl.trimEnd('/') + "/graphql")
                .header("X-Client-ID", clientId)
                .post(body)
                .build()
            runCatching {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@use null
                    json.parseToJsonElement(response.body.string()) as? JsonObject
                }
            }.getOrNull()
        }

    private fun JsonObject.string(key: String): String? =
        (this[key] as? JsonElement)?.takeIf { it !is JsonObject && it !is JsonArray }?.jsonPrimitive?.content
            ?.takeIf { it != "null" }
}
