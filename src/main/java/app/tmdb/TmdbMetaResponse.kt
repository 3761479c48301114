/*
 * Serializable models of TMDB's movie and show details and image lists, decoded with
 * kotlinx.serialization. Every field defaults to null, so JSON that lacks any key still decodes.
 * The nested genre, company, country and collection types are reached through TmdbMetaResponse's
 * lists and belongsToCollection. SerialName maps TMDB's snake_case keys to camelCase properties.
 */
package app.tmdb

import com.sysalin.tv.data.remote.api.TmdbImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One genre of a title, with its TMDB id and display name.
 */
@Serializable
data class TmdbGenre(val id: Int? = null, val name: String? = null)

/**
 * Used for production companies and, on shows, for networks.
 */
@Serializable
data class TmdbCompany(
    val id: Int? = null,
    val name: String? = null,
    @SerialName("logo_path") val logoPath: String? = null,
)

/**
 * iso31661 holds the country code read from the "iso_3166_1" key.
 */
@Serializable
data class TmdbCountry(@SerialName("iso_3166_1") val iso31661: String? = null, val name: String? = null)

/**
 * Only a reference to the collection. fetchCollectionMeta needs a non-null id to request the
 * collection and yields null without one.
 */
@Serializable
data class TmdbCollectionRef(val id: Int? = null, val name: String? = null)

/** The details of a TMDB movie or show; movies fill title/releaseDate/runtime, shows name/firstAirDate/episodeRunTime. */
@Serializable
data class TmdbMetaResponse(
    val id: Int? = null,
    val title: String? = null,
    val name: String? = null,
    @SerialName("original_title") val originalTitle: String? = null,
    @SerialName("original_name") val originalName: String? = null,
    val overview: String? = null,
    val genres: List<TmdbGenre>? = null,
    val runtime: Int? = null,
    @SerialName("episode_run_time") val episodeRunTime: List<Int>? = null,
    val status: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("first_air_date") val firstAirDate: String? = null,
    @SerialName("last_air_date") val lastAirDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
    @SerialName("origin_country") val originCountry: List<String>? = null,
    @SerialName("production_countries") val productionCountries: List<TmdbCountry>? = null,
    @SerialName("original_language") val originalLanguage: String? = null,
    @SerialName("belongs_to_collection") val belongsToCollection: TmdbCollectionRef? = null,
    @SerialName("production_companies") val productionCompanies: List<TmdbCompany>? = null,
    val networks: List<TmdbCompany>? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
)

/** The images of a TMDB movie or show. */
@Serializable
data class TmdbImagesResponse(
    val backdrops: List<TmdbImage>? = null,
    val posters: List<TmdbImage>? = null,
    val logos: List<TmdbImage>? = null,
)
