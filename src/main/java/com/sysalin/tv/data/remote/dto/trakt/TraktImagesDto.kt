package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.Serializable

/**
 * The images of a Trakt movie or show (asked for with `extended=images`): each kind is a list of image
 * addresses, without their scheme.
 */
@Serializable
data class TraktImagesDto(
    val fanart: List<String>? = null,
    val poster: List<String>? = null,
    val logo: List<String>? = null,
    val clearart: List<String>? = null,
    val banner: List<String>? = null,
    val thumb: List<String>? = null,
)
