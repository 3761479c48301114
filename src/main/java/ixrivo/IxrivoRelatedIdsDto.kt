/*
 * Serializable set of cross-service identifiers for one title, where every field defaults to null,
 * so absent keys decode without error.
 */
package ixrivo

import kotlinx.serialization.Serializable

@Serializable
data class IxrivoRelatedIdsDto(
    val ixrivo: Long? = null,
    val slug: String? = null,
    val imdb: String? = null,
    val tmdb: String? = null,
    val tvdb: String? = null,
    val mal: String? = null,
    val anidb: String? = null,
    val anilist: String? = null,
    val kitsu: String? = null,
    val traktSlug: String? = null,
    val tvdbSlug: String? = null
)
