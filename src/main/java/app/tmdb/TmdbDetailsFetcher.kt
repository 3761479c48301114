/*
 * Fetches the display title and cover image for a TMDB collection, list or person through the
 * holder's API. Each call reads the language from the first settings emission. A blank or missing
 * name becomes a null title. A response with no body throws IllegalStateException with a localized
 * message.
 */
package app.tmdb

import com.sysalin.livetv.R
import kotlinx.coroutines.flow.first

/**
 * Passed as the key argument on all three requests.
 */
private const val TMDB_API_KEY = "YOUR_TMDB_API_KEY"

/** Loads the title and image of a TMDB collection, list or person. */
class TmdbDetailsFetcher(
    private val holder: CatalogRowBuilder,
    private val tmdbId: Int
) {
    suspend fun fetchCollection(): TmdbSourceImportMetadata {
        val language = holder.settingsStore.settings.first().language
        val response = holder.api.getCollectionDetails(tmdbId, TMDB_API_KEY, language).body()
            ?: throw IllegalStateException(holder.getString(R.string.tmdb_error_collection_not_found))
        // The w500 poster URL comes first; if imageUrl returns null for it, the w1280 backdrop URL
        // is tried.
        return TmdbSourceImportMetadata(
            title = response.name?.takeIf { it.isNotBlank() },
            coverImageUrl = CatalogRowBuilder.imageUrl(response.posterPath, "w500")
                ?: CatalogRowBuilder.imageUrl(response.backdropPath, "w1280")
        )
    }

    suspend fun fetchList(): TmdbSourceImportMetadata {
        val language = holder.settingsStore.settings.first().language
        // Only page 1 is requested, and a list never gets a cover image.
        val response = holder.api.getListDetails(tmdbId, TMDB_API_KEY, language, page = 1).body()
            ?: throw IllegalStateException(holder.getString(R.string.tmdb_error_list_not_found))
        return TmdbSourceImportMetadata(title = response.name?.takeIf { it.isNotBlank() }, coverImageUrl = null)
    }

    suspend fun fetchPerson(): TmdbSourceImportMetadata {
        val language = holder.settingsStore.settings.first().language
        val response = holder.api.getPersonDetails(tmdbId, TMDB_API_KEY, language).body()
            ?: throw IllegalStateException(holder.getString(R.string.tmdb_error_person_not_found))
        return TmdbSourceImportMetadata(
            title = response.name?.takeIf { it.isNotBlank() },
            coverImageUrl = CatalogRowBuilder.imageUrl(response.profilePath, "w500")
        )
    }
}
