/*
 * Maps TMDB v3 JSON answers onto serializable DTOs and exposes one suspend method per endpoint.
 * Each public method builds a path and a query map, usually through query (API key plus an
 * optional language), and hands them to the private get. get runs the blocking OkHttp call on the
 * IO dispatcher and decodes a 2xx body with the lenient Json configured in the constructor. It
 * wraps the outcome in a TmdbResponse: a non-2xx answer becomes a null body with its code and
 * message, and an undecodable 2xx body becomes an IOException. The base URL comes from the
 * constructor, which defaults to the public API, or from baseUrlSetting, which reads it through
 * ServiceEndpoints.
 */
package com.sysalin.tv.data.remote.api

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** The answer of one TMDB call: the status and, when successful, the decoded body. */
class TmdbResponse<T>(private val code: Int, private val message: String, val body: T?) {
    /**
     * The same 200..299 range that get checks before decoding. For a non-nullable T, body is
     * therefore non-null exactly when this is true.
     */
    val isSuccessful: Boolean get() = code in 200..299
    fun code(): Int = code
    fun message(): String = message
    fun body(): T? = body
}

/**
 * Every field has a null default, so an answer that lacks a key still decodes, for example a show
 * without an IMDb id.
 */
@Serializable
data class TmdbExternalIds(
    val id: Int? = null,
    @SerialName("imdb_id") val imdbId: String? = null,
    @SerialName("tvdb_id") val tvdbId: Int? = null,
)

/**
 * id has no default. A find entry without an id fails decoding, and get turns that into an
 * IOException for the whole call.
 */
@Serializable
data class TmdbFindItem(val id: Int)

/**
 * Absent result arrays decode as empty lists rather than null, so callers can read movieResults or
 * tvResults without a null check.
 */
@Serializable
data class TmdbFindResponse(
    @SerialName("movie_results") val movieResults: List<TmdbFindItem> = emptyList(),
    @SerialName("tv_results") val tvResults: List<TmdbFindItem> = emptyList(),
)

/**
 * All fields are optional, so a partial episode answer decodes instead of failing the call.
 */
@Serializable
data class TmdbEpisodeResponse(
    val id: Int? = null,
    val name: String? = null,
    @SerialName("season_number") val seasonNumber: Int? = null,
    @SerialName("episode_number") val episodeNumber: Int? = null,
    val overview: String? = null,
    @SerialName("still_path") val stillPath: String? = null,
    @SerialName("air_date") val airDate: String? = null,
    val runtime: Int? = null,
)

/** A season of a show: its episodes. */
@Serializable
data class TmdbSeasonResponse(val episodes: List<TmdbEpisodeResponse>? = null)

@Serializable
data class TmdbMovieReleaseDateItem(
    val certification: String? = null,
    val type: Int? = null,
    @SerialName("release_date") val releaseDate: String? = null,
)

/**
 * One country entry keyed by its ISO 3166-1 code, holding that country's release dates and
 * certifications.
 */
@Serializable
data class TmdbMovieReleaseDateCountry(
    @SerialName("iso_3166_1") val iso31661: String? = null,
    @SerialName("release_dates") val releaseDates: List<TmdbMovieReleaseDateItem>? = null,
)

@Serializable
data class TmdbMovieReleaseDatesResponse(val results: List<TmdbMovieReleaseDateCountry>? = null)

@Serializable
data class TmdbTvContentRatingItem(
    @SerialName("iso_3166_1") val iso31661: String? = null,
    val rating: String? = null,
)

/**
 * Per-country TV ratings. The shape mirrors the movie release dates, but with a single rating
 * string per country instead of a list of dates.
 */
@Serializable
data class TmdbTvContentRatingsResponse(val results: List<TmdbTvContentRatingItem>? = null)

/**
 * file_path is relative, so callers must join it with an image base themselves. The language and
 * country codes are null when the image carries none.
 */
@Serializable
data class TmdbImage(
    @SerialName("file_path") val filePath: String? = null,
    @SerialName("iso_639_1") val iso6391: String? = null,
    @SerialName("iso_3166_1") val iso31661: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
    val width: Int? = null,
    val height: Int? = null,
)

@Serializable
data class TmdbCastDto(
    val id: Int? = null,
    val name: String? = null,
    val character: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
    val order: Int? = null,
)

