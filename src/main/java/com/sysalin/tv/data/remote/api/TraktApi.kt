package com.sysalin.tv.data.remote.api

import android.content.Context
import app.api.ApiResponse
import com.sysalin.tv.data.remote.dto.trakt.TraktCommentDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListEntryDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemsMutationRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktPlaybackItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktUserSettingsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The answer of one Trakt call: the status and, when successful, the decoded body. */
class TraktResponse<T> @JvmOverloads constructor(private val code: Int, val body: T?, val pageCount: Int? = null) {
    val isSuccessful: Boolean get() = code in 200..299
    fun code(): Int = code
    fun body(): T? = body
}

/** Trakt API v2 over HTTP below [baseUrl] (the Trakt base URL setting), as app [clientId]. */
class TraktApi @JvmOverloads constructor(
    private val baseUrl: String,
    val clientId: String,
    private val client: OkHttpClient = OkHttpClient(),
    private val json: Json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true },
) {
    suspend fun getDeviceCode(): TraktResponse<TraktDeviceCodeDto> =
        post("oauth/device/code", buildJsonObject { put("client_id", clientId) }.toString(), TraktDeviceCodeDto.serializer())

    /** 200 with tokens once approved; 400 while pending, 404 bad code, 409 used, 410 expired, 418 denied, 429 too fast. */
    suspend fun pollDeviceToken(deviceCode: String, clientSecret: String): TraktResponse<TraktTokenResponseDto> =
        post(
            "oauth/device/token",
            buildJsonObject { put("code", deviceCode); put("client_id", clientId); put("client_secret", clientSecret) }.toString(),
            TraktTokenResponseDto.serializer()
        )

    suspend fun revokeToken(accessToken: String, clientSecret: String): TraktResponse<Unit> =
        post(
            "oauth/revoke",
            buildJsonObject { put("token", accessToken); put("client_id", clientId); put("client_secret", clientSecret) }.toString(),
            null
        )

    suspend fun getUserSettings(accessToken: String): TraktResponse<TraktUserSettingsDto> =
        call(Request.Builder().url(url("users/settings")).get().header("Authorization", "Bearer $accessToken"), TraktUserSettingsDto.serializer())

    /** One page of the user's watched history, newest first. */
    suspend fun getHistory(accessToken: String, page: Int, limit: Int): TraktResponse<List<TraktUserEpisodeHistoryItemDto>> =
        call(
            Request.Builder().url(url("sync/history?page=$page&limit=$limit")).get().header("Authorization", "Bearer $accessToken"),
            ListSerializer(TraktUserEpisodeHistoryItemDto.serializer())
        )

    /** The user's paused playbacks. */
    suspend fun getPlayback(accessToken: String): TraktResponse<List<TraktPlaybackItemDto>> =
        call(Request.Builder().url(url("sync/playback")).get().header("Authorization", "Bearer $accessToken"), ListSerializer(TraktPlaybackItemDto.serializer()))

    /**
     * A scrobble [action] ("start", "pause" or "stop") for the item in [body] (movie, or show and
     * episode, with their ids) at [progress] percent. 201 answers the recorded action ("start",
     * "pause", or "scrobble" when a stop counted as watched); 409 when the item was just scrobbled.
     */
    suspend fun scrobble(accessToken: String, action: String, body: JsonObject, progress: Double): TraktResponse<JsonObject> =
        call(
            Request.Builder().url(url("scrobble/$action"))
                .post(JsonObject(body + ("progress" to JsonPrimitive(progress))).toString().toRequestBody("application/json".toMediaType()))
                .header("Authorization", "Bearer $accessToken"),
            JsonObject.serializer()
        )

    /** Titles related to the movie [modelName] (IMDb id, Trakt number or slug); 404 when Trakt has no such movie. */
    suspend fun getRelatedMovies(modelName: String): TraktResponse<List<TraktMovieDto>> =
        call(Request.Builder().url(url("movies/$modelName/related")).get(), ListSerializer(TraktMovieDto.serializer()))

    /** Titles related to the show [modelName]. */
    suspend fun getRelatedShows(modelName: String): TraktResponse<List<TraktShowDto>> =
        call(Request.Builder().url(url("shows/$modelName/related")).get(), ListSerializer(TraktShowDto.serializer()))

    /** [getRelatedMovies] with Trakt's [extended] info level and at most [limit] titles. */
    suspend fun getMovieRelated(id: String, extended: String, limit: Int): TraktResponse<List<TraktMovieDto>> =
        call(Request.Builder().url(url("movies/$id/related?extended=$extended&limit=$limit")).get(), ListSerializer(TraktMovieDto.serializer()))

    /** [getRelatedShows] with Trakt's [extended] info level and at most [limit] titles. */
    suspend fun getShowRelated(id: String, extended: String, limit: Int): TraktResponse<List<TraktShowDto>> =
        call(Request.Builder().url(url("shows/$id/related?extended=$extended&limit=$limit")).get(), ListSerializer(TraktShowDto.serializer()))

    /** The items whose [idType] id ("tmdb", "imdb" ...) is [idValue], of [type] ("movie" or "show"). */
    suspend fun searchByIdType(idType: String, idValue: String, type: String, page: Int): TraktResponse<List<TraktSearchResultDto>> =
        call(Request.Builder().url(url("search/$idType/$idValue?type=$type&page=$page")).get(), ListSerializer(TraktSearchResultDto.serializer()))

    /** A movie's comments ([id]: Trakt id, slug or IMDb id) sorted by [sort] ("likes", "newest" ...), [limit] a page. */
    suspend fun getMovieComments(token: String?, id: String, sort: String, page: Int, limit: Int): TraktResponse<List<TraktCommentDto>> =
        comments(token, "movies/$id/comments/$sort", page, limit)

    suspend fun getShowComments(token: String?, id: String, sort: String, page: Int, limit: Int): TraktResponse<List<TraktCommentDto>> =
        comments(token, "shows/$id/comments/$sort", page, limit)

    suspend fun getEpisodeComments(token: String?, id: String, season: Int, episode: Int, sort: String, page: Int, limit: Int): TraktResponse<List<TraktCommentDto>> =
        comments(token, "shows/$id/seasons/$season/episodes/$episode/comments/$sort", page, limit)

    /** The titles with the [idType] id [idValue] ("tmdb", "603"), of [type] ("movie" or "show"). */
    suspend fun searchById(token: String?, idType: String, idValue: String, type: String): TraktResponse<List<TraktSearchResultDto>> =
        call(authorized(Request.Builder().url(url("search/$idType/$idValue?type=$type")).get(), token), ListSerializer(TraktSearchResultDto.serializer()))

    /**
     * The movies or shows ([type] "movie" or "show", null for both) of a list: [username]'s list
     * [listId] (its slug or id; "me" is the signed-in user), or the list with that numeric id when
     * [username] is null.
     */
    suspend fun getListItems(token: String?, username: String?, listId: String, type: String?): TraktResponse<List<TraktListItemDto>> {
        val path = (if (username != null) "users/$username/lists/$listId/items" else "lists/$listId/items") + (type?.let { "/$it" } ?: "")
        return call(authorized(Request.Builder().url(url(path)).get(), token), ListSerializer(TraktListItemDto.serializer()))
    }

    /** Adds the titles of [request] to [username]'s list [listId] ("me": the signed-in user; "watchlist" is the watchlist). */
    suspend fun addUserListItems(token: String?, username: String, listId: String, request: TraktListItemsMutationRequestDto): TraktResponse<Unit> =
        listItemsChange(token, "users/$username/lists/$listId/items", request)

    /** Takes the titles of [request] off [username]'s list [listId]. */
    suspend fun removeUserListItems(token: String?, username: String, listId: String, request: TraktListItemsMutationRequestDto): TraktResponse<Unit> =
        listItemsChange(token, "users/$username/lists/$listId/items/remove", request)

    private suspend fun listItemsChange(token: String?, path: String, request: TraktListItemsMutationRequestDto): TraktResponse<Unit> =
        call(
            authorized(Request.Builder().url(url(path)), token)
                .post(json.encodeToString(TraktListItemsMutationRequestDto.serializer(), request).toRequestBody("application/json".toMediaType())),
            null
        )

    /**
     * One page of a user's watchlist, as CatalogLookup.fetchWatchlist names the parts: [status] the user ("me": the
     * signed-in one), [sort] the kind ("movies", "shows"), [order] Trakt's order ("rank"); the call goes with the
     * access token [username].
     */
    suspend fun getUserWatchlist(username: String?, status: String, sort: String, order: String, page: Int): TraktResponse<List<TraktListItemDto>> =
        call(authorized(Request.Builder().url(url("users/$status/watchlist/$sort/$order?page=$page")).get(), username), ListSerializer(TraktListItemDto.serializer()))

    /** One page of the signed-in user's watchlist shows. */
    suspend fun getWatchlistShows(token: String?, page: Int): ApiResponse =
        send(authorized(Request.Builder().url(url("users/me/watchlist/shows?page=$page")), token))

    /** Deletes the signed-in user's list [listId]. */
    suspend fun deleteList(token: String?, listId: String): ApiResponse =
        send(authorized(Request.Builder().url(url("users/me/lists/$listId")).delete(), token))

    /** Orders the signed-in user's lists as [ids] (Trakt's "rank"). */
    suspend fun reorderLists(token: String?, ids: List<String>): ApiResponse = send(
        authorized(Request.Builder().url(url("users/me/lists/reorder")), token)
            .post(buildJsonObject { put("rank", JsonArray(ids.map(::JsonPrimitive))) }.toString().toRequestBody("application/json".toMediaType()))
    )

    private suspend fun send(builder: Request.Builder): ApiResponse = withContext(Dispatchers.IO) {
        client.newCall(builder.header("trakt-api-version", "2").header("trakt-api-key", clientId).build()).execute().use { ApiResponse(it) }
    }

    /** One page of the public lists Trakt shows as [kind] ("trending" or "popular"). */
    suspend fun getLists(kind: String, page: Int, limit: Int): TraktResponse<List<TraktListEntryDto>> =
        call(Request.Builder().url(url("lists/$kind?page=$page&limit=$limit")).get(), ListSerializer(TraktListEntryDto.serializer()))

    /** One page of Trakt's list search for [query] (entries of type "list"). */
    suspend fun searchLists(query: String, page: Int): TraktResponse<List<TraktListEntryDto>> =
        call(Request.Builder().url(url("search/list?query=${java.net.URLEncoder.encode(query, "UTF-8")}&page=$page")).get(), ListSerializer(TraktListEntryDto.serializer()))

    /** The signed-in user's own lists, in their order. */
    suspend fun getUserLists(token: String?): TraktResponse<List<TraktListDto>> =
        call(authorized(Request.Builder().url(url("users/me/lists")).get(), token), ListSerializer(TraktListDto.serializer()))

    /** Creates a list of the signed-in user ([listId] null), or sets the name, description and privacy of the list [listId]. */
    suspend fun saveList(token: String?, listId: String?, name: String, description: String?, privacy: String): TraktResponse<TraktListDto> {
        val body = buildJsonObject { put("name", name); put("description", description); put("privacy", privacy) }.toString()
            .toRequestBody("application/json".toMediaType())
        val builder = Request.Builder().url(url("users/me/lists" + (listId?.let { "/$it" } ?: "")))
        return call(authorized(if (listId == null) builder.post(body) else builder.put(body), token), TraktListDto.serializer())
    }

    /** One page of comments, with Trakt's page count (X-Pagination-Page-Count). */
    private suspend fun comments(token: String?, path: String, page: Int, limit: Int): TraktResponse<List<TraktCommentDto>> =
        withContext(Dispatchers.IO) {
            val request = authorized(Request.Builder().url(url("$path?page=$page&limit=$limit")).get(), token)
                .header("trakt-api-version", "2").header("trakt-api-key", clientId).build()
            client.newCall(request).execute().use { response ->
                val text = response.body.string()
                val decoded = if (response.isSuccessful && text.isNotBlank()) json.decodeFromString(ListSerializer(TraktCommentDto.serializer()), text) else null
                TraktResponse(response.code, decoded, response.header("X-Pagination-Page-Count")?.toIntOrNull())
            }
        }

    private fun authorized(builder: Request.Builder, token: String?): Request.Builder =
        if (token.isNullOrBlank()) builder else builder.header("Authorization", "Bearer $token")

    private fun url(path: String) = baseUrl.trimEnd('/') + "/" + path

    private suspend fun <T> post(path: String, body: String, strategy: DeserializationStrategy<T>?): TraktResponse<T> =
        call(Request.Builder().url(url(path)).post(body.toRequestBody("application/json".toMediaType())), strategy)

    private suspend fun <T> call(builder: Request.Builder, strategy: DeserializationStrategy<T>?): TraktResponse<T> =
        withContext(Dispatchers.IO) {
            val request = builder.header("trakt-api-version", "2").header("trakt-api-key", clientId).build()
            client.newCall(request).execute().use { response ->
                val text = response.body.string()
                val decoded = if (response.isSuccessful && strategy != null && text.isNotBlank()) json.decodeFromString(strategy, text) else null
                TraktResponse(response.code, decoded)
            }
        }

    companion object {
        const val DEFAULT_BASE_URL = "https://api.trakt.tv"
        const val KEY_BASE_URL = "trakt_base_url"
        const val KEY_CLIENT_ID = "trakt_client_id"
        const val KEY_CLIENT_SECRET = "trakt_client_secret"

        /** The Trakt base URL setting; unset means the public Trakt API. */
        @JvmStatic
        fun baseUrlSetting(context: Context): String = ServiceEndpoints.baseUrl(context, KEY_BASE_URL, DEFAULT_BASE_URL)

        /** The app's Trakt client id and secret (settings); blank when not set up. */
        @JvmStatic
        fun clientIdSetting(context: Context): String = ServiceEndpoints.value(context, KEY_CLIENT_ID, "")

        @JvmStatic
        fun clientSecretSetting(context: Context): String = ServiceEndpoints.value(context, KEY_CLIENT_SECRET, "")
    }
}
