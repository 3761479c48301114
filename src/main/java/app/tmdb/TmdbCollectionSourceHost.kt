package app.tmdb

import com.sysalin.tv.domain.model.TmdbCollectionSource

/**
 * What the TMDB collection-source frames re-enter ([TmdbCollectionFallbackContinuation],
 * [TmdbCollectionSourceContinuation]), in the compiled form they call: the source (null on a
 * resumed frame), a second argument they pass as null (its use is not told), the default-argument mask and the frame.
 */
interface TmdbCollectionSourceHost {
    fun fetchCatalogRows(source: TmdbCollectionSource?, second: Any?, mask: Int, continuation: TmdbCollectionFallbackContinuation): Any?

    fun searchTmdbSources(source: TmdbCollectionSource?, second: Any?, mask: Int, continuation: TmdbCollectionSourceContinuation): Any?
}
