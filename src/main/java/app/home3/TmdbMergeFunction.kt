package app.home3

import com.sysalin.tv.domain.model.MetaPreview

import app.tmdb.TmdbEnrichment

/**
 * Function wrapper that merges a TMDB enrichment into a catalog item.
 */
class TmdbMergeFunction(
    val viewModel: HomeViewModel,
    val replaceRows: Boolean,
    val tmdbEnrichment: TmdbEnrichment
) : (MetaPreview) -> MetaPreview {
    /**
     * Delegates to HomeMetaUpdater.applyOverride, so the merge can be passed as a MetaPreview
     * mapper.
     */
    override fun invoke(item: MetaPreview): MetaPreview {
        return HomeMetaUpdater.applyOverride(viewModel, replaceRows, tmdbEnrichment, item)
    }
}
