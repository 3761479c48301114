package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

/** One entry of an addon meta's "trailerStreams": a YouTube video by its id. */
@Serializable
data class TrailerStreamDto(
    val ytId: String? = null,
)
