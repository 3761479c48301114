package trakt

import app.playback2.CommentsPage
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktCommentDto
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import java.util.concurrent.ConcurrentHashMap

/**
 * The Trakt comments of a title or one of its episodes, most liked first, [PAGE_SIZE] a page.
 * Trakt finds the title by its IMDb id; a "tmdb:" id is looked up on Trakt first. Pages stay cached
 * until a forced refresh.
 */
class TraktCommentsRepository(val api: TraktApi) {
    private val pages = ConcurrentHashMap<String, CommentsPage>()
    private val traktIds = ConcurrentHashMap<String, String>()

    /**
     * Page [page] of the comments on [meta] ([sourceId] and [sourceType], "movie" or "series", as
     * the detail route names it), or on [episode] of it when given. A title Trakt does not know
     * has no comments; any other failed request throws.
     */
    suspend fun loadComments(
        meta: Meta,
        sourceId: String,
        sourceType: String,
        episode: Video?,
        page: Int,
        forceRefresh: Boolean,
    ): CommentsPage {
        val movie = sourceType == "movie"
        val id = traktIdOf(meta, sourceId, movie) ?: return CommentsPage(emptyList(), page, 0, 0)
        val season = episode?.season
        val number = episode?.episode
        if (episode != null && (season == null || number == null)) throw IllegalStateException("Missing episode season or number for Trakt comments")
        val key = listOf(if (movie) "movie" else "show", id, season, number, page).joinToString("/")
        if (!forceRefresh) pages[key]?.let { return it }
        val response = when {
            movie -> api.getMovieComments(null, id, SORT, page, PAGE_SIZE)
            season != null && number != null -> api.getEpisodeComments(null, id, season, number, SORT, page, PAGE_SIZE)
            else -> api.getShowComments(null, id, SORT, page, PAGE_SIZE)
        }
        val result = when {
            response.code() == 404 -> CommentsPage(emptyList(), page, 0, 0)
            !response.isSuccessful -> throw IllegalStateException("Failed to load Trakt comments (${response.code()})")
            else -> {
                val items = response.body().orEmpty().map(::toReview)
                CommentsPage(items, page, response.pageCount ?: page, items.size)
            }
        }
        pages[key] = result
        return result
    }

    /** The id Trakt knows the title by: its IMDb id, or the Trakt id found for its TMDB id. */
    private suspend fun traktIdOf(meta: Meta, sourceId: String, movie: Boolean): String? {
        val imdb = meta.imdbId ?: sourceId.takeIf { it.startsWith("tt") }?.substringBefore(':')
        if (imdb != null) return imdb
        val tmdbId = sourceId.takeIf { it.startsWith("tmdb:") }?.removePrefix("tmdb:")?.substringBefore(':') ?: return null
        val cacheKey = "${if (movie) "movie" else "show"}/$tmdbId"
        traktIds[cacheKey]?.let { return it }
        val response = api.searchById(null, "tmdb", tmdbId, if (movie) "movie" else "show")
        if (!response.isSuccessful && response.code() != 404) throw IllegalStateException("Failed to look up Trakt id (${response.code()})")
        val hit = response.body().orEmpty().firstOrNull()
        val ids = (if (movie) hit?.movie?.ids else hit?.show?.ids) ?: return null
        val found = ids.trakt?.toString() ?: ids.slug ?: ids.imdb ?: return null
        traktIds[cacheKey] = found
        return found
    }

    private fun toReview(dto: TraktCommentDto) = TraktCommentReview(
        id = dto.id,
        comment = dto.comment,
        authorDisplayName = dto.user?.username.orEmpty(),
        review = dto.review,
        hasSpoilerContent = dto.spoiler,
        rating = dto.userStats?.rating,
        likes = dto.likes,
        createdAt = dto.createdAt,
    )

    companion object {
        const val SORT = "likes"
        const val PAGE_SIZE = 100
    }
}
