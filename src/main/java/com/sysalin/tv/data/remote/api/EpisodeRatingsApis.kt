package com.sysalin.tv.data.remote.api

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** The HTTP status of a ratings call. */
class RatingsHttpStatus(private val code: Int, val message: String) {
    val isSuccessful: Boolean get() = code in 200..299
    fun code(): Int = code
}

/** A ratings call: its status ([raw]) and, when successful, the decoded [body]. */
class RatingsResponse<T>(val raw: RatingsHttpStatus, val body: T?)

@Serializable
data class SeriesGraphEpisodeRatingDto(
    @SerialName("season_number") val seasonNumber: Int? = null,
    @SerialName("episode_number") val episodeNumber: Int? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
)

/** One season's episode ratings. */
@Serializable
data class SeriesGraphSeasonRatingsDto(
    @SerialName("season_number") val seasonNumber: Int? = null,
    val episodes: List<SeriesGraphEpisodeRatingDto>? = null,
)

private val ratingsJson = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }

/** GET [baseUrl]/[path] as a list of season ratings; a blank base URL means the service is not set up. */
private suspend fun fetchSeasonRatings(client: OkHttpClient, baseUrl: String, path: String): RatingsResponse<List<SeriesGraphSeasonRatingsDto>> =
    withContext(Dispatchers.IO) {
        if (baseUrl.isBlank()) throw IOException("No base URL set for $path")
        val url = (baseUrl.trimEnd('/') + "/" + path).toHttpUrl()
        client.newCall(Request.Builder().url(url).header("Accept", "application/json").build()).execute().use { response ->
            val status = RatingsHttpStatus(response.code, response.message)
            if (!response.isSuccessful) return@use RatingsResponse(status, null)
            RatingsResponse(status, ratingsJson.decodeFromString(ListSerializer(SeriesGraphSeasonRatingsDto.serializer()), response.body.string()))
        }
    }

/** Episode ratings by IMDb id, per season. */
class ImdbTapframeApi @JvmOverloads constructor(
    private val baseUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    suspend fun getSeasonRatings(imdbId: String): RatingsResponse<List<SeriesGraphSeasonRatingsDto>> =
        fetchSeasonRatings(client, baseUrl, "ratings/$imdbId/seasons")

    companion object {
        const val KEY_BASE_URL = "imdb_ratings_base_url"

        /** The IMDb ratings base URL setting; unset means the service is not set up. */
        @JvmStatic
        fun baseUrlSetting(context: Context): String = ServiceEndpoints.baseUrl(context, KEY_BASE_URL, "")
    }
}

/** Episode ratings by TMDB id, per season; the fallback source. */
class SeriesGraphApi @JvmOverloads constructor(
    private val baseUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    suspend fun getSeasonRatings(tmdbId: Int): RatingsResponse<List<SeriesGraphSeasonRatingsDto>> =
        fetchSeasonRatings(client, baseUrl, "tv/$tmdbId/season-ratings")

    companion object {
        const val KEY_BASE_URL = "seriesgraph_base_url"

        /** The series graph base URL setting; unset means the service is not set up. */
        @JvmStatic
        fun baseUrlSetting(context: Context): String = ServiceEndpoints.baseUrl(context, KEY_BASE_URL, "")
    }
}
