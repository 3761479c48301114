package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.Serializable

/** One season of a show's watched progress on Trakt, by its number. */
@Serializable
data class TraktShowSeasonProgressDto(val number: Int = 0)
