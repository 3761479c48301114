package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One entry of a Trakt list (GET .../lists/{id}/items): its place, when it was added, and the movie or show. */
@Serializable
data class TraktListItemDto(
    val rank: Int? = null,
    @SerialName("listed_at") val listedAt: String? = null,
    val type: String? = null,
    val movie: TraktMovieDto? = null,
    val show: TraktShowDto? = null,
)
