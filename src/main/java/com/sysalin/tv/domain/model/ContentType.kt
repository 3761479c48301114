package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * The kind of a catalog item. Addons speak in type strings ("movie", "series", "tv", ...); the
 * app keeps the typed value and, where needed, the raw string beside it.
 */
@Serializable
enum class ContentType {
    MOVIE,
    SERIES,
    TV,
    OTHER;

    /**
     * The type string for addon requests. OTHER has no string of its own, so the raw type the item
     * came with is used; a blank raw type gives "other".
     */
    fun toApiString(rawType: String? = null): String = when (this) {
        MOVIE -> "movie"
        SERIES -> "series"
        TV -> "tv"
        OTHER -> rawType?.trim()?.takeIf { it.isNotBlank() } ?: "other"
    }
}

/** The shape of a poster card; the aspect ratio is width over height. */
@Serializable
enum class PosterShape {
    POSTER,
    LANDSCAPE,
    SQUARE;

    fun aspectRatio(): Float = when (this) {
        POSTER -> 2f / 3f
        LANDSCAPE -> 16f / 9f
        SQUARE -> 1f
    }
}
