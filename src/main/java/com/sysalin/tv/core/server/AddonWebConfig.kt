package com.sysalin.tv.core.server

import kotlinx.serialization.Serializable

/**
 * A change proposed from the phone through the addon web config page: the full addon URL list in
 * the wanted order, the home catalog order and disabled catalogs, and optionally the collections.
 * Empty order/disabled lists mean "keep what is there"; a null collections JSON leaves them as they are.
 */
@Serializable
data class PendingAddonChange(
    val id: String,
    val proposedUrls: List<String>,
    val proposedCatalogOrderKeys: List<String> = emptyList(),
    val proposedDisabledCatalogKeys: List<String> = emptyList(),
    val proposedCollectionsJson: String? = null,
    val proposedDisabledCollectionKeys: List<String> = emptyList(),
    val proposedFollowAddonsOrder: Boolean? = null,
)

/** An installed addon as the web config page lists it. */
@Serializable
data class AddonInfo(
    val baseUrl: String,
    val name: String,
    val description: String?,
)

/** The page asks for the name/poster of a TMDB source (type as TmdbCollectionSourceType's name, value its id). */
@Serializable
data class TmdbSourceMetadataRequest(val sourceType: String, val sourceValue: String)

@Serializable
data class TmdbSourceMetadataInfo(val sourceType: String, val tmdbId: Int, val title: String, val imageUrl: String? = null)

@Serializable
data class TmdbSourceSearchRequest(val sourceType: String, val query: String)

/** A Trakt list source: "user/list-slug" (or a list URL) in sourceValue. */
@Serializable
data class TraktSourceMetadataRequest(val sourceValue: String)

@Serializable
data class TraktSourceMetadataInfo(val sourceValue: String, val title: String?, val itemCount: Int?, val found: Boolean)

@Serializable
data class TraktSourceSearchRequest(val query: String)
