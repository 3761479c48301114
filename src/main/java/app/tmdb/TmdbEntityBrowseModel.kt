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
    ;

    /** The kind as a rail's key part (EntityRailItemContent's section key). */
    val id: String get() = value
}

/** The source of a rail: the order TMDB's discover lists the entity's titles in ([sortBy]). */
enum class ParsedState(val value: String, val sortBy: String) {
    POPULAR("popular", "popularity.desc"),
    TOP_RATED("top_rated", "vote_average.desc"),
    RECENT("recent", "primary_release_date.desc"),
    ;

    /** The source as a rail's key part (EntityRailItemContent's section key). */
    val id: String get() = value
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
) {
    /** The rail's catalog within its source, as EntityRailItemContent keys it: its media kind. */
    val catalog: MediaKind get() = mediaType

    companion object {
        /** The compiled copy: mask bit 0/1 keep mediaType/source, bit 2-5 keep items/pageNumber/hasNext/isLoading. */
        @JvmStatic
        fun withItems(state: CatalogState, items: List<ClipItem>, pageNumber: Int, hasNext: Boolean, isLoading: Boolean, mask: Int): CatalogState = state.copy(
            items = if (mask and 4 != 0) state.items else items,
            pageNumber = if (mask and 8 != 0) state.pageNumber else pageNumber,
            hasNext = if (mask and 16 != 0) state.hasNext else hasNext,
            isLoading = if (mask and 32 != 0) state.isLoading else isLoading,
        )
    }
}
