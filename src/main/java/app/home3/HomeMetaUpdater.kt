package app.home3

import app.tmdb.TmdbEnrichment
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
}
