package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

/** One actor of a title's app extras (cast list): name, role played, photo URL and TMDB person id. */
@Serializable
data class AppExtrasCastMemberDto(
    val name: String = "",
    val character: String? = null,
    val photo: String? = null,
    val tmdbId: Int? = null,
)
