package app.tmdb

import android.content.Context
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi

/** The collection editor's name for the TMDB source resolver. */
typealias TmdbCollectionSourceResolver = CatalogRowBuilder

/**
 * Resolves TMDB collection sources (collection, company, network, person, list) for the collection
 * editor: their title and cover image, in the TMDB language setting.
 */
class CatalogRowBuilder(
    private val context: Context,
    val api: TmdbApi,
    val settingsStore: TmdbSettingsDataStore,
) {
    fun getString(resId: Int): String = context.getString(resId)

    fun text(resId: Int): String = context.getString(resId)

    /** The URL of a logo path at [sizePrefix]; null for no path. */
    fun logoUrl(path: String?, sizePrefix: String): String? = imageUrl(path, sizePrefix)

    suspend fun resolveCollectionMetadata(tmdbId: Int): TmdbSourceImportMetadata = TmdbDetailsFetcher(this, tmdbId).fetchCollection()

    suspend fun resolveListMetadata(tmdbId: Int): TmdbSourceImportMetadata = TmdbDetailsFetcher(this, tmdbId).fetchList()

    suspend fun resolvePersonMetadata(tmdbId: Int): TmdbSourceImportMetadata = TmdbDetailsFetcher(this, tmdbId).fetchPerson()

    suspend fun resolveCompanyMetadata(tmdbId: Int): TmdbSourceImportMetadata = loadDetails(0, tmdbId)

    suspend fun resolveNetworkMetadata(tmdbId: Int): TmdbSourceImportMetadata = loadDetails(1, tmdbId)

    companion object {
        /** The URL of a TMDB image path at [size]; null for no path. */
        @JvmStatic
        fun imageUrl(path: String?, size: String): String? = MetaRepository.imageUrl(path, size)
    }
}
