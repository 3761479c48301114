/*
 * Serializable shapes for Trakt's movie, show, episode and id objects, and for the watched-history
 * and paused-playback entries that carry them. Every field except an episode's season and number
 * has a default. A missing key therefore decodes to null, zero or an empty ids object instead of
 * failing. SerialName maps Trakt's snake_case keys.
 */
package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The ids Trakt gives a movie, show or episode. */
@Serializable
data class TraktIdsDto(
    val trakt: Long? = null,
    val slug: String? = null,
    val imdb: String? = null,
    val tmdb: Int? = null,
    val tvdb: Int? = null,
)

/**
 * A Trakt show. Its ids default to an empty TraktIdsDto, so a show sent without ids still decodes.
 * It has the same fields as TraktMovieDto, with firstAired in place of released.
 */
@Serializable
data class TraktShowDto(
    val title: String? = null,
    val year: Int? = null,
    val ids: TraktIdsDto = TraktIdsDto(),
    @SerialName("original_title") val originalTitle: String? = null,
    val overview: String? = null,
    val runtime: Int? = null,
    val rating: Double? = null,
    val genres: List<String>? = null,
    val certification: String? = null,
    val languages: List<String>? = null,
    val country: String? = null,
    val status: String? = null,
    val images: TraktImagesDto? = null,
    @SerialName("first_aired") val firstAired: String? = null,
)

/**
 * A Trakt movie. List mutation requests reuse it to name the movies to add or remove by their ids.
 */
@Serializable
data class TraktMovieDto(
    val title: String? = null,
    val year: Int? = null,
    val ids: TraktIdsDto = TraktIdsDto(),
    @SerialName("original_title") val originalTitle: String? = null,
    val overview: String? = null,
    val runtime: Int? = null,
    val rating: Double? = null,
    val genres: List<String>? = null,
    val certification: String? = null,
    val languages: List<String>? = null,
    val country: String? = null,
    val status: String? = null,
    val images: TraktImagesDto? = null,
    val released: String? = null,
)

/**
 * An episode, known by season and episode number. Both are required, so an episode object lacking
 * either fails to decode.
 */
@Serializable
data class TraktEpisodeDto(val season: Int, val number: Int, val title: String? = null, val ids: TraktIdsDto = TraktIdsDto())

/** One entry of the user's watched history (GET /sync/history): a movie, or an episode of a show. */
@Serializable
data class TraktUserEpisodeHistoryItemDto(
    val id: Long = 0L,
    @SerialName("watched_at") val watchedAt: String? = null,
    val action: String? = null,
    val type: String? = null,
    val episode: TraktEpisodeDto? = null,
    val show: TraktShowDto? = null,
    val movie: TraktMovieDto? = null,
)

/** One paused playback (GET /sync/playback): how far (percent) a movie or episode was watched. */
@Serializable
data class TraktPlaybackItemDto(
    val id: Long = 0L,
    val progress: Float = 0f,
    @SerialName("paused_at") val pausedAt: String? = null,
    val type: String? = null,
    val episode: TraktEpisodeDto? = null,
    val show: TraktShowDto? = null,
    val movie: TraktMovieDto? = null,
)