@Serializable
data class TmdbCrewDto(
    val id: Int? = null,
    val name: String? = null,
    val job: String? = null,
    val department: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
)

@Serializable
data class TmdbCreditsResponse(
    val cast: List<TmdbCastDto>? = null,
    val crew: List<TmdbCrewDto>? = null,
)

/**
 * Aggregate credits list a person once with several roles. A character therefore sits in a list
 * here, not in a single string as in TmdbCastDto.
 */
@Serializable
data class TmdbAggregateRole(val character: String? = null)

/**
 * The crew counterpart of TmdbAggregateRole: one entry for each job the person held on the show.
 */
@Serializable
data class TmdbAggregateJob(val job: String? = null)

@Serializable
data class TmdbAggregateCastDto(
    val id: Int? = null,
    val name: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
    val roles: List<TmdbAggregateRole>? = null,
    val order: Int? = null,
)

@Serializable
data class TmdbAggregateCrewDto(
    val id: Int? = null,
    val name: String? = null,
    val department: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
    val jobs: List<TmdbAggregateJob>? = null,
)

@Serializable
data class TmdbAggregateCreditsResponse(
    val cast: List<TmdbAggregateCastDto>? = null,
    val crew: List<TmdbAggregateCrewDto>? = null,
)

/**
 * One alternative title with the country it is used in. It is shared by the movie and TV forms of
 * TmdbAlternativeTitlesResponse.
 */
@Serializable
data class TmdbAlternativeTitle(val title: String? = null, @SerialName("iso_3166_1") val iso31661: String? = null)

/** Movies list their alternative titles under "titles", shows under "results". */
@Serializable
data class TmdbAlternativeTitlesResponse(
    @SerialName("titles") val movieTitles: List<TmdbAlternativeTitle>? = null,
    @SerialName("results") val tvTitles: List<TmdbAlternativeTitle>? = null,
)

@Serializable
data class TmdbVideoResult(
    val key: String? = null,
    val site: String? = null,
    val type: String? = null,
    val name: String? = null,
    @SerialName("iso_639_1") val iso6391: String? = null,
    val official: Boolean? = null,
    @SerialName("published_at") val publishedAt: String? = null,
    val size: Int? = null,
)

@Serializable
data class TmdbVideosResponse(val results: List<TmdbVideoResult>? = null)

/** A company or network: its name and logo. */
@Serializable
data class TmdbCompanyDetails(
    val id: Int? = null,
    val name: String? = null,
    @SerialName("logo_path") val logoPath: String? = null,
    @SerialName("origin_country") val originCountry: String? = null,
)

/**
 * id is required, so a part without an id fails decoding of the whole collection answer.
 */
@Serializable
data class TmdbCollectionPart(
    val id: Int,
    val title: String? = null,
    @SerialName("original_title") val originalTitle: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    val overview: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
)

@Serializable
data class TmdbCollectionResponse(
    val id: Int? = null,
    val name: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    val parts: List<TmdbCollectionPart>? = null,
)

/**
 * page and totalPages let a caller step through getListDetails until page reaches totalPages.
 */
@Serializable
data class TmdbListResponse(
    val id: Int? = null,
    val name: String? = null,
    val page: Int? = null,
    @SerialName("total_pages") val totalPages: Int? = null,
    /** The list's titles (movies and shows, told apart by media_type). */
    val items: List<TmdbPersonCreditDto>? = null,
)

/**
 * id is the only required field. Every other detail may be missing and decodes to null.
 */
@Serializable
data class TmdbPersonResponse(
    val id: Int,
    val name: String? = null,
    @SerialName("original_name") val originalName: String? = null,
    val biography: String? = null,
    val birthday: String? = null,
    val deathday: String? = null,
    @SerialName("place_of_birth") val placeOfBirth: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
    @SerialName("known_for_department") val knownForDepartment: String? = null,
)

/** One credit of a person: a movie or show (media_type "movie" or "tv") with the role played in it. */
@Serializable
data class TmdbPersonCreditDto(
    val id: Int,
    @SerialName("media_type") val mediaType: String? = null,
    val title: String? = null,
    val name: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    val overview: String? = null,
    val character: String? = null,
    val job: String? = null,
    val department: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("first_air_date") val firstAirDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
    val popularity: Double? = null,
)

