package com.sysalin.tv.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A TMDB recommendation as MultiKeyComparator ranks it: original language, vote count and average. */
@Serializable
data class TmdbRecommendationResult(
    @SerialName("original_language") val originalLanguage: String? = null,
    @SerialName("vote_count") val voteCount: Int? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
)
