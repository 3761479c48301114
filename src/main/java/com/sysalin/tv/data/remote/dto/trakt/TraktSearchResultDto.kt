package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.Serializable

/** One hit of a Trakt id lookup (GET /search/{idType}/{id}): its [type] ("movie", "show" ...) and that item. */
@Serializable
data class TraktSearchResultDto(
    val type: String? = null,
    val score: Double? = null,
    val movie: TraktMovieDto? = null,
    val show: TraktShowDto? = null,
)
