package app.tmdb

import android.content.Context
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.CollectionCollectionEntry
import com.sysalin.tv.domain.model.CollectionCompanyEntry
import kotlinx.coroutines.flow.first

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

    /**
     * The TMDB movie collections named like [query] (the editor's collection search, in the TMDB
     * language setting). A blank query asks nothing; a missing body gives none.
     */
    suspend fun searchCollections(query: String): List<CollectionCollectionEntry> {
        if (query.isBlank()) return emptyList()
        val language = settingsStore.settings.first().language
        val results = api.searchCollections("YOUR_TMDB_API_KEY", query.trim(), language).body?.results ?: return emptyList()
        return results.mapNotNull { r ->
            val id = r.id ?: return@mapNotNull null
            CollectionCollectionEntry(id, r.name.orEmpty(), imageUrl(r.posterPath, "w500"), imageUrl(r.backdropPath, "w1280"))
        }
    }

    /** The TMDB companies named like [query] (the editor's company search); a blank query asks nothing. */
    suspend fun searchCompanies(query: String): List<CollectionCompanyEntry> {
        if (query.isBlank()) return emptyList()
        val results = api.searchCompanies("YOUR_TMDB_API_KEY", query.trim()).body?.results ?: return emptyList()
        return results.mapNotNull { r ->
            val id = r.id ?: return@mapNotNull null
            CollectionCompanyEntry(id, r.name.orEmpty(), logoUrl(r.logoPath, "w500"), r.originCountry?.takeIf { it.isNotBlank() })
        }
    }

    companion object {
        /** The URL of a TMDB image path at [size]; null for no path. */
        @JvmStatic
        fun imageUrl(path: String?, size: String): String? = MetaRepository.imageUrl(path, size)
    }
}
