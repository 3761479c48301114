package app.profile

import app.collections.CatalogRowMapper
import app.collections.HomeViewModel
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The profile view model under the name the first-commit profile code reads. */
typealias ProfileViewModel = AvatarSource

/** A folder's TMDB or Trakt source as one row: [fetch] gives its titles, [series] tells the row's type. */
class CollectionRowSource<S : CollectionSource>(
    private val holder: HomeViewModel,
    private val addonId: String,
    private val addonName: String,
    private val series: (S) -> Boolean,
    private val fetch: suspend (S) -> List<MetaPreview>,
) {
    /** The source's row, or the failed request's message; the whole list is one page, so [page] is not sent. */
    fun collectionItems(source: S, page: Int): Flow<LoadResult<CatalogRow>> = flow {
        val key = CatalogRowMapper.sourceKey(source)
        val result: LoadResult<CatalogRow> = try {
            val type = if (series(source)) ContentType.SERIES else ContentType.MOVIE
            LoadSuccess(CatalogRow(addonId, addonName, "", key, source.title ?: key, type, fetch(source)))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            StreamsError(e.message ?: holder.appContext.getString(R.string.error_unknown))
        }
        emit(result)
    }
}

/** The TMDB sources' rows, in the TMDB language. */
val HomeViewModel.tmdbCollectionRepository: CollectionRowSource<TmdbCollectionSource>
    get() = CollectionRowSource(this, "tmdb", "TMDB", { it.mediaType == TmdbCollectionMediaType.TV }) { source ->
        val language = runCatching { tmdbSettings?.settings?.first()?.language }.getOrNull().orEmpty()
        checkNotNull(tmdb).fetchSourceItems(source, language)
    }

/** The Trakt list sources' rows. */
val HomeViewModel.traktCollectionRepository: CollectionRowSource<TraktCollectionSource>
    get() = CollectionRowSource(this, "trakt", "Trakt", { it.mediaType == "show" }) { checkNotNull(traktLists).fetchListItems(it) }
