package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

/** One entry of an addon meta's "trailers" list; source is the YouTube id when the addon gives one. */
@Serializable
data class MetaTrailerDto(
    val source: String? = null,
    val type: String? = null,
    val name: String? = null,
    val ytId: String? = null,
    val lang: String? = null,
)
