package com.sysalin.tv.data.remote.api

import android.content.Context
import ixrivo.ErrorEnvelope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Serializable
data class IxrivoPinDto(
    @SerialName("pin_id") val pinId: String,
    val pin: String,
    @SerialName("verification_url") val verificationUrl: String,
    @SerialName("expires_in") val expiresIn: Int,
    val interval: Int = 5,
)

@Serializable
data class IxrivoTokenDto(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("expires_in") val expiresIn: Long = 0L,
)

@Serializable
data class IxrivoUserDto(val id: Long? = null, val username: String? = null)

/** The answer of one Ixrivo call: the status, the body when successful, the error envelope otherwise. */
class IxrivoResponse<T>(val statusCode: Int, val body: T?, val error: ErrorEnvelope?) {
    val isSuccessful: Boolean get() = statusCode in 200..299
}

/** One watch in the account's Ixrivo history: a movie, or an episode of the show [id]. */
@Serializable
data class IxrivoHistoryEntryDto(
    val id: Long,
    val type: String,
    val title: String? = null,
    @SerialName("imdb_id") val imdbId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    @SerialName("watched_at") val watchedAt: Long = 0L,
)

/** A page of the history after a watermark; [watermark] is where the next page starts. */
@Serializable
data class IxrivoHistoryPageDto(
    val items: List<IxrivoHistoryEntryDto> = emptyList(),
    val watermark: String? = null,
    @SerialName("has_more") val hasMore: Boolean = false,
)

/**
 * What the server made of a scrobble: [action] is "start", "pause", or "scrobble" when a stop
 * counted as a watch (the watch is then in the history as [id]).
 */
@Serializable
data class IxrivoScrobbleDto(
    val id: Long = 0L,
    val action: String,
    val progress: Double = 0.0,
    @SerialName("media_id") val mediaId: Long? = null,
    val type: String? = null,
    val title: String? = null,
    @SerialName("imdb_id") val imdbId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    @SerialName("watched_at") val watchedAt: Long = 0L,
)

/** The Ixrivo API below [baseUrl] (the Ixrivo base URL setting), as app [clientId]. */
class IxrivoApi @JvmOverloads constructor(
    private val baseUrl: String,
    val clientId: String,
    private val client: OkHttpClient = OkHttpClient(),
    private val json: Json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true },
) {
    suspend fun requestPin(): IxrivoResponse<IxrivoPinDto> =
        post("oauth/pin", buildJsonObject { put("client_id", clientId) }.toString(), IxrivoPinDto.serializer())

    /** 200 with tokens once approved; 202 while waiting, 403 denied, 404 unknown, 410 expired. */
    suspend fun exchangePin(pinId: String): IxrivoResponse<IxrivoTokenDto> =
        post("oauth/pin/token", buildJsonObject { put("pin_id", pinId); put("client_id", clientId) }.toString(), IxrivoTokenDto.serializer())

    suspend fun getMe(accessToken: String): IxrivoResponse<IxrivoUserDto> =
        call(Request.Builder().url(url("users/me")).get().header("Authorization", "Bearer $accessToken"), IxrivoUserDto.serializer())

    /** The history events after [since] (all of them when null), at most [limit] a page. */
    suspend fun getHistory(accessToken: String, since: String?, limit: Int): IxrivoResponse<IxrivoHistoryPageDto> {
        val query = "sync/history?limit=$limit" + (since?.let { "&since=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: "")
        return call(Request.Builder().url(url(query)).get().header("Authorization", "Bearer $accessToken"), IxrivoHistoryPageDto.serializer())
    }

    /** Sends a scrobble [action] ("start", "pause" or "stop") with the item and progress in [body]. */
    suspend fun scrobble(accessToken: String, action: String, body: String): IxrivoResponse<IxrivoScrobbleDto> =
        call(
            Request.Builder().url(url("scrobble/$action")).post(body.toRequestBody("application/json".toMediaType()))
                .header("Authorization", "Bearer $accessToken"),
            IxrivoScrobbleDto.serializer(),
        )

    /** The ids other services give the title known to [source] ("kitsu", "mal" ...) as [id]. */
    suspend fun relatedIds(source: String, id: String): IxrivoResponse<ixrivo.IxrivoRelatedIdsDto> =
        call(Request.Builder().url(url("ids/$source/$id")).get(), ixrivo.IxrivoRelatedIdsDto.serializer())

    private fun url(path: String) = baseUrl.trimEnd('/') + "/" + path

    private suspend fun <T> post(path: String, body: String, strategy: DeserializationStrategy<T>): IxrivoResponse<T> =
        call(Request.Builder().url(url(path)).post(body.toRequestBody("application/json".toMediaType())), strategy)

    private suspend fun <T> call(builder: Request.Builder, strategy: DeserializationStrategy<T>): IxrivoResponse<T> =
        withContext(Dispatchers.IO) {
            client.newCall(builder.header("X-Client-Id", clientId).build()).execute().use { response ->
                val text = response.body.string()
                if (response.code == 200) {
                    IxrivoResponse(response.code, json.decodeFromString(strategy, text), null)
                } else {
                    IxrivoResponse(response.code, null, runCatching { json.decodeFromString(ErrorEnvelope.serializer(), text) }.getOrNull())
                }
            }
        }

    companion object {
        const val KEY_BASE_URL = "ixrivo_base_url"
        const val KEY_CLIENT_ID = "ixrivo_client_id"

        /** The Ixrivo base URL setting; unset means the service is not set up. */
        @JvmStatic
        fun baseUrlSetting(context: Context): String = ServiceEndpoints.value(context, KEY_BASE_URL, "")

        @JvmStatic
        fun clientIdSetting(context: Context): String = ServiceEndpoints.value(context, KEY_CLIENT_ID, "")
    }
}
