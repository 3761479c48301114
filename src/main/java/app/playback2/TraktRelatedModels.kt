package app.playback2

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview

/** What Trakt's related lists are asked for; [traktType] is Trakt's name of the kind. */
enum class MediaKind(val traktType: String) {
    MOVIE("movie"),
    SHOW("show"),
}

/** The Trakt item whose related titles are asked for: its kind and its id (IMDb id, Trakt number or slug). */
data class TraktRelatedTarget(val kind: MediaKind, val id: String)

/** Related titles of one item and when they were fetched (ms). */
data class RelatedCacheEntry(val items: List<MetaPreview>, val timestamp: Long)

/** Turns Trakt's related and search answers into the previews and ids the related rows use. */
internal object TraktRelatedMappers {
    fun toMetaPreviewFromMovie(dto: TraktMovieDto, type: ContentType): MetaPreview? = preview(dto.title, dto.year, dto.ids, type)

    fun toMetaPreviewFromShow(dto: TraktShowDto, type: ContentType): MetaPreview? = preview(dto.title, dto.year, dto.ids, type)

    /** The id of the hit's item of [expectedType]: its IMDb id, else the Trakt number, else a non-blank slug. */
    fun resolveSearchResultId(dto: TraktSearchResultDto, expectedType: MediaKind): String? {
        val ids = when (expectedType) {
            MediaKind.MOVIE -> dto.movie?.ids
            MediaKind.SHOW -> dto.show?.ids
        } ?: return null
        return ids.imdb?.takeIf { it.isNotBlank() }
            ?: ids.trakt?.toString()
            ?: ids.slug?.takeIf { it.isNotBlank() }
    }

    /**
     * A preview named by the title (none for a blank title), identified by its IMDb id, else
     * "tmdb:<n>", else "trakt:<n>" (null when it has no such id).
     */
    private fun preview(title: String?, year: Int?, ids: TraktIdsDto, type: ContentType): MetaPreview? {
        if (title.isNullOrBlank()) return null
        val id = ids.imdb?.takeIf { it.isNotBlank() }
            ?: ids.tmdb?.let { "tmdb:$it" }
            ?: ids.trakt?.let { "trakt:$it" }
            ?: return null
        return MetaPreview(
            id = id,
            type = type,
            name = title,
            releaseInfo = year?.toString(),
            imdbId = ids.imdb?.takeIf { it.isNotBlank() },
            slug = ids.slug,
        )
    }
}
