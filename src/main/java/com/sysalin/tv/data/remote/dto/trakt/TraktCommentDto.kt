package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One comment as Trakt lists them (GET /movies|shows/{id}/comments/{sort}): its text, author, flags and likes. */
@Serializable
data class TraktCommentDto(
    val id: Long,
    val comment: String = "",
    val spoiler: Boolean = false,
    val review: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
    val likes: Int = 0,
    val user: TraktUserDto? = null,
    @SerialName("user_stats") val userStats: TraktCommentUserStatsDto? = null,
)

/** The author's rating of the title a comment is on. */
@Serializable
data class TraktCommentUserStatsDto(val rating: Int? = null)