/** A person's combined (movie and TV) credits. */
@Serializable
data class TmdbPersonCreditsResponse(
    val cast: List<TmdbPersonCreditDto>? = null,
    val crew: List<TmdbPersonCreditDto>? = null,
)

/** One page of a /search answer (companies or collections matching a name). */
@Serializable
data class TmdbSearchResults<T>(
    val page: Int? = null,
    val results: List<T>? = null,
)

/** One page of /discover results (the entries have the fields of a person credit). */
@Serializable
data class TmdbDiscoverResponse(
    val page: Int? = null,
    @SerialName("total_pages") val totalPages: Int? = null,
    val results: List<TmdbPersonCreditDto>? = null,
)

/** TMDB API v3 over HTTP, below [baseUrl] (the TMDB base URL setting). */
class TmdbApi @JvmOverloads constructor(
    private val baseUrl: String = DEFAULT_BASE_URL,
    private val client: OkHttpClient = OkHttpClient(),
    private val json: Json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true },
) {
    suspend fun getMovieExternalIds(movieId: Int, apiKey: String): TmdbResponse<TmdbExternalIds> =
        get("movie/$movieId/external_ids", mapOf("api_key" to apiKey), TmdbExternalIds.serializer())

    suspend fun getTvExternalIds(tvId: Int, apiKey: String): TmdbResponse<TmdbExternalIds> =
        get("tv/$tvId/external_ids", mapOf("api_key" to apiKey), TmdbExternalIds.serializer())

    // Without externalSource the id is looked up as an IMDb id. Both matching movies and matching
    // shows come back in one TmdbFindResponse.
    suspend fun findByExternalId(externalId: String, apiKey: String, externalSource: String = "imdb_id"): TmdbResponse<TmdbFindResponse> =
        get("find/$externalId", mapOf("api_key" to apiKey, "external_source" to externalSource), TmdbFindResponse.serializer())

    // This map is built inline rather than by query. A blank, non-null language is therefore still
    // sent here, while query drops it.
    suspend fun getEpisodeDetails(tvId: Int, season: Int, episode: Int, apiKey: String, language: String?): TmdbResponse<TmdbEpisodeResponse> =
        get(
            "tv/$tvId/season/$season/episode/$episode",
            listOfNotNull("api_key" to apiKey, language?.let { "language" to it }).toMap(),
            TmdbEpisodeResponse.serializer()
        )

    suspend fun getTvSeasonDetails(tvId: Int, season: Int, apiKey: String, language: String?): TmdbResponse<TmdbSeasonResponse> =
        get("tv/$tvId/season/$season", query(apiKey, language), TmdbSeasonResponse.serializer())

    // The movie and TV details share the same response type, which is declared outside this file.
    suspend fun getMovieDetails(movieId: Int, apiKey: String, language: String?): TmdbResponse<app.tmdb.TmdbMetaResponse> =
        get("movie/$movieId", query(apiKey, language), app.tmdb.TmdbMetaResponse.serializer())

    suspend fun getTvDetails(tvId: Int, apiKey: String, language: String?): TmdbResponse<app.tmdb.TmdbMetaResponse> =
        get("tv/$tvId", query(apiKey, language), app.tmdb.TmdbMetaResponse.serializer())

    suspend fun getMovieCredits(movieId: Int, apiKey: String, language: String?): TmdbResponse<TmdbCreditsResponse> =
        get("movie/$movieId/credits", query(apiKey, language), TmdbCreditsResponse.serializer())

    suspend fun getTvAggregateCredits(tvId: Int, apiKey: String, language: String?): TmdbResponse<TmdbAggregateCreditsResponse> =
        get("tv/$tvId/aggregate_credits", query(apiKey, language), TmdbAggregateCreditsResponse.serializer())

    /** Images in [language]'s language, in English and without text ("null"). */
    suspend fun getMovieImages(movieId: Int, apiKey: String, language: String?): TmdbResponse<app.tmdb.TmdbImagesResponse> =
        get("movie/$movieId/images", imageQuery(apiKey, language), app.tmdb.TmdbImagesResponse.serializer())

    suspend fun getTvImages(tvId: Int, apiKey: String, language: String?): TmdbResponse<app.tmdb.TmdbImagesResponse> =
        get("tv/$tvId/images", imageQuery(apiKey, language), app.tmdb.TmdbImagesResponse.serializer())

    // Passing null to query sends only api_key, so these answers are not language-filtered.
    suspend fun getMovieReleaseDates(movieId: Int, apiKey: String): TmdbResponse<TmdbMovieReleaseDatesResponse> =
        get("movie/$movieId/release_dates", query(apiKey, null), TmdbMovieReleaseDatesResponse.serializer())

    suspend fun getTvContentRatings(tvId: Int, apiKey: String): TmdbResponse<TmdbTvContentRatingsResponse> =
        get("tv/$tvId/content_ratings", query(apiKey, null), TmdbTvContentRatingsResponse.serializer())

    suspend fun getMovieAlternativeTitles(movieId: Int, apiKey: String): TmdbResponse<TmdbAlternativeTitlesResponse> =
        get("movie/$movieId/alternative_titles", query(apiKey, null), TmdbAlternativeTitlesResponse.serializer())

    suspend fun getTvAlternativeTitles(tvId: Int, apiKey: String): TmdbResponse<TmdbAlternativeTitlesResponse> =
        get("tv/$tvId/alternative_titles", query(apiKey, null), TmdbAlternativeTitlesResponse.serializer())

    suspend fun getMovieVideos(movieId: Int, apiKey: String, language: String?): TmdbResponse<TmdbVideosResponse> =
        get("movie/$movieId/videos", query(apiKey, language), TmdbVideosResponse.serializer())

    suspend fun getTvVideos(tvId: Int, apiKey: String, language: String?): TmdbResponse<TmdbVideosResponse> =
        get("tv/$tvId/videos", query(apiKey, language), TmdbVideosResponse.serializer())

    // Companies and networks decode into the same TmdbCompanyDetails shape.
    suspend fun getCompanyDetails(companyId: Int, apiKey: String): TmdbResponse<TmdbCompanyDetails> =
        get("company/$companyId", query(apiKey, null), TmdbCompanyDetails.serializer())

    suspend fun getNetworkDetails(networkId: Int, apiKey: String): TmdbResponse<TmdbCompanyDetails> =
        get("network/$networkId", query(apiKey, null), TmdbCompanyDetails.serializer())

    suspend fun getCollectionDetails(collectionId: Int, apiKey: String, language: String?): TmdbResponse<TmdbCollectionResponse> =
        get("collection/$collectionId", query(apiKey, language), TmdbCollectionResponse.serializer())

    // page is added after query's entries. With the default of 1 the request carries api_key, an
    // optional language and page=1.
    suspend fun getListDetails(listId: Int, apiKey: String, language: String?, page: Int = 1): TmdbResponse<TmdbListResponse> =
        get("list/$listId", query(apiKey, language) + ("page" to page.toString()), TmdbListResponse.serializer())

    suspend fun getPersonDetails(personId: Int, apiKey: String, language: String?): TmdbResponse<TmdbPersonResponse> =
        get("person/$personId", query(apiKey, language), TmdbPersonResponse.serializer())

    suspend fun getPersonCombinedCredits(personId: Int, apiKey: String, language: String?): TmdbResponse<TmdbPersonCreditsResponse> =
        get("person/$personId/combined_credits", query(apiKey, language), TmdbPersonCreditsResponse.serializer())

    /** Companies whose name matches [query] (the collection editor's company search), first page. */
    suspend fun searchCompanies(apiKey: String, query: String): TmdbResponse<TmdbSearchResults<TmdbCompanyDetails>> =
        get("search/company", query(apiKey, null) + ("query" to query), TmdbSearchResults.serializer(TmdbCompanyDetails.serializer()))

    /** Movie collections whose name matches [query] (the collection editor's collection search), first page. */
    suspend fun searchCollections(apiKey: String, query: String, language: String? = null): TmdbResponse<TmdbSearchResults<TmdbCollectionResponse>> =
        get("search/collection", query(apiKey, language) + ("query" to query), TmdbSearchResults.serializer(TmdbCollectionResponse.serializer()))

    /** Titles of [mediaType] ("movie", "tv") matching [filters] (e.g. with_companies, sort_by), one page. */
    suspend fun discover(mediaType: String, apiKey: String, language: String?, filters: Map<String, String>, page: Int): TmdbResponse<TmdbDiscoverResponse> =
        get("discover/$mediaType", query(apiKey, language) + filters + ("page" to page.toString()), TmdbDiscoverResponse.serializer())

    /** TMDB's recommendations for title [id] of [mediaType] ("movie", "tv"), first page. */
    suspend fun getRecommendations(mediaType: String, id: Int, apiKey: String, language: String?): TmdbResponse<TmdbDiscoverResponse> =
        get("$mediaType/$id/recommendations", query(apiKey, language), TmdbDiscoverResponse.serializer())

    // A null or blank language is left out. For example, ("k", "") gives {api_key=k}, and ("k",
    // "de-DE") gives {api_key=k, language=de-DE}. Callers that add to this map with + overwrite
    // matching keys, because the right side wins.
    private fun query(apiKey: String, language: String?): Map<String, String> =
        listOfNotNull("api_key" to apiKey, language?.takeIf { it.isNotBlank() }?.let { "language" to it }).toMap()

    // The language parameter itself is not sent here. Only include_image_language is, so images in
    // every listed language come back together.
    private fun imageQuery(apiKey: String, language: String?): Map<String, String> {
        // Only the part before the first hyphen is kept, because image languages are plain ISO
        // 639-1 codes. For example, "pt-BR" becomes "pt". A value starting with "-" yields "" and
        // is then dropped as blank.
        val lang = language?.substringBefore('-')?.takeIf { it.isNotBlank() }
        // distinct removes the repeat when the language is already English. For example, "pt"
        // gives "pt,en,null", while "en-US" and null both give "en,null". The literal "null" asks
        // for images without text.
        return mapOf("api_key" to apiKey, "include_image_language" to listOfNotNull(lang, "en", "null").distinct().joinToString(","))
    }

    // Runs on the IO dispatcher because execute blocks the calling thread until the answer
    // arrives.
    private suspend fun <T> get(path: String, query: Map<String, String>, strategy: DeserializationStrategy<T>): TmdbResponse<T> =
        withContext(Dispatchers.IO) {
            // Built before the call, so an unparsable base URL fails here with toHttpUrl's
            // IllegalArgumentException rather than a TMDB answer.
            val url = url(path, query)
            // use closes the response on every path, including the early return for a failed
            // status and the thrown decoding error.
            client.newCall(Request.Builder().url(url).header("Accept", "application/json").build()).execute().use { response ->
                if (!response.isSuccessful) return@use TmdbResponse(response.code, response.message, null)
                // The body is read only after the status check, so error pages are never decoded.
                val text = response.body.string()
                val body = try {
                    // Decodes with the strategy chosen by the public method, using the
                    // constructor's lenient Json that ignores unknown keys.
                    json.decodeFromString(strategy, text)
                } catch (e: Exception) {
                    // A decoding failure becomes an IOException, so callers can catch network
                    // errors and malformed answers the same way. The message names only the path,
                    // which keeps the api_key query value out of it.
                    throw IOException("Malformed TMDB answer for $path", e)
                }
                // The code and message are kept even on success, so callers can log them the same
                // way as failures.
                TmdbResponse(response.code, response.message, body)
            }
        }

    private fun url(path: String, query: Map<String, String>): HttpUrl {
        val builder = (baseUrl.trimEnd('/') + "/" + path).toHttpUrl().newBuilder()
        // addQueryParameter percent-encodes each key and value, so free-text values such as search
        // queries need no encoding by the caller.
        query.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        return builder.build()
    }

    companion object {
        /**
         * Used both as the constructor default and as the fallback when the stored setting is
         * unset or blank.
         */
        const val DEFAULT_BASE_URL = "https://api.themoviedb.org/3"
        /**
         * The key of the TMDB base URL in the "service_endpoints" preferences that
         * ServiceEndpoints reads.
         */
        const val KEY_BASE_URL = "tmdb_base_url"

        /** The TMDB base URL setting; blank or unset means the public TMDB API. */
        @JvmStatic
        fun baseUrlSetting(context: Context): String = ServiceEndpoints.baseUrl(context, KEY_BASE_URL, DEFAULT_BASE_URL)
    }
}
