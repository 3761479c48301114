package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * One item of the library (local, or from a tracking service's lists). listIds are the lists it
 * is on; addedAtEpochMs is when it was added; listRanks holds its rank per list key and
 * traktRank its rank in the service's own order.
 */
@Serializable
data class LibraryEntry(
    val id: String,
    val type: String,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val listIds: Set<String> = emptySet(),
    val addedAtEpochMs: Long = 0L,
    val imdbId: String? = null,
    val tmdbId: Int? = null,
    val ixrivoId: Long? = null,
    val mediaCategory: String? = null,
    val fallbackPoster: String? = null,
    val sourceProvider: String? = null,
    val sourceId: String? = null,
    val sourceUrl: String? = null,
    val traktRank: Int? = null,
    val listRanks: Map<String, Int> = emptyMap(),
    val landscapePoster: String? = null,
) {
    /** When the item was put on the list (epoch ms). */
    val listedAt: Long
        get() = addedAtEpochMs

    /** The keys of the lists the item is on. */
    val listKeys: Set<String>
        get() = listIds

    /** The poster the source itself gave, used when the chosen poster fails to load. */
    val rawPosterUrl: String?
        get() = fallbackPoster

    fun toMetaPreview(): MetaPreview = MetaPreview(
        id = id,
        type = ContentType.entries.firstOrNull { it.toApiString() == type.lowercase() } ?: ContentType.OTHER,
        typeName = type,
        name = name,
        poster = poster,
        posterShape = posterShape,
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating,
        genres = genres,
        imdbId = imdbId,
        landscapePoster = landscapePoster,
        addonBaseUrl = addonBaseUrl,
        rawPosterUrl = fallbackPoster,
    )
}

/** What the library needs to know to add, remove or list-toggle an item. */
data class LibraryEntryInput(
    val itemId: String,
    val itemType: String,
    val title: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val logo: String? = null,
)

/** An item of the local library as it is stored. */
@Serializable
data class SavedLibraryItem(
    val itemId: String,
    val itemType: String,
    val title: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val logo: String? = null,
)

/** Changes to the local library items. */
object LibrarySyncReducer {
    /** The items without the one given (type compared case-insensitively). */
    @JvmStatic
    fun deleteLocal(items: List<SavedLibraryItem>, itemId: String, itemType: String): List<SavedLibraryItem> =
        items.filterNot { it.itemId == itemId && it.itemType.equals(itemType, ignoreCase = true) }
}

/** Where the library (and watched state) lives: on the device, or at a tracking service. */
enum class LibrarySourceMode {
    LOCAL,
    TRAKT,
    IXRIVO,
    PRIVAVIA,
}

/** Who can see a personal list; apiValue is the value the service uses. */
enum class LibraryListPrivacy(val apiValue: String) {
    PRIVATE("private"),
    FRIENDS("friends"),
    PUBLIC("public"),
}

/**
 * A tab of the library: the watchlist, a personal list, or another list a service offers. key
 * identifies it; traktListId and slug address a service list; selectionGroup ties tabs of which
 * only one can hold an item.
 */
data class LibraryListTab(
    val key: String,
    val title: String,
    val type: Type,
    val trackingProviderId: String? = null,
    val traktListId: Long? = null,
    val slug: String? = null,
    val sortBy: String? = null,
    val sortHow: String? = null,
    val selectionGroup: String? = null,
    val privacy: LibraryListPrivacy? = null,
    val previewImagesMediaKind: String? = null,
    val supportedContentTypes: List<String>? = null,
    val isMembershipDestination: Boolean = true,
    /** The list's description, which the list editor starts from (none: ""). */
    val description: String? = null,
) {
    enum class Type {
        WATCHLIST,
        PERSONAL,
    }
}

/** Which lists an item should be on (list key to wanted membership). */
data class ListMembershipChanges(val desiredMembership: Map<String, Boolean>)

/** Which lists an item is on now (list key to membership). */
data class ListMembershipSnapshot(val listMembership: Map<String, Boolean>)

/** A public Trakt list offered in the collection editor. */
data class TraktListPickerItem(
    val traktListId: Long,
    val slug: String,
    val title: String,
    val username: String? = null,
    val itemCount: Int? = null,
)

/** How a collection folder's sources are laid out. */
enum class FolderViewMode {
    TABBED_GRID,
    ROWS,
    FOLLOW_LAYOUT,
}
