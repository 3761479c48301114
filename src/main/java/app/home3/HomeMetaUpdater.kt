package app.home3

import app.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.PrivaViaRatings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore
import network.NetworkResult

/** Home view-model updates of a catalog item's meta, under the names their callers use. */
object HomeMetaUpdater {

    /**
     * [item] with [enrichment] applied as the hero items get it ([HeroEnrichmentCoroutine]), under the
     * view model's TMDB settings. [replaceRows] keeps the form of the call (no file tells its work).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun applyOverride(viewModel: HomeViewModel, replaceRows: Boolean, enrichment: TmdbEnrichment, item: MetaPreview): MetaPreview =
        HeroEnrichmentCoroutine(Semaphore(1), false, item, PrivaViaSettings(), viewModel.tmdbSettings, viewModel)
            .applyEnrichment(item, enrichment)

    /**
     * [preview] with the loaded [meta]'s texts and artwork where the meta has them, as the next-up card
     * takes the series' meta in `NextUpLoader`. [position] and [items] keep the form of the call (no
     * file tells their part in the merge).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun mergeMetaIntoPreview(meta: Meta, position: Int?, items: List<CatalogItem>, preview: MetaPreview): MetaPreview =
        preview.copy(
            name = meta.name.ifBlank { preview.name },
            poster = meta.poster ?: preview.poster,
            background = meta.background ?: preview.background,
            logo = meta.logo ?: preview.logo,
            description = meta.description ?: preview.description,
            releaseInfo = meta.releaseInfo ?: preview.releaseInfo,
            imdbRating = meta.imdbRating ?: preview.imdbRating,
            genres = meta.genres.ifEmpty { preview.genres },
            runtime = meta.runtime ?: preview.runtime,
        )

    /** The hero items of [id] take the PrivaVia [ratings] (and their IMDb score), as [HeroEnrichmentCoroutine] sets them. */
    @JvmStatic
    fun applyPrivaViaRatings(viewModel: HomeViewModel, id: String, ratings: PrivaViaRatings) = viewModel.uiState.update { s ->
        s.copy(heroItems = s.heroItems.map { if (it.id == id) it.copy(imdbRating = ratings.imdb?.toFloat() ?: it.imdbRating, privaViaRatings = ratings) else it })
    }

    /** The addons' meta of [preview], kept in the view model's meta cache under "type:id". */
    @JvmStatic
    suspend fun fetchExternalMeta(viewModel: HomeViewModel, preview: MetaPreview) {
        val result = viewModel.metaRepository.watchLists(preview.apiType, preview.id, null).first { it !is NetworkResult.Loading }
        if (result is NetworkResult.Success) synchronized(viewModel.metaCache) { viewModel.metaCache["${preview.apiType}:${preview.id}"] = result.data }
    }
}
