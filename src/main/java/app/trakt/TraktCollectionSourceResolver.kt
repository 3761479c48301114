package app.trakt

import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.TraktListPickerItem

/**
 * Resolves Trakt list sources of a collection folder: the titles of the list, for the folder detail
 * rows. A list of the signed-in user ("me", or a private list) is read with the user's token.
 * CollectionsViewModel takes one too (Trakt list covers come with the source itself).
 */
class TraktCollectionSourceResolver @JvmOverloads constructor(
    private val api: TraktApi? = null,
    private val authStore: PerformanceSettings? = null,
) {
    /**
     * The movies and shows of [source]'s list (only the source's media type when it has one), in the
     * source's order: "rank" (the list's own), "added", "title" or "released", ascending unless
     * sortHow is "desc". Throws when Trakt answers with an error or can't be reached.
     */
    suspend fun fetchListItems(source: TraktCollectionSource): List<MetaPreview> {
        val api = api ?: return emptyList()
        val listId = source.traktListId?.toString() ?: source.slug ?: return emptyList()
        val username = if (source.traktListId != null) null else source.username ?: "me"
        val token = runCatching { authStore?.current()?.accessToken }.getOrNull()
        val type = when (source.mediaType) {
            "movie", "movies" -> "movie"
            "show", "shows", "series", "tv" -> "show"
            else -> null
        }
        val response = api.getListItems(token, username, listId, type)
        if (!response.isSuccessful) throw IllegalStateException("Trakt answered ${response.code()}")
        var items = response.body().orEmpty()
        items = when (source.sortBy) {
            "added" -> items.sortedBy { it.listedAt.orEmpty() }
            "title" -> items.sortedBy { (it.movie?.title ?: it.show?.title).orEmpty().lowercase() }
            "released" -> items.sortedBy { it.movie?.year ?: it.show?.year ?: 0 }
            else -> items.sortedBy { it.rank ?: Int.MAX_VALUE }
        }
        if (source.sortHow == "desc") items = items.reversed()
        return items.mapNotNull { item ->
            val movie = item.movie
            val show = item.show
            when {
                movie != null -> preview(movie.ids, movie.title, movie.year, ContentType.MOVIE)
                show != null -> preview(show.ids, show.title, show.year, ContentType.SERIES)
                else -> null
            }
        }.distinctBy { it.apiType + ":" + it.id }
    }

    /**
     * The collection editor's list picks: Trakt's trending ([kind] "trending") or popular ("popular")
     * public lists, first page. Entries without a list or its trakt id are left out; an error answer
     * throws, carrying the code.
     */
    suspend fun fetchListPicks(kind: String, limit: Int = 20): List<TraktListPickerItem> {
        val api = api ?: return emptyList()
        val response = api.getLists(kind, 1, limit)
        if (!response.isSuccessful) throw IllegalStateException("Trakt answered ${response.code()}")
        return response.body().orEmpty().mapNotNull { entry ->
            val list = entry.list ?: return@mapNotNull null
            val id = list.ids?.trakt ?: return@mapNotNull null
            val slug = list.ids.slug ?: id.toString()
            TraktListPickerItem(id, slug, list.name?.takeIf(String::isNotBlank) ?: slug, list.user?.ids?.slug ?: list.user?.username, list.itemCount)
        }
    }

    /** A card of a list entry: its IMDb id, else its TMDB id ("tmdb:"); entries with neither are left out. */
    private fun preview(ids: TraktIdsDto, title: String?, year: Int?, type: ContentType): MetaPreview? {
        val id = ids.imdb?.takeIf(String::isNotBlank) ?: ids.tmdb?.let { "tmdb:$it" } ?: return null
        return MetaPreview(id = id, type = type, name = title?.takeIf(String::isNotBlank) ?: id, releaseInfo = year?.toString())
    }
}
