package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One public list of Trakt's trending or popular lists (GET /lists/trending|popular), or a list search hit (its type "list"): its likes and the list. */
@Serializable
data class TraktListEntryDto(
    @SerialName("like_count") val likeCount: Int? = null,
    val list: TraktListDto? = null,
    val type: String? = null,
)

/** A Trakt list: its name, ids (trakt, slug), owner and number of entries. */
@Serializable
data class TraktListDto(
    val name: String? = null,
    val ids: TraktListIdsDto? = null,
    val user: TraktListUserDto? = null,
    @SerialName("item_count") val itemCount: Int? = null,
    val description: String? = null,
    val privacy: String? = null,
)

@Serializable
data class TraktListIdsDto(
    val trakt: Long? = null,
    val slug: String? = null,
)

/** A list's owner: the user name and the slug used in list paths. */
@Serializable
data class TraktListUserDto(
    val username: String? = null,
    val ids: TraktListIdsDto? = null,
)
