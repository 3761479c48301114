package com.sysalin.tv.domain.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** A user collection on the home screen: a titled set of folders. */
@Serializable
data class Collection(
    val id: String,
    val title: String,
    val folders: List<CollectionFolder> = emptyList(),
)

/**
 * One folder of a collection: its tile (cover image or emoji, shape, optional focus GIF) and the
 * sources whose items it shows.
 */
@Serializable
data class CollectionFolder(
    val id: String,
    val title: String,
    val coverImageUrl: String? = null,
    val coverEmoji: String? = null,
    val focusGifUrl: String? = null,
    val focusGifEnabled: Boolean = false,
    val tileShape: PosterShape = PosterShape.POSTER,
    val hideTitle: Boolean = false,
    val sources: List<CollectionSource> = emptyList(),
    val heroBackdropUrl: String? = null,
    val heroVideoUrl: String? = null,
    val titleLogoUrl: String? = null,
)

/**
 * Where a folder's items come from: an addon catalog, a TMDB source or a Trakt list. In JSON the
 * kind is in "sourceKind", since the sources have a "type" property of their own.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonClassDiscriminator("sourceKind")
sealed interface CollectionSource {
    val title: String?
}

/** An addon catalog; selectedExtraIds keeps the chosen extra values (e.g. a genre). */
@Serializable
@SerialName("addon_catalog")
data class AddonCatalogCollectionSource(
    val addonId: String,
    val catalogId: String,
    val type: String,
    override val title: String? = null,
    val selectedExtraIds: String? = null,
) : CollectionSource

/** The kinds of TMDB source a folder can show. */
@Serializable
enum class TmdbCollectionSourceType {
    LIST,
    COLLECTION,
    COMPANY,
    NETWORK,
    PERSON,
    DIRECTOR,
    DISCOVER,
}

@Serializable
enum class TmdbCollectionMediaType {
    MOVIE,
    TV,
}

/** Sort orders of TMDB sources; value is TMDB's sort_by value ("original" keeps the source's order). */
@Serializable
enum class TmdbCollectionSort(val value: String) {
    ORIGINAL("original"),
    POPULAR_DESC("popularity.desc"),
    VOTE_AVERAGE_DESC("vote_average.desc"),
    VOTE_COUNT_DESC("vote_count.desc"),
    FIRST_AIR_DATE_DESC("first_air_date.desc"),
    RELEASE_DATE_DESC("primary_release_date.desc"),
}

/** Discover filters of a TMDB source, as the editor's text fields hold them. */
@Serializable
data class TmdbCollectionFilters(
    val sort_by: String? = null,
    val gte: String? = null,
    val day: String? = null,
    val lessThan: String? = null,
    val greaterEqual: String? = null,
    val certificate_country: String? = null,
    val language: String? = null,
    val time_window: Int? = null,
    val start_year: String? = null,
    val end_month: String? = null,
    val includeWithAllOfGenreIds: String? = null,
    val excludeWithAnyOfGenreIds: String? = null,
    val includeWithAllOfNetworkIds: String? = null,
    val includeWithAllOfKeywordIds: String? = null,
    val min_rating: Double? = null,
    val vote_average_gte: Double? = null,
    val vote_count_gte: Int? = null,
    val current: String? = null,
)

/** A TMDB list, collection, company, network, person, director or discover query. */
@Serializable
@SerialName("tmdb")
data class TmdbCollectionSource(
    val type: TmdbCollectionSourceType,
    override val title: String? = null,
    val tmdbId: Int? = null,
    val mediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val sortBy: String? = null,
    val filters: TmdbCollectionFilters = TmdbCollectionFilters(),
) : CollectionSource {
    val sourceType: TmdbCollectionSourceType
        get() = type
}

/** A Trakt list; sortBy/sortHow are Trakt's sort values ("rank", "added" ... and "asc"/"desc"). */
@Serializable
@SerialName("trakt")
data class TraktCollectionSource(
    val traktListId: Long? = null,
    val slug: String? = null,
    val username: String? = null,
    override val title: String? = null,
    val mediaType: String? = null,
    val sortBy: String? = null,
    val sortHow: String? = null,
) : CollectionSource

/** A TMDB company found by the collection editor's search. */
data class CollectionCompanyEntry(
    val id: Int,
    val name: String,
    val logoUrl: String? = null,
    val originCountry: String? = null,
)

/** A TMDB movie collection found by the collection editor's search. */
data class CollectionCollectionEntry(
    val id: Int,
    val name: String,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
)
