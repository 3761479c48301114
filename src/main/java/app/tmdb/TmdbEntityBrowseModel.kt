package app.tmdb

import com.sysalin.tv.domain.model.MetaPreview

/**
 * TMDB entity browse: the page of a production company or TV network, a header and one rail of
 * titles per media kind and rail source ([ResultLoader]).
 */

/** The kind of entity browsed; [prefix] is its TMDB path part and cache key prefix. */
enum class EntityKind(val prefix: String) {
    COMPANY("company"),
    NETWORK("network"),
}

/** The media kind of a rail; [value] is the TMDB path part ("movie", "tv"). */
enum class MediaKind(val value: String) {
    MOVIE("movie"),
    TV("tv"),
}

/** The source of a rail: the order TMDB's discover lists the entity's titles in ([sortBy]). */
enum class ParsedState(val value: String, val sortBy: String) {
    POPULAR("popular", "popularity.desc"),
    TOP_RATED("top_rated", "vote_average.desc"),
    RECENT("recent", "primary_release_date.desc"),
}

/** One item of a rail: a title card. */
typealias ClipItem = MetaPreview

/** The header of an entity page: its name and artwork; [contextLabel] says what kind of entity it is. */
data class BrowseHeader(
    val backendId: Int,
    val kind: EntityKind,
    val title: String,
    val year: String?,
    val posterUrl: String?,
    val backdropUrl: String?,
    val contextLabel: String?,
)

/** One rail of an entity page: its loaded pages (1..[pageNumber]) of titles and whether more follow. */
data class CatalogState(
    val mediaType: MediaKind,
    val source: ParsedState,
    val items: List<ClipItem>,
    val pageNumber: Int,
    val hasNext: Boolean,
    val isLoading: Boolean,
)
