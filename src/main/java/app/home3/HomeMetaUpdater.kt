package app.home3

import app.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.sync.Semaphore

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
}
