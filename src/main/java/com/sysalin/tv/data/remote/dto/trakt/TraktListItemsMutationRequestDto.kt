package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.Serializable

/** The movies and shows to add to or remove from a Trakt list (POST .../lists/{id}/items[/remove]), by their ids. */
@Serializable
data class TraktListItemsMutationRequestDto(
    val movies: List<TraktMovieDto> = emptyList(),
    val shows: List<TraktShowDto> = emptyList(),
)
